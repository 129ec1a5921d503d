/*
 * A single-line TextView that scrolls its text as a marquee without end, with a way to scale that
 * scroll speed. setUp sets marquee ellipsizing, endless repeat and the selected state that the
 * marquee needs to run. setMarqueeSpeed reaches the framework's private marquee object by
 * reflection and multiplies its speed field.
 */
package com.calrobex.freshnewsen.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;

/**
 * TextView that always marquees.
 */
public class RunningTextView extends AppCompatTextView {
	public RunningTextView(Context context) {
		this(context, null);

		setUp();
	}

	public RunningTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);

		setUp();
	}

	public RunningTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setUp();
	}

	private void setUp() {
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setHorizontalFadingEdgeEnabled(true);
		// -1 repeats the scroll forever.
		setMarqueeRepeatLimit(-1);

		setFocusable(true);
		setFocusableInTouchMode(true);
		setHorizontallyScrolling(true);
		setSelected(true);
	}

    /**
     * Changes nothing while mMarquee is still null or the field is missing; a multiplier of 2
     * doubles the current speed, and calls add up.
     */
    public void setMarqueeSpeed(float multiplier) {
        setSelected(true);
        try {
            Field f = TextView.class.getDeclaredField("mMarquee");
            f.setAccessible(true);
            Object o = f.get(this);
            if (o != null) {
                f = o.getClass().getDeclaredField(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "mPixelsPerMs" : "mPixelsPerSecond");
                f.setAccessible(true);
                float v = f.getFloat(o);
                f.setFloat(o, v * multiplier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
