/*
 * Exception kind that only forwards message and cause to the base class, so its code is always 0
 * unless setCode is called.
 */
package com.renberen.module.android.library.core.exception;

public class TechnicalException extends BaseException {
	private static final long serialVersionUID = -865202907315969529L;

	public TechnicalException() {
		super();
	}

	public TechnicalException(final String pMessage) {
		super(pMessage);
	}

	public TechnicalException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
