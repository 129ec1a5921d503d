/*
 * Application subclass that installs multidex before the base context attaches, then sets up ads,
 * preferences and error-only logging on create. It lazily builds one analytics tracker and keeps
 * one static radio MediaPlayer for the whole process. radioPlay creates and prepares that player
 * on first use and resumes it later, radioStop only pauses it, and any failure releases it so the
 * next radioPlay starts over. A separate per-instance player plays the list-updated sound.
 */
package com.calrobex.freshnewsen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.calrobex.freshnewsen.ad.AdsManager;
import com.renberen.module.android.library.core.logger.LogLevel;
import com.renberen.module.android.library.core.logger.Logger;
import com.renberen.module.android.library.core.util.PreferencesUtils;

@SuppressWarnings("deprecation")
public class FNApplication extends MultiDexApplication {
	private static final String TAG = "FNApplication";

	public static int canOpenFBApp;

	private static MediaPlayer radioPlayer;
	private MediaPlayer mediaPlayer = null;
    private Tracker mTracker;

	/**
	 * Synchronized so concurrent first callers share one tracker instead of each creating one.
	 */
	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(R.xml.app_tracker);
		}
		return mTracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AdsManager.getInstance().init(this.getBaseContext());
		PreferencesUtils.getInstance().init(Constants.SHARE_PREFERENCE, this.getBaseContext());
        Logger.setLevel(LogLevel.ERROR);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void attachBaseContext(Context base) {
		// Installed before super.attachBaseContext so classes from secondary dex files can load
		// during the rest of startup.
		MultiDex.install(base);
		super.attachBaseContext(base);
	}

	/**
	 * Returns false both when no player exists and when it is paused or still preparing.
	 */
	public static boolean isRadioPlay() {
		return radioPlayer != null && radioPlayer.isPlaying();
	}

	public static void radioPlay(final Context context, final MediaPlayer.OnPreparedListener listener) {
		try {
			// First call: the player streams RADIO_STREAM_URL and is prepared asynchronously, so
			// the listener fires later, after start. Only this call's listener is captured.
			if(radioPlayer == null) {
				radioPlayer = new MediaPlayer();
				radioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				radioPlayer.setDataSource(context, Uri.parse(Constants.RADIO_STREAM_URL));
				radioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						radioPlayer.start();
						if (listener != null) {
							listener.onPrepared(mp);
						}
					}
				});
				// A player that fails to prepare or play is dropped, so the next call prepares anew.
				radioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						mp.release();
						radioPlayer = null;
						return true;
					}
				});
				radioPlayer.prepareAsync();
			}
			else if(!radioPlayer.isPlaying()){
				radioPlayer.start();
				if (listener != null) {
					listener.onPrepared(radioPlayer);
				}
			}
		}
		catch (Exception ex) {
			// Exceptions are swallowed; only non-null messages are logged. The player is dropped,
			// so the next call starts over.
			if(ex.getMessage() != null) {
				Logger.e(TAG, ex.getMessage());
			}
			if(radioPlayer != null) {
				radioPlayer.release();
				radioPlayer = null;
			}
		}
	}

	/**
	 * Pauses instead of releasing, so the next radioPlay resumes the same stream through the start
	 * branch.
	 */
	public static void radioStop() {
		if(radioPlayer != null){
			radioPlayer.pause();
		}
	}

	public static boolean openApp(final Context context, final String packageName){
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if(intent == null){
			return false;
		}

		// Launch is posted to the main looper 150 ms later; true means only that a launch intent
		// was found, not that the activity started.
		Handler handler = new Handler(context.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				context.startActivity(intent);
			}
		}, 150);
		return true;
	}

	public void playListUpdatedSound(){
		try {
			// Created once, then reused on later calls.
			if(mediaPlayer == null){
				mediaPlayer = MediaPlayer.create(this.getBaseContext(), R.raw.update);
				mediaPlayer.setVolume(1f, 1f);
			}
			mediaPlayer.start();
		}
		catch (Exception ex){
			if(ex.getMessage() != null) {
				Logger.e(TAG, ex.getMessage());
			}
		}
	}
}
