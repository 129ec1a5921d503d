// Stand-in for the android-smart-image-view library, which no registry serves: an image that
// SmartImageView loads off the main thread.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {

    Bitmap getBitmap(Context context);
}
