/*
 * Carries an IapResult as a checked exception; each convenience constructor builds a result and
 * delegates to the first constructor.
 */
package com.pridalio.android.iap;

public class IapException extends Exception {

	private static final long serialVersionUID = -5986015274432632336L;

	private final IapResult mResult;

	public IapException(IapResult result) {
		// The message joins code and message with a colon, so code 7 with message "x" gives "7:x";
		// the result's cause becomes the exception cause.
		super(result.getCode() + ":" + result.getMessage(), result.getCause());

		mResult = result;
	}

	public IapException(int code, String message, Throwable cause) {
		this(new IapResult(code, message, cause));
	}

	public IapException(int code, String message) {
		this(new IapResult(code, message, null));
	}

	public IapException(int code, Throwable cause) {
		// Without a message, the text comes from getErrorDescription for the code.
		this(new IapResult(code, IapResult.getErrorDescription(code), cause));
	}

	public IapException(int code) {
		this(new IapResult(code, IapResult.getErrorDescription(code), null));
	}

	public IapResult getResult() {
		return mResult;
	}
	
	@Override
	public String toString() {
		return mResult.toString();
	}
}
