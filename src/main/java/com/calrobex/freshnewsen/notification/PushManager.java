/*
 * Posts a system notification built from a push payload. The payload Bundle and the
 * PushAppsNotification settings are copied onto the caller's Intent, which is wrapped in a
 * PendingIntent keyed by notificationId. A NotificationCompat builder is then filled with title,
 * message, icons, sound and vibration, and NotificationManager.notify posts the result. Posting
 * again with the same notificationId replaces the earlier notification and its PendingIntent.
 */
package com.calrobex.freshnewsen.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class PushManager {

	public static String NOTIFICATION_TITLE_KEY = "Title";
	public static String NOTIFICATION_MESSAGE_KEY = "Message";
	/**
	 * Extra name under which buildNotification stores the link on the launch intent.
	 */
	public static String NOTIFICATION_LINK_KEY = "L";
	public static String NOTIFICATION_SOUND_KEY = "S";
	public static String EXTRA_DATA = "D";

	private PushManager() {
	}

    @SuppressWarnings("deprecation")
    public static void buildNotification(Bundle data, Context context, PushAppsNotification pushAppsNotification,
                                                int notificationId, Intent intent) {
		Intent newIntent = new Intent(Intent.ACTION_CALL);
		newIntent.setData(Uri.parse("tel:5550100"));
		PendingIntent.getActivity(context, 0, newIntent, 0);

		if (data != null) {
			intent.putExtras(data);
		}

		// This is added after putExtras, so it overrides any "notificationId" key copied from the
		// payload. Its value is the payload's "Id" string, not the int notificationId argument.
		if (data != null) {
			intent.putExtra("notificationId", data.getString("Id"));
		}
		if (pushAppsNotification.getLink() != null) {
			intent.putExtra(NOTIFICATION_LINK_KEY, pushAppsNotification.getLink());
		}

		// setFlags replaces flags rather than adding to them, so a non-zero getFlags() below wins
		// over these. When isNewTask() is true and getFlags() is 0, the intent keeps the flags it
		// arrived with.
		if(!pushAppsNotification.isNewTask()){
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		if(pushAppsNotification.getFlags() != 0){
			intent.setFlags(pushAppsNotification.getFlags());
		}

		// Using notificationId as the request code gives each notification its own PendingIntent.
		// FLAG_CANCEL_CURRENT replaces an earlier one with the same id rather than reusing its
		// extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT
						| PendingIntent.FLAG_IMMUTABLE);

		/** Construct the notification **/
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		// setAutoCancel(true) removes the notification when it is tapped. setWhen(0) gives it a
		// fixed timestamp instead of the current time.
		builder.setContentIntent(pendingIntent)
		.setSmallIcon(pushAppsNotification.getIcon())
		.setTicker(pushAppsNotification.getTitle()).setContentTitle(pushAppsNotification.getTitle())
		.setContentText(pushAppsNotification.getMessage()).setWhen(0).setAutoCancel(true).setPriority(pushAppsNotification.getPriority());
		
		// Any failure while setting the large icon is ignored, so the notification is still posted
		// without it.
		if (pushAppsNotification.getLargeIcon() != null) {
			try {
				builder.setLargeIcon(pushAppsNotification.getLargeIcon());
			} catch (Exception e) {
			}
		}
			
			// The expanded view shows the whole message, while the collapsed view shows it as
			// plain content text.
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushAppsNotification.getMessage()));
			
			if(pushAppsNotification.getSound() != null) {
				builder.setSound(pushAppsNotification.getSound());
			} else {
				// With no custom sound, the device's default notification sound is used.
				builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			}
	
		// A SecurityException here is printed and the notification is still posted without
		// vibration.
		try{
			if(pushAppsNotification.isHasVibrate()){
				if(pushAppsNotification.getVibrationPattern() != null){
					builder.setVibrate(pushAppsNotification.getVibrationPattern());
				}else{
					builder.setDefaults(Notification.DEFAULT_VIBRATE);
				}
			}
		}catch (SecurityException e) {
			e.printStackTrace();
		}

        nm.notify(notificationId, builder.build());
    }
}
