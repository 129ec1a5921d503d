/*
 * Lists the slide menu's entries, and each pairs a title string resource with an icon drawable
 * resource. MenuAdapter reads the entries from Constants.MENUS rather than from values().
 */
package com.calrobex.freshnewsen.model;

import com.calrobex.freshnewsen.R;

/**
 * The slide menu's entries: a title string and an icon each.
 */
public enum EMenu {
    FN_EN(R.string.menu_fn, R.drawable.menu_fn_en),
    FN_KH(R.string.menu_fn_kh, R.drawable.menu_fn),
    FN_LIVE_TV(R.string.menu_live_tv, R.drawable.menu_live_tv),
    FN_RADIO(R.string.menu_radio, R.drawable.menu_fn_radio),
    FN_FACEBOOK(R.string.menu_facebook, R.drawable.menu_facebook),
    FN_YOUTUBE(R.string.menu_youtube, R.drawable.menu_youtube),
    FN_MORE(R.string.menu_more, R.drawable.menu_more),
    FN_SETTING_CONTACT(R.string.menu_setting_contact, R.drawable.menu_settings),
    FN_TV(R.string.menu_fresh_news_tv, R.drawable.menu_fresh_news_tv),
    FN_LIVE_TRAFFIC(R.string.menu_live_traffic, R.drawable.menu_traffic_logo);

    /**
     * These are raw resource ids, passed directly to setText and setImageResource in MenuAdapter.
     */
    private final int titleId;
    private final int iconId;

    EMenu(final int titleId, final int iconId) {
        this.titleId = titleId;
        this.iconId = iconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIconId() {
        return iconId;
    }
}
