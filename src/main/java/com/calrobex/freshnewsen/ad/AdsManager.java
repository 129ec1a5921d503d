package com.calrobex.freshnewsen.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrobex.freshnewsen.Constants;
import com.calrobex.freshnewsen.widget.WebSmartImage;

/**
 * The app's own banners, whose images and links lie in Constants.ADS_IMAGE_FOLDER on the push
 * host.
 */
public class AdsManager {

    private static final AdsManager instance = new AdsManager();

    private Context context;
    private AdsItem adsTopDetail;

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        return instance;
    }

    public void init(final Context context) {
        this.context = context;
        String folder = Constants.FN_PUSH_URL + Constants.ADS_IMAGE_FOLDER.substring(1);
        adsTopDetail = new AdsItem(context, folder + "top_detail.png", folder + "top_detail.html");
    }

    /**
     * The banner at the top of the news detail.
     */
    public AdsItem getAdsTopDetail() {
        return adsTopDetail;
    }

    /**
     * Drops the cached banner images, so the next show fetches them again.
     */
    public void clearAllAds() {
        WebSmartImage.remove(context, adsTopDetail.getImageURL());
    }

    public static void adsClick(final Context context, final String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
