/*
 * Drives the slide-out navigation menu. It is a list fragment whose rows come from MenuAdapter. A
 * tap on a row either swaps the content fragment in MainActivity's frame_container, launches an
 * external intent, or hands off to another installed app. selectedIndex records which row's screen
 * is showing, so tapping that row again only closes the menu. goToHomeScreen and goToLiveTVScreen
 * are public so other code can jump straight to those screens, and both update the header title
 * and language button together with the index. The host must be MainActivity, because every path
 * casts getActivity() to it.
 */
package com.calrobex.freshnewsen.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.calrobex.freshnewsen.Constants;
import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.activity.MainActivity;
import com.calrobex.freshnewsen.adapter.MenuAdapter;
import com.calrobex.freshnewsen.model.EMenu;
import com.calrobex.freshnewsen.utils.Utils;

public class MenuListFragment extends ListFragment implements AdapterView.OnItemClickListener{

    /**
     * Boxed so that null can mean no row has been chosen yet; onItemClick treats null as different
     * from every position. isHomeScreen compares it with 0, so goToHomeScreen or a row tap must
     * have set it first.
     */
    private Integer selectedIndex;

    public MenuListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The divider is a 1 px line in the selected-row colour, set on the ListView directly
        // rather than through the layout.
        ColorDrawable divider = new ColorDrawable(ContextCompat.getColor(getContext(),R.color.menu_bg_select));
        getListView().setDivider(divider);
        getListView().setDividerHeight(1);
        // Row taps go to this fragment's own onItemClick.
        getListView().setOnItemClickListener(this);


        // The adapter must be in place before goToHomeScreen below, because that method reads row
        // 0 through getListAdapter().
        setListAdapter(new MenuAdapter(getActivity()));
        if (getView() != null)
            getView().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.menu_bg));

        // Creating the menu also loads the news screen, so the app always starts on home with row
        // 0 marked.
        goToHomeScreen();
    }

    /**
     * Replaces the content with a new NewsFragment and marks row 0 as selected. The header title
     * is read from row 0's EMenu, so it follows whatever the adapter lists first. Among the
     * screens here, only this one turns the language button on.
     */
    public void goToHomeScreen() {
        MainActivity mainActivity =(MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, new NewsFragment())
                    .commit();

            // The index must be set before the getItem call below, which reads selectedIndex.
            setSelectedIndex(0);
            mainActivity.setHeaderTitle(
                    getString(((EMenu)getListAdapter().getItem(selectedIndex)).getTitleId()));
            mainActivity.setShowLanguageButton(true);
        }
    }

    /**
     * Shows a WebViewFragment for the fixed live TV address and marks row 2 as selected. The
     * hard-coded 2 only matches the menu if the live TV entry is the adapter's third row.
     */
    public void goToLiveTVScreen() {
        MainActivity mainActivity =(MainActivity) getActivity();
        if (mainActivity != null) {
            WebViewFragment webViewFragment = new WebViewFragment();
            // The URL must be set before commit, because WebViewFragment loads it in onCreateView.
            webViewFragment.setUrl("http://live.channel.example");

            mainActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, webViewFragment)
                    .commit();

            setSelectedIndex(2);
            mainActivity.setHeaderTitle(getString(R.string.menu_live_tv));
            mainActivity.setShowLanguageButton(false);
        }
    }

    /**
     * Returns the fragment in frame_container only when it is a NewsFragment. It returns null when
     * the activity is gone or another screen is showing, so callers must check.
     */
    public NewsFragment getNewsFragment() {
        MainActivity mainActivity =(MainActivity) getActivity();
        if (mainActivity != null) {
            Fragment fragment = mainActivity.getSupportFragmentManager()
                    .findFragmentById(R.id.frame_container);

            if (fragment instanceof NewsFragment) {
                return (NewsFragment) fragment;
            }
        }

        return null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isHomeScreen() {
        return selectedIndex == 0;
    }

    /**
     * When the tapped row differs from selectedIndex, runs that row's action, then posts a close
     * of the slide menu. Example: with home showing (selectedIndex 0), tapping the radio row
     * commits a RadioFragment and sets selectedIndex to that row. Tapping the radio row again
     * skips straight to closing the menu.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MainActivity mainActivity =(MainActivity) getActivity();
        if (mainActivity != null) {
            if (selectedIndex == null || selectedIndex != position) {
                EMenu menu = (EMenu)parent.getItemAtPosition(position);

                // Sets the title of Activity
                if (menu.getTitleId() != R.string.menu_facebook) {
                    mainActivity.setHeaderTitle(getString(menu.getTitleId()));
                }

                // Home and live TV do their own transaction and index update through the helper
                // methods, so they leave both of these null. Intent-only rows leave selectedIndex
                // unchanged, so the previous screen stays marked.
                Intent intentToOpen = null;
                Fragment selectedFragment = null;
                switch (menu.getTitleId()) {
                    case R.string.menu_facebook:
                        intentToOpen = Utils.openFacebookIntent(getActivity(), "000000000000000", "examplepage");
                        break;
                    case R.string.menu_fn:
                        goToHomeScreen();
                        break;
                    case R.string.menu_fn_kh:
                        // If the other app opens, the menu closes and the method returns at once,
                        // skipping the posted close below and leaving selectedIndex as it was.
                        // Otherwise the same content is shown in a WebViewFragment.
                        if (FNApplication.openApp(getActivity(), Constants.PKG_FN_KH_VERSION)) {
                            mainActivity.getSlideMenu().close(true);
                            return;
                        }

                        selectedFragment = new WebViewFragment();
                        ((WebViewFragment) selectedFragment).setUrl("https://m.portal.example/");
                        break;
                    case R.string.menu_live_tv:
                        goToLiveTVScreen();
                        break;
                    case R.string.menu_fresh_news_tv:
                        selectedFragment = new VideoFragment();
                        break;
                    case R.string.menu_radio:
                        selectedFragment = new RadioFragment();
                        break;
                    case R.string.menu_more:
                        selectedFragment = new WebViewFragment();
                        ((WebViewFragment) selectedFragment).setUrl("https://www.portal.example/index.php/en/93-link-app/19148-2016-03-19-05-26-31.html");
                        break;
                    case R.string.menu_setting_contact:
                        selectedFragment = new SettingContactFragment();
                        break;
                    case R.string.menu_live_traffic:
                        selectedFragment = new WebViewFragment();
                        ((WebViewFragment) selectedFragment).setUrl("https://www.portal.example/index.php/en/103-mobile-camera/4113-mobile-camera.html");
                        // Overrides the title already set from this row's own title resource.
                        mainActivity.setHeaderTitle(getString(R.string.live_traffic_title));
                        break;
                    case R.string.menu_youtube:
                        intentToOpen = Utils.openYoutubeIntent(getContext());
                        break;
                }

                // Only rows that swap the fragment update selectedIndex, and each of them hides
                // the language button.
                if (selectedFragment != null) {
                    selectedIndex = position;
                    mainActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_container, selectedFragment)
                            .commit();
                    mainActivity.setShowLanguageButton(false);
                }

                if (intentToOpen != null) {
                    // The intent rows start another activity on top, and the content fragment and
                    // selection stay as they are.
                    getActivity().startActivity(intentToOpen);
                }
            }

            // The close is queued on the main thread to run after this click handler has returned,
            // and it runs for repeat taps on the current row as well.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mainActivity.getSlideMenu().close(true);
                }
            });
        }
    }
}
