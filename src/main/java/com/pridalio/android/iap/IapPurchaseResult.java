/*
 * Pairs an IapResult with the purchase it produced. The exception constructor keeps only the
 * exception's result.
 */
package com.pridalio.android.iap;

/**
 * 구매 한 건의 결과 입니다. 실패한 경우 구매 내역은 null 입니다.
 */
public class IapPurchaseResult {

    private final IapResult result;

    private final IapPurchase purchase;

    public IapPurchaseResult(IapResult result, IapPurchase purchase) {
        this.result = result;
        this.purchase = purchase;
    }

    public IapPurchaseResult(IapResult result) {
        this(result, null);
    }

    public IapPurchaseResult(IapException exception) {
        this(exception.getResult(), null);
    }

    public IapResult getResult() {
        return result;
    }

    public IapPurchase getPurchase() {
        return purchase;
    }

    /**
     * Delegates to the stored result. A result passed in as null makes this throw
     * NullPointerException, and toString throws the same way.
     */
    public boolean isSuccess() {
        return result.isSuccess();
    }

    @Override
    public String toString() {
        return "IapPurchaseResult{result=" + result.toJsonString() + ", purchase=" + purchase + "}";
    }
}
