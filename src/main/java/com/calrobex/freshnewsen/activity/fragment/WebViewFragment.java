/*
 * Shows one web page in a WebView, with a width-based progress bar and a banner ad. setUrl must be
 * called with a non-null address before the view is created, because onCreateView loads url and
 * switches on it. For two fixed addresses, an install panel is shown with an image, texts and a
 * tag of 1 or 2 on the install button; any other address hides the panel. The ad pauses, resumes
 * and is destroyed with the fragment, and page loading stops on destroy.
 */
package com.calrobex.freshnewsen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrobex.freshnewsen.R;
import com.renberen.module.android.library.core.util.DisplayUtils;

public class WebViewFragment extends Fragment {

    private WebView webView;
    private View progressView;
    private String url;
    private AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View webViewRoot = inflater.inflate(R.layout.activity_webview, container, false);

        mAdView = webViewRoot.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Example: on a 1080 px display the step is 10, so 45% progress draws a 450 px bar.
        // Integer division can leave the bar short of full width, which the 100% branch fills in.
        final int progressStep = DisplayUtils.getDisplayWidth(getActivity()) / 100;
        progressView = webViewRoot.findViewById(R.id.progressView);
        // The bar starts at zero width before the first progress report.
        progressView.getLayoutParams().width = 0;

        webView = webViewRoot.findViewById(R.id.newsList);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // set to load the overview of the webpage
        webSettings.setLoadWithOverviewMode(true);
        // allow the webview to load images
        webSettings.setLoadsImagesAutomatically(true);
        // scale both horizontally and vertically
        webSettings.setUseWideViewPort(true);
        // draw the scrollbars inside the content, overlaying it
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        //setWebChromeClient() has been used to draw status bar of web page loading status
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Skips updates after the fragment detaches, since the width lookup needs the
                // activity.
                if (getActivity() != null) {
                    //sets the newProgress value to progressbar
                    if (progress < 100) {
                        if (progressView.getVisibility() == View.GONE) {
                            progressView.setVisibility(View.VISIBLE);
                        }

                        progressView.getLayoutParams().width = progressStep * progress;
                        progressView.requestLayout();
                    } else {
                        progressView.getLayoutParams().width = DisplayUtils.getDisplayWidth(getActivity());
                        progressView.requestLayout();
                        // Hides the bar 100 ms after it reaches full width, so the completed bar
                        // shows briefly.
                        progressView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setVisibility(View.GONE);
                            }
                        }, 100);
                    }
                }
            }
        });

        webView.loadUrl(url);

        View installationView = webViewRoot.findViewById(R.id.installationLayout);
        ImageView installationImage = installationView.findViewById(R.id.installationImage);
        TextView installationTitleView = installationView.findViewById(R.id.installationTitleView);
        TextView installationDescView = installationView.findViewById(R.id.installationDescView);
        Button installButton = installationView.findViewById(R.id.installButton);

        // An exact string match, so a trailing slash or other small difference falls to the
        // default case. The first address is the one MenuListFragment uses when the other app
        // cannot be opened.
        switch (url) {
            case "https://m.portal.example/" :
                installationImage.setImageResource(R.drawable.menu_fn);
                installationTitleView.setText(R.string.khmer_version_name);
                installationDescView.setText(R.string.khmer_version_desc);
                // The tag, 1 or 2, records which of the two panel variants is shown.
                installButton.setTag(1);
                installationView.setVisibility(View.VISIBLE);
                break;
            case "https://www.forum-site.example/" :
                installationImage.setImageResource(R.drawable.menu_khmer_talking);
                installationTitleView.setText(R.string.kt_version_name);
                installationDescView.setText(R.string.kt_version_desc);
                installButton.setTag(2);
                installationView.setVisibility(View.VISIBLE);
                break;
            default :
                installationView.setVisibility(View.GONE);
                break;
        }

        return webViewRoot;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the fragment is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Stop the WebView loading.
        webView.stopLoading();
        super.onDestroy();
    }
}
