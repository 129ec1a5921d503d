/*
 * Routes log calls to android.util.Log, each gated by the shared static currentLevel through
 * LogLevel.isEnabled. setLevel changes that level for every caller at once and also writes the
 * level's name to ORMLite's logger-level system property, so library logging follows the same
 * setting.
 */
package com.renberen.module.android.library.core.logger;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Logger {

    /**
     * Starts at DEBUG until setLevel is called.
     */
    private static LogLevel currentLevel = LogLevel.DEBUG;

    
    public static void e(final String tag, final String msg){
        if(currentLevel.isEnabled(LogLevel.ERROR)) Log.e(tag, msg);
    }
    
    public static void e(final String tag, final String msg, final Throwable throwable){
        if(currentLevel.isEnabled(LogLevel.ERROR)) Log.e(tag, msg, throwable);
    }
    
    public static void e(final Context context, final String tag, final String msg, final String toastMsg, final int duration){
        if(currentLevel.isEnabled(LogLevel.ERROR)) Log.e(tag, msg);
        // The toast is shown even when the current level disables error logging.
        Toast.makeText(context, toastMsg, duration).show();
    }
    
    public static void d(final String tag, final String msg){
        if(currentLevel.isEnabled(LogLevel.DEBUG)) Log.d(tag, msg);
    }
    
    public static void i(final String tag, final String msg){
        if(currentLevel.isEnabled(LogLevel.INFO)) Log.i(tag, msg);
    }
    
    public static void w(final String tag, final String msg){
        if(currentLevel.isEnabled(LogLevel.WARN)) Log.w(tag, msg);
    }

    public static void setLevel(final LogLevel level){
        currentLevel = level;
        System.setProperty("com.j256.ormlite.logger.level", level.name());
    }

}
