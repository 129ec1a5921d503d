package com.calrobex.freshnewsen.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;
import com.google.android.gms.analytics.Tracker;
import com.renberen.module.android.library.ui.widget.slidemenu.SlideMenu;

/**
 * An activity whose content and menu lie in a SlideMenu: setSlideRole adds the content first, then
 * the menu.
 */
public abstract class BaseSlideMenuActivity extends AppCompatActivity {

    protected Tracker mTracker;
    private SlideMenu slideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = ((FNApplication) getApplication()).getDefaultTracker();
        setContentView(R.layout.activity_slidemenu);
    }

    @Override
    public void onContentChanged() {
        slideMenu = findViewById(R.id.slideMenu);
        super.onContentChanged();
    }

    /**
     * Inflates the layout into the slide menu.
     */
    public void setSlideRole(int layoutId) {
        getLayoutInflater().inflate(layoutId, slideMenu, true);
    }

    public SlideMenu getSlideMenu() {
        return slideMenu;
    }
}
