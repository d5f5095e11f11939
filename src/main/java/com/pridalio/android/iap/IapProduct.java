/*
 * A product as registered on the IAP server. Its fields are package-private, so IapProductDetails,
 * a subclass in the same package, can copy and set them directly. The constructor is
 * package-private too, so code outside the package gets instances only through the Builder. The
 * Builder fills one object in place and returns that object from build.
 */
package com.pridalio.android.iap;

/**
 * 인앱 결제 서버에 등록된 상품 입니다.
 */
public class IapProduct {

    String productId;
    String productSequence;
    String productType;
    String productTitle;
    String productDescription;
    /**
     * Stays false until setActivated(true) is called on the builder.
     */
    boolean activated;

    IapProduct() {
    }

    public String getProductId() {
        return productId;
    }

    public String getProductSequence() {
        return productSequence;
    }

    /**
     * @return 상품 타입 (예: "CONSUMABLE", "AUTO_RENEWABLE")
     */
    public String getProductType() {
        return productType;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductDescription() {
        return productDescription;
    }

    /**
     * @return 상품 활성화 여부
     */
    public boolean isActivated() {
        return activated;
    }

    /**
     * Leaves out productDescription, which is the only field not printed.
     */
    @Override
    public String toString() {
        return "IapProduct{productId=" + productId + ", productSequence=" + productSequence
                + ", productType=" + productType + ", productTitle=" + productTitle
                + ", activated=" + activated + "}";
    }

    /**
     * Has an implicit public constructor, which makes it the way to create products outside this
     * package. Each builder owns exactly one product, so a setter called after build changes the
     * product already returned.
     */
    public static class Builder {

        private final IapProduct product = new IapProduct();

        public Builder setProductId(String productId) {
            product.productId = productId;
            return this;
        }

        public Builder setProductSequence(String productSequence) {
            product.productSequence = productSequence;
            return this;
        }

        public Builder setProductType(String productType) {
            product.productType = productType;
            return this;
        }

        public Builder setProductTitle(String productTitle) {
            product.productTitle = productTitle;
            return this;
        }

        public Builder setProductDescription(String productDescription) {
            product.productDescription = productDescription;
            return this;
        }

        public Builder setActivated(boolean activated) {
            product.activated = activated;
            return this;
        }

        public IapProduct build() {
            // Returns the same object on every call, not a copy.
            return product;
        }
    }
}
