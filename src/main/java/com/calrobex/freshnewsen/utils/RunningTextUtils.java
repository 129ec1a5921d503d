/*
 * Stores a running text and a colour option for each language in PreferencesUtils, under keys
 * built from a prefix plus the language id, and maps the option back to a pair of colour
 * resources. The save methods for Constants.LANGUAGE_EN and Constants.LANGUAGE_CN write both keys
 * together. The getters fall back to an empty text and to option 1. PreferencesUtils.init must
 * have run before any call.
 */
package com.calrobex.freshnewsen.utils;

import com.calrobex.freshnewsen.Constants;
import com.calrobex.freshnewsen.R;
import com.renberen.module.android.library.core.util.PreferencesUtils;

/**
 * Keeps each language's running text and its colour option (1 to 4) in the preferences.
 */
public class RunningTextUtils {

    /**
     * For a language id of 2 the keys become "running-text-2" and "running-color-2".
     */
    private static final String TEXT_KEY = "running-text-";
    private static final String COLOR_KEY = "running-color-";

    /**
     * Index i of both arrays belongs to option i+1, so the two arrays must keep the same length
     * and order.
     */
    private static final int[] BACKGROUND_COLORS = {R.color.running_bg_color_1, R.color.running_bg_color_2,
            R.color.running_bg_color_3, R.color.running_bg_color_4};
    private static final int[] TEXT_COLORS = {R.color.running_text_color_1, R.color.running_text_color_2,
            R.color.running_text_color_3, R.color.running_text_color_4};

    public static void saveRunningTextEnObj(final String text, final int colorOption) {
        save(Constants.LANGUAGE_EN, text, colorOption);
    }

    public static void saveRunningTextCnObj(final String text, final int colorOption) {
        save(Constants.LANGUAGE_CN, text, colorOption);
    }

    private static void save(final int langId, final String text, final int colorOption) {
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        preferencesUtils.putString(TEXT_KEY + langId, text);
        preferencesUtils.putInt(COLOR_KEY + langId, colorOption);
    }

    public static String getRunningText(final int langId) {
        return PreferencesUtils.getInstance().getString(TEXT_KEY + langId, "");
    }

    /**
     * {background, text} colour resource ids of the stored option; an unknown option gives the
     * first pair.
     */
    public static int[] getRunningColor(final int langId) {
        int option = PreferencesUtils.getInstance().getInt(COLOR_KEY + langId, 1);
        // Option 3 gives index 2. Option 0, option 5 or a negative number falls back to index 0,
        // the same as option 1.
        int index = option >= 1 && option <= BACKGROUND_COLORS.length ? option - 1 : 0;
        return new int[]{BACKGROUND_COLORS[index], TEXT_COLORS[index]};
    }
}
