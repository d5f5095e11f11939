/*
 * Joins the product list from the store helper with the store's product details and splits the
 * products into usable and invalid ones. For each type from getProductTypes, it requests details
 * for every product ID under that type's request type and merges the replies into one map keyed by
 * product ID. Each product becomes an IapProductDetails only if it has details, a valid type and
 * is activated; otherwise it goes to the invalid list. Both lists are logged under
 * "QUERY_PRODUCTS" and returned in a ProductDetailsResult. A failed fetch is reported and
 * rethrown, which ends the whole query.
 */
package com.pridalio.android.iap.google;

import com.pridalio.android.iap.IapException;
import com.pridalio.android.iap.IapLog;
import com.pridalio.android.iap.IapProduct;
import com.pridalio.android.iap.IapProductDetails;
import com.pridalio.android.iap.IapTask;
import com.pridalio.android.iap.google.billing.api.BillingProductDetails;
import com.pridalio.android.util.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

class QueryProductsDetailsTask implements IapTask {

    private static final String TAG = "QueryProductsDetailsTask";

    private final BillingHelper storeHelper;
    private final String userId;

    @Override
    public Object execute() throws IapException {
        return queryProductsDetails();
    }

    QueryProductsDetailsTask(BillingHelper storeHelper, String userId) {
        this.storeHelper = storeHelper;
        this.userId = userId;
    }

    /**
     * Products details querying task,
     * It combines the product list with the store's product details.
     *
     * return {@link ProductDetailsResult}
     */
    public ProductDetailsResult queryProductsDetails() throws IapException {
        IapLog.d(TAG, "Execute the products details query task.\n"
                + "userId: " + userId);

        final List<IapProduct> productList = fetchProductList();
        // Keyed by product ID across all types. If two request types return details for the same
        // ID, the one from the later type in getProductTypes replaces the earlier one.
        final Map<String, BillingProductDetails> detailsMap = new HashMap<>();
        // The full ID list goes to querySkuDetails once per product type, so two types mean two
        // store requests with the same IDs.
        for (String productType : BillingHelper.getProductTypes()) {
            final String skuType = BillingHelper.toRequestType(productType);
            final List<String> productIdList = new ArrayList<>();
            for (IapProduct product : productList) {
                productIdList.add(product.getProductId());
            }
            for (BillingProductDetails skuDetails: fetchProductDetails(skuType, productIdList)) {
                detailsMap.put(skuDetails.getProductId(), skuDetails);
            }
        }
        final List<IapProductDetails> productDetailsList = new ArrayList<>();
        final List<IapProduct> invalidProductList = new ArrayList<>();
        // The output keeps the order of productList. Each product lands in exactly one of the two
        // lists.
        for (IapProduct product : productList) {
            final BillingProductDetails details = detailsMap.get(product.getProductId());
            // All three conditions must hold. A product with store details but isActivated false,
            // or with details but an unsupported type, is listed as invalid just like one the
            // store returned nothing for.
            if (details != null
                    && BillingHelper.isValidProductType(product.getProductType())
                    && product.isActivated()) {
                productDetailsList.add(buildProductDetails(product, details));
            } else {
                invalidProductList.add(product);
            }
        }

        IapLog.d(TAG, "Product details query was successful.\n"
                + "productDetailsList: " + productDetailsList + "\n"
                + "invalidProductList: " + invalidProductList);

        // Logged even when both lists are empty, unlike the purchase queries, which skip empty
        // results.
        reportQueryResult("Products details query was successful("
                + productDetailsList.size() + " products).", productDetailsList, invalidProductList);
        return new ProductDetailsResult(productDetailsList, invalidProductList);
    }

    private List<IapProduct> fetchProductList() throws IapException {
        try {
            return storeHelper.queryProducts(false, true);

        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product list." + e);
            reportQueryError(e);
            throw e;
        }
    }

    /**
     * Logs the failure, reports it under QUERY_PRODUCTS and rethrows it. A failure for one type
     * discards the details already gathered for the other types.
     */
    private List<BillingProductDetails> fetchProductDetails(String skuType,
                                                           List<String> productIdList) throws IapException {
        try {
            return storeHelper.querySkuDetails(skuType, productIdList);

        } catch (IapException e) {
            IapLog.e(TAG, "Failed to query product details list." + e);
            reportQueryError(e);
            throw e;
        }
    }

    private IapProductDetails buildProductDetails(IapProduct product,
                                                  BillingProductDetails skuDetails) {
        return BillingHelper.buildProductDetails(product, skuDetails);
    }

    /**
     * Each IapProductDetails is passed to productToMap as an IapProduct, so both lists record the
     * same three fields: productId, productSeq and productType.
     */
    private void reportQueryResult(String description,
                                   List<IapProductDetails> productDetailsList,
                                   List<IapProduct> invalidProductList) {
        final List<Map<String, String>> detailsDataList = new ArrayList<>();
        for (IapProductDetails details : productDetailsList) {
            detailsDataList.add(productToMap(details));
        }
        final List<Map<String, String>> invalidProductDataList = new ArrayList<>();
        for (IapProduct product : invalidProductList) {
            invalidProductDataList.add(productToMap(product));
        }
        final Map<String, Object> extra = new HashMap<>();
        try {
            extra.put("products", new Json(detailsDataList).toString());
            extra.put("invalidProducts", new Json(invalidProductDataList).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GoogleIapLogger.log(storeHelper, "QUERY_PRODUCTS",
                description, userId, extra);
    }

    private void reportQueryError(IapException exception) {
        GoogleIapLogger.log(storeHelper, "QUERY_PRODUCTS",
                exception.getMessage(), userId, exception.getResult());
    }

    private Map<String, String> productToMap(IapProduct product) {
        final Map<String, String> productData = new HashMap<>();
        productData.put("productId", product.getProductId());
        productData.put("productSeq", product.getProductSequence());
        productData.put("productType", product.getProductType());
        return productData;
    }

    /**
     * Holds the two lists exactly as built by queryProductsDetails; the getters return those same
     * list objects.
     */
    static class ProductDetailsResult {

        private final List<IapProductDetails> details;
        private final List<IapProduct> invalidProducts;

        ProductDetailsResult(List<IapProductDetails> details, List<IapProduct> invalidProducts) {
            this.details = details;
            this.invalidProducts = invalidProducts;
        }

        public List<IapProductDetails> getDetails() {
            return details;
        }

        public List<IapProduct> getInvalidProducts() {
            return invalidProducts;
        }
    }
}
