/*
 * Holds the settings of one notification built from a push payload: the target link, small and
 * large icons, title, message, priority, intent flags, sound and vibration. It only stores values,
 * and the code that builds the notification reads them back through the getters. A field that is
 * never set keeps Java's default: null for objects, 0 for ints and false for booleans.
 */
package com.calrobex.freshnewsen.notification;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What a push payload asks the posted notification to show and do.
 */
public class PushAppsNotification {

    private String link;
    /**
     * A drawable resource id, where 0 means none was set.
     */
    private int icon;
    private String title;
    private String message;
    private int priority;
    private Bitmap largeIcon;
    private boolean newTask;
    private int flags;
    private Uri sound;
    /**
     * This flag and the pattern are separate fields, so a pattern can be stored while vibration
     * stays off.
     */
    private boolean hasVibrate;
    /**
     * The setter stores the caller's array without copying it, so later changes by the caller show
     * through getVibrationPattern.
     */
    private long[] vibrationPattern;

    public String getLink() {
        return link;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(final int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(final Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public boolean isNewTask() {
        return newTask;
    }

    public void setNewTask(final boolean newTask) {
        this.newTask = newTask;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(final int flags) {
        this.flags = flags;
    }

    public Uri getSound() {
        return sound;
    }

    public void setSound(final Uri sound) {
        this.sound = sound;
    }

    public boolean isHasVibrate() {
        return hasVibrate;
    }

    public void setHasVibrate(final boolean hasVibrate) {
        this.hasVibrate = hasVibrate;
    }

    public long[] getVibrationPattern() {
        return vibrationPattern;
    }

    public void setVibrationPattern(final long[] vibrationPattern) {
        this.vibrationPattern = vibrationPattern;
    }
}
