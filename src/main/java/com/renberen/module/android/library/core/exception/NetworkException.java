/*
 * Exception kind for network problems; callers can tell cases apart by comparing getCode with the
 * three code constants.
 */
package com.renberen.module.android.library.core.exception;

public class NetworkException extends BaseException {

	/**
	 * Constructors without a code leave getCode at 0, which is the same value as this constant.
	 */
	public static final int UNAVAIBLE_CONNECTION_CODE = 0;
	public static final int CONNECTION_TIMEOUT_CODE = 1;
	public static final int UNKNOW_HOST_CODE = 2;

	private static final long serialVersionUID = -480572138811725483L;

	public NetworkException() {
		super();
	}

	public NetworkException(final int code, final String pMessage) {
		super(code, pMessage);
	}

	/**
	 * Keeps code at its default of 0.
	 */
	public NetworkException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}

	public NetworkException(final int code, final String pMessage, final Throwable pThrowable) {
		super(code, pMessage, pThrowable);
	}
}
