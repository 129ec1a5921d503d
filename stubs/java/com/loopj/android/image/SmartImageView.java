// Stand-in for the android-smart-image-view library, which no registry serves: an ImageView that
// loads a SmartImage on a background thread and shows it on the main thread.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {

    private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the current image when the new one can't be loaded.
     */
    public void setImage(final SmartImage image) {
        final Context context = getContext();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = image.getBitmap(context);
                if (bitmap != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
