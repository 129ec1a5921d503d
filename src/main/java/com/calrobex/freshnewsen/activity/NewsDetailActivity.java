/*
 * Shows one news page from the "url" extra in a WebView, with a top ad banner from AdsManager and
 * an AdView below. A thin bar is widened in step with page load progress and hidden shortly after
 * loading ends. The share button sends the url with one host prefix rewritten, the ad image opens
 * the ad link, and any other click closes the screen. The AdView follows the activity lifecycle,
 * and page loading stops on destroy.
 */
package com.calrobex.freshnewsen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.ad.AdsItem;
import com.calrobex.freshnewsen.ad.AdsManager;
import com.calrobex.freshnewsen.widget.WebSmartImage;
import com.renberen.module.android.library.core.logger.Logger;
import com.renberen.module.android.library.core.util.DisplayUtils;
import com.renberen.module.android.library.core.util.PreferencesUtils;
import com.loopj.android.image.SmartImageView;

public class NewsDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "NewsDetailActivity";

    private WebView webView;
    private View progressView;

    private AdView mAdView;
    private SmartImageView bannerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_detail);

        // On API 29 and above the window draws behind the system bars, so the decor view is padded
        // at the top by the status bar height; returning the insets unchanged still passes them on
        // to child views.
        if (Build.VERSION.SDK_INT >= 29) {
            Window window = getWindow();
            WindowCompat.setDecorFitsSystemWindows(window, false);
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (v, insets) -> {
                Insets statusSize = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(0, statusSize.toPlatformInsets().top, 0, 0);
                return insets;
            });
        }

        bannerImage = findViewById(R.id.adImageView);
        AdsManager adsManager = AdsManager.getInstance();
        AdsItem adsModelDetail = adsManager.getAdsTopDetail();
        // The ad item is kept as the view's tag so onClick can read its link later.
        bannerImage.setTag(adsModelDetail);
        // Shows the item's bitmap at once, then hands its image URL to the view's image loader.
        bannerImage.setImageBitmap(adsModelDetail.getBitmap());
        bannerImage.setImage(new WebSmartImage(adsModelDetail.getImageURL()));

        mAdView = findViewById(R.id.ad_view);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);

        // Width of one percent of progress. Integer division drops the remainder, so a 1080 px
        // display gives 10 and 99% gives 990 px; the 100% branch sets the full width.
        final int progressStep = DisplayUtils.getDisplayWidth(getBaseContext()) / 100;
        progressView = findViewById(R.id.progressView);
        progressView.getLayoutParams().width = 0;

        webView = findViewById(R.id.newsDetail);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The base context is null after the activity is torn down, so late progress
                // callbacks are ignored.
                if(getBaseContext() != null) {
                    if(progress < 100) {
                        if (progressView.getVisibility() == View.GONE) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        progressView.getLayoutParams().width = progressStep * progress;
                        progressView.requestLayout();
                    }
                    else {
                        progressView.getLayoutParams().width = DisplayUtils.getDisplayWidth(getBaseContext());
                        progressView.requestLayout();

                        // The full-width bar stays on screen for 100 ms before it is hidden.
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

        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);

        // remove the stored entry for this url
        PreferencesUtils.getInstance().remove(url);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later reads of getIntent, such as sharing, use the new url.
        setIntent(intent);

        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    private void onShareAction() {
        String url = getIntent().getStringExtra("url");
        // replace changes every occurrence of the first prefix; a url without it is shared
        // unchanged.
        url = url.replace("http://m.en.portal.example", "http://enportal.example");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(shareIntent, "Share News!"));
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.shareButton) {
            // share the news url
            onShareAction();
        }
        else if(view.getId() == R.id.adImageButton) {
            if(bannerImage.getTag() != null) {
                AdsItem adsItem = (AdsItem) bannerImage.getTag();
                Logger.d(TAG, "AD Link: " + adsItem.getLink());
                AdsManager.adsClick(view.getContext(), adsItem.getLink());
            }

        }
        else {
            // close detail
            finish();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it only runs
        // while the activity is in the foreground.
        if (null != mAdView) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != mAdView) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (null != mAdView) {
            mAdView.destroy();
        }

        // stop loading the page
        webView.stopLoading();

        super.onDestroy();
    }
}
