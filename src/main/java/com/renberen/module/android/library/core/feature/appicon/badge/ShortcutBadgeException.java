/*
 * Plain checked exception that holds only a message.
 */
package com.renberen.module.android.library.core.feature.appicon.badge;

public class ShortcutBadgeException extends Exception {

	public ShortcutBadgeException(String msg) {
		super(msg);
	}
}
