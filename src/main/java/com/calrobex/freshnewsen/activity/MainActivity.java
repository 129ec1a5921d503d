/*
 * Main screen with a slide menu around the news content. It records whether one particular package
 * is installed, wires the menu fragment, asks for fine location permission and sets the language
 * flag. Clicks either toggle the news language and reload, open a store page, or open the menu.
 * Back returns the menu fragment to its home screen before leaving the activity.
 */
package com.calrobex.freshnewsen.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.calrobex.freshnewsen.Constants;
import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.activity.fragment.MenuListFragment;
import com.calrobex.freshnewsen.activity.fragment.NewsFragment;
import com.calrobex.freshnewsen.utils.Utils;
import com.renberen.module.android.library.core.feature.appicon.badge.ShortcutBadger;
import com.renberen.module.android.library.ui.widget.slidemenu.SlideMenu;

public class MainActivity extends BaseSlideMenuActivity implements View.OnClickListener {

    private ImageButton langButton;
    private MenuListFragment menuListFragment;
    private SlideMenu mSlideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPackageInfo throws when the package is absent, so the catch is the "not installed"
        // branch and sets the shared flag to 0.
        try {
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            FNApplication.canOpenFBApp = 1;
        } catch (Exception e) {
            FNApplication.canOpenFBApp = 0;
        }
    }

    @Override
    public void onContentChanged() {
        // Runs after the content view is set, so the views looked up below exist by this point.
        super.onContentChanged();

        setSlideRole(R.layout.fragment_main);
        setSlideRole(R.layout.fragment_menus);

        mSlideMenu = getSlideMenu();
        mSlideMenu.setSlideMode(SlideMenu.MODE_SLIDE_CONTENT);

        // The fragment is only looked up while the field is still null, so later content changes
        // keep the first one found.
        if(menuListFragment == null) {
            menuListFragment = (MenuListFragment) getSupportFragmentManager().findFragmentById(R.id.fragmetMenu);
        }

        // ask for location permission
        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(this, PERMISSIONS, 0);

        langButton = findViewById(R.id.langButton);

        // The flag shows the language a click switches to: English content shows the China flag,
        // any other language shows the USA flag.
        if(Utils.getLanguageId() == Constants.LANGUAGE_EN) {
            langButton.setImageResource(R.drawable.ic_flag_china);
        }
        else {
            langButton.setImageResource(R.drawable.ic_flag_usa);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher icon badge each time the screen comes back to the front.
        ShortcutBadger.clear(this);

        // report screen view to google analytics
        mTracker.setScreenName("Daily Example Global - Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setHeaderTitle(String title) {
        TextView headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText(title);
    }

    public void setShowLanguageButton(boolean showLanguageButton) {
        // Looks the button up again rather than using the field, so it works even before
        // onContentChanged has set it.
        ImageButton langButton = findViewById(R.id.langButton);
        if(showLanguageButton) {
            langButton.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift.
            langButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.langButton) {
            NewsFragment newsFragment = menuListFragment.getNewsFragment();
            // With no news fragment the click does nothing at all: the language is not cached and
            // the flag does not change.
            if(newsFragment != null) {

                if(Utils.getLanguageId() == Constants.LANGUAGE_EN) {
                    Utils.cacheLanguageId(Constants.LANGUAGE_CN);
                    langButton.setImageResource(R.drawable.ic_flag_usa);
                }
                else {
                    Utils.cacheLanguageId(Constants.LANGUAGE_EN);
                    langButton.setImageResource(R.drawable.ic_flag_china);
                }

                // reload data
                newsFragment.loadData();
            }
        } else if (view.getId() == R.id.installButton) {

            String url;
            // The button's tag picks the target: the Integer 1 formats the store URL with one
            // package constant, and any other tag uses the other.
            if(view.getTag().equals(Integer.valueOf(1))) {
                url = String.format(Constants.PLAY_STORE_URL, Constants.PKG_FN_KH_VERSION);
            }
            else {
                url = String.format(Constants.PLAY_STORE_URL, Constants.PKG_KT_VERSION);
            }

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        else {
            // Every other clicked view opens the slide menu.
            mSlideMenu.open(false, true);
        }
    }

    @Override
    public void onBackPressed() {
        if(menuListFragment != null && !menuListFragment.isHomeScreen()) {
            menuListFragment.goToHomeScreen();
        }
        else  {
            super.onBackPressed();
        }
    }
}
