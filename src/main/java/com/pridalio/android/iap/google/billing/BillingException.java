/*
 * Carries a BillingResult as a checked exception whose message is code and message joined by a
 * colon.
 */
package com.pridalio.android.iap.google.billing;

public class BillingException extends Exception {

	private static final long serialVersionUID = -1035920662286062294L;

	private final BillingResult mResult;

	/**
	 * Package-private, so outside code can build one only from a bare code.
	 */
	BillingException(BillingResult result) {
		super(result.getCode() + ":" + result.getMessage());

		mResult = result;
	}

	public BillingException(int code) {
		this(new BillingResult(code));
	}

	public BillingResult getResult() {
		return mResult;
	}
}
