// Stand-in for Google Play in-app billing: the result of a store call.
package com.android.util;

public class IabResult {

	static final int OK = 0;
	static final int USER_CANCELED = 1;

	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
