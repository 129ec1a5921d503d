package com.calrobex.freshnewsen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrobex.freshnewsen.Constants;
import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.model.VideoVO;
import com.renberen.module.android.library.core.util.PreferencesUtils;

import java.util.List;

public class Utils {

    private static final String LANGUAGE_ID_KEY = "language-id";
    private static final String YOUTUBE_URL = "https://www.youtube.com/user/" + Constants.FACEBOOK_FN_PAGE_NAME;

    /**
     * The video list the player plays from, set by the video list before it opens the player.
     */
    public static List<VideoVO> videoVOList;

    /**
     * Constants.LANGUAGE_EN until another language is cached.
     */
    public static int getLanguageId() {
        return PreferencesUtils.getInstance().getInt(LANGUAGE_ID_KEY, Constants.LANGUAGE_EN);
    }

    public static void cacheLanguageId(final int languageId) {
        PreferencesUtils.getInstance().putInt(LANGUAGE_ID_KEY, languageId);
    }

    /**
     * The Facebook app's page when FNApplication found the app, else the page on the web.
     */
    public static Intent openFacebookIntent(final Context context, final String pageId, final String pageName) {
        if (FNApplication.canOpenFBApp == 1) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageName));
    }

    /**
     * Opens the channel in the YouTube app or, without it, in the browser.
     */
    public static Intent openYoutubeIntent(final Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_URL));
    }
}
