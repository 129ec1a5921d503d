/*
 * Clears the launcher badge by broadcasting the badge update action with a count and the app's
 * launch component, which a launcher that honours the action uses to pick the icon. clear is the
 * only public entry. applyCount looks up the launch component first and throws
 * ShortcutBadgeException when the package has none, and clear only logs that exception.
 */
package com.renberen.module.android.library.core.feature.appicon.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.renberen.module.android.library.core.logger.Logger;

/**
 * Sets the count on the launcher icon through the launchers' badge broadcast.
 */
public class ShortcutBadger {

    private static final String TAG = "ShortcutBadger";
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Sets the badge to 0; a badge that can't be set is only logged.
     */
    public static void clear(final Context context) {
        try {
            applyCount(context, 0);
        } catch (ShortcutBadgeException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    private static void applyCount(final Context context, final int count) throws ShortcutBadgeException {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        // The broadcast names the icon by package and class name, so without a launch component
        // there is nothing to address.
        if (launcher == null) {
            throw new ShortcutBadgeException("No launcher activity for " + context.getPackageName());
        }

        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        // The broadcast is sent even when no launcher listens for it, and in that case the badge
        // stays unchanged with no error.
        context.sendBroadcast(intent);
    }
}
