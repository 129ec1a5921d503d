/*
 * Tests the library's small helpers. It checks the Logger level threshold and the ORMLite log
 * level property that follows it. It checks that BusinessException keeps its code, that
 * preferences round-trip, and that DialogUtils shows and closes a progress dialog. tearDown resets
 * the logger level because it is set through a static call and would otherwise carry into later
 * tests.
 */
package com.renberen.module.android.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.renberen.module.android.library.core.exception.BusinessException;
import com.renberen.module.android.library.core.logger.LogLevel;
import com.renberen.module.android.library.core.logger.Logger;
import com.renberen.module.android.library.core.util.DialogUtils;
import com.renberen.module.android.library.core.util.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    @After
    public void tearDown() {
        Logger.setLevel(LogLevel.DEBUG);
    }

    @Test
    public void loggerWritesOnlyFromTheCurrentLevelUp() {
        // isEnabled(x) is true when x is at or above the receiver's level: WARN allows ERROR and
        // WARN but not INFO.
        assertTrue(LogLevel.WARN.isEnabled(LogLevel.ERROR));
        assertTrue(LogLevel.WARN.isEnabled(LogLevel.WARN));
        assertFalse(LogLevel.WARN.isEnabled(LogLevel.INFO));

        Logger.setLevel(LogLevel.ERROR);
        // setLevel also sets the ORMLite logger level system property to the level's name.
        assertEquals("ERROR", System.getProperty("com.j256.ormlite.logger.level"));
        Logger.w("LoggerTest", "skipped");
        Logger.e("LoggerTest", "written");
        // Only the error entry is logged; the warning below the ERROR level is skipped.
        assertEquals(1, ShadowLog.getLogsForTag("LoggerTest").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("LoggerTest").get(0).type);
    }

    @Test
    public void businessExceptionsKeepTheirCode() {
        assertEquals(404, new BusinessException(404, "missing").getCode());
        // The code is kept whether or not a cause is passed.
        assertEquals(500, new BusinessException(500, "failed", new IllegalStateException()).getCode());
    }

    @Test
    public void preferencesRoundTrip() {
        PreferencesUtils preferences = PreferencesUtils.getInstance();
        // init gives the instance its preferences name and context; it has to come before any put
        // or get.
        preferences.init("library-test", RuntimeEnvironment.getApplication());
        preferences.putString("key", "value");
        assertEquals("value", preferences.getString("key", ""));
        preferences.remove("key");
        // After remove, the key is absent and getString returns the default passed in.
        assertEquals("gone", preferences.getString("key", "gone"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void progressDialogShowsUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = DialogUtils.showProgressDialog(activity);
        assertTrue(dialog.isShowing());
        // closeProgressDialog dismisses the dialog that showProgressDialog returned, so it is no
        // longer showing.
        DialogUtils.closeProgressDialog(dialog);
        assertFalse(dialog.isShowing());
    }
}
