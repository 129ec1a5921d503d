/*
 * Exception base that carries an int code next to its message and keeps the message in its own
 * field, so getMessage returns what was last passed in or set, not the superclass's detail
 * message.
 */
package com.renberen.module.android.library.core.exception;

public class BaseException extends Exception {

	private static final long serialVersionUID = -4905233048296340147L;

	/**
	 * Stays 0 when a constructor without a code is used, until setCode changes it.
	 */
	private int code;
	/**
	 * Null after the no-argument constructor; setMessage can replace it later without touching the
	 * superclass's stored detail message.
	 */
	private String message;

	public BaseException() {
		super();
	}

	public BaseException(final String pMessage) {
		super(pMessage);
		this.message = pMessage;
	}

	public BaseException(final int code, final String pMessage) {
		super(pMessage);
		this.code = code;
		this.message = pMessage;
	}

	public BaseException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
		this.message = pMessage;
	}

	public BaseException(final int code, final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
		this.code = code;
		this.message = pMessage;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(final int code) {
		this.code = code;
	}

	/**
	 * @return the code
	 */
	public int getCode() {
		return this.code;
	}

	@Override
	public String getMessage() {
		// Reads the field rather than super, so changes made through setMessage show up here and
		// in toString.
		return this.message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
