// Stand-in for the android-smart-image-view library, which no registry serves: downloaded images
// kept in memory and as PNG files in the cache folder web_image_cache, a file a URL.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebImageCache {

    private final Map<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<>();
    private final File diskCacheDir;

    public WebImageCache(Context context) {
        diskCacheDir = new File(context.getCacheDir(), "web_image_cache");
        diskCacheDir.mkdirs();
    }

    public Bitmap get(String url) {
        SoftReference<Bitmap> reference = memoryCache.get(url);
        Bitmap bitmap = reference == null ? null : reference.get();
        if (bitmap == null) {
            File file = getFile(url);
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    memoryCache.put(url, new SoftReference<>(bitmap));
                }
            }
        }
        return bitmap;
    }

    /**
     * Writes the PNG on the calling thread, whereas the library's cache hands the disk write to a
     * background thread.
     */
    public void put(String url, Bitmap bitmap) {
        memoryCache.put(url, new SoftReference<>(bitmap));
        try (FileOutputStream out = new FileOutputStream(getFile(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            getFile(url).delete();
        }
    }

    public void remove(String url) {
        memoryCache.remove(url);
        getFile(url).delete();
    }

    private File getFile(String url) {
        return new File(diskCacheDir, url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+"));
    }
}
