package com.calrobex.freshnewsen.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrobex.freshnewsen.R;
import com.loopj.android.image.WebImageCache;

/**
 * One banner slot: its image URL and the link its click opens.
 */
public class AdsItem {

    private final Context context;
    private final String imageURL;
    private final String link;

    public AdsItem(final Context context, final String imageURL, final String link) {
        this.context = context;
        this.imageURL = imageURL;
        this.link = link;
    }

    /**
     * The cached banner image, else the default ad image.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = new WebImageCache(context).get(imageURL);
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_default_ad);
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLink() {
        return link;
    }
}
