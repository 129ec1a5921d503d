/*
 * Checked exception kind that adds no state of its own and passes code, message and cause straight
 * to the base class.
 */
package com.renberen.module.android.library.core.exception;

public class BusinessException extends BaseException {

	private static final long serialVersionUID = 5450885835782203537L;

	/**
	 * Each constructor only forwards; there is none taking a message and a cause without a code.
	 */
	public BusinessException() {
		super();
	}

	public BusinessException(final String pMessage) {
		super(pMessage);
	}

	public BusinessException(final int code, final String pMessage) {
		super(code, pMessage);
	}

	public BusinessException(final int code, final String pMessage, final Throwable pThrowable) {
		super(code, pMessage, pThrowable);
	}

}
