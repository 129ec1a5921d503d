/*
 * App-wide constants read by the rest of the app: the shared-preference file name and keys,
 * package names and web URLs of related apps, radio and live-stream URLs, page links, language
 * codes, push and feed endpoints, and the ordered array of menu entries.
 */
package com.calrobex.freshnewsen;

import com.calrobex.freshnewsen.model.EMenu;

public interface Constants {

	/**
	 * Preference file name that FNApplication.onCreate passes to PreferencesUtils.
	 */
	String SHARE_PREFERENCE = "fn-en";

	String PKG_FN_KH_VERSION = "com.calrobex.freshnews";
	String URL_FN_KH = "https://m.news.example/";
	String PKG_KT_VERSION = "com.renberen.khmertalking";
	String URL_KT = "https://www.talk.example/";

	String RADIO_STREAM_URL = "http://radio.example:8000/stream";
	String LIVE_STREAM_URL = "http://streaming.tv.example:1935/live/ngrp:myStream_all/playlist.m3u8";
	String URL_TV_LIVE = "http://tv.example";
	String URL_TRAFFIC = "https://www.news.example/index.php/en/103-mobile-camera/4113-mobile-camera.html";
	String URL_MORE = "https://www.news.example/index.php/en/93-link-app/19148-2016-03-19-05-26-31.html";

	/**
	 * Language codes are plain ints, so code comparing them relies on these two values.
	 */
	int LANGUAGE_EN = 0;
	int LANGUAGE_CN = 1;

	String SHARE_PREFERENCE_GCM_TOKEN = "gcm-token";
	String ACTION_SYNC_TOKEN = "fnpush.api.php";
	String PUSH_NOTIFICATION_PREVIOUS = "previous-push";
	String FACEBOOK_FN_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
	String FACEBOOK_FN_PAGE_NAME = "examplenewspage";
	String FACEBOOK_FN_TV_PAGE_ID = "YOUR_FACEBOOK_TV_PAGE_ID";
	String FACEBOOK_FN_TV_PAGE_NAME = "exampletvpage";
	/**
	 * The %s placeholder takes a package name, for example via String.format(PLAY_STORE_URL,
	 * PKG_KT_VERSION).
	 */
	String PLAY_STORE_URL="https://play.google.com/store/apps/details?id=%s";

	/* push notification endpoint */
	String FN_PUSH_URL = "https://push-api.news.example/";
	String FN_FEED_URL = "https://push-en.news.example/json-feed.php";
	String ADS_IMAGE_FOLDER = "/fn-en-0ab10067bc12/";

	/**
	 * Array order is the order of the entries.
	 */
	EMenu[] MENUS = new EMenu[]{EMenu.FN_EN, EMenu.FN_KH, EMenu.FN_LIVE_TV,
			EMenu.FN_RADIO, EMenu.FN_FACEBOOK, EMenu.FN_YOUTUBE, EMenu.FN_MORE, EMenu.FN_SETTING_CONTACT,
			EMenu.FN_TV, EMenu.FN_LIVE_TRAFFIC};

}
