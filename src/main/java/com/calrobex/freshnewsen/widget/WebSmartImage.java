/*
 * Loads a bitmap for a URL through one shared WebImageCache. On a miss it downloads over HTTP with
 * a 5 s connect and 10 s read timeout, and caches the result when decoding succeeds. The cache is
 * a static field created on the first getBitmap call, so removeFromCache clears nothing before
 * then. remove also deletes the disk file named by getCacheKey under the app's cache directory.
 */
package com.calrobex.freshnewsen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.image.SmartImage;
import com.loopj.android.image.WebImageCache;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WebSmartImage implements SmartImage {
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    private static WebImageCache webImageCache;

    public static void remove(Context context, String url) {
    	String path = context.getCacheDir().getAbsolutePath() + "/" + "web_image_cache/";
        final File file = new File(path, getCacheKey(url));

        if (file.exists() && file.isFile()) {
            file.delete();
        }

        if (webImageCache != null) {
            webImageCache.remove(url);
        }
    }

    private static String getCacheKey(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        } else {
            return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        }
    }

    private String url;

    public WebSmartImage(String url) {
        this.url = url;
    }

    /**
     * Runs network I/O on the calling thread. Returns null for a null URL or a failed download;
     * failures are not cached, so the next call tries again.
     */
    public Bitmap getBitmap(Context context) {
        if (webImageCache == null) {
            webImageCache = new WebImageCache(context);
        }

        Bitmap bitmap = null;
        if (url != null) {
            // First try the cache
            bitmap = webImageCache.get(url);

            if (bitmap == null) {
                // Not found in cache, download it from the web
                bitmap = getBitmapFromUrl(url);

                // Add it to the cache for the next round
                if (bitmap != null) {
                    webImageCache.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }

    private Bitmap getBitmapFromUrl(final String url) {
        Bitmap b = null;
        try {
            final URL aURL = new URL(url);
            final URLConnection conn = aURL.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            final InputStream in = (InputStream) conn.getContent();
            // decodeStream gives null for data that is not an image, so nothing is cached for it;
            // any exception is printed and null is returned.
            b = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Unlike remove, this clears only the cache object and does not delete the disk file itself.
     */
    public static void removeFromCache(String url) {
        if (webImageCache != null) {
            webImageCache.remove(url);
        }
    }
}
