/*
 * Runs each time the scheduled alarm fires and checks how long ago the stored last-opened time
 * was. If it was more than four days ago, it stores the current time, sends a tracker screen hit
 * and posts notification 1, which opens MainActivity with its parent back stack. Otherwise it only
 * sends a different screen hit. Storing the current time means at least four more days must pass
 * before the next notification.
 */
package com.ralnotro.android.animals.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.ralnotro.android.animals.AnimalsMemoryApplication;
import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.activity.MainActivity;
import com.ralnotro.android.animals.utility.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SimpleIntentService extends IntentService {

	public SimpleIntentService() {
		super("SimpleIntentService");
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {

		Preferences pref = new Preferences(getApplicationContext());
		// A missing value reads as 0, so the first run sees a huge elapsed time and posts the
		// notification.
		long lastTimeOpened = pref.getLastTimeOpened();
		long elapsedTime = System.currentTimeMillis() - lastTimeOpened;
		//if more than 4 days send notification
		if (elapsedTime > 4 * 24 * 60 * 60 * 1000) {
			// This is written before notifying, so the four-day window restarts even if a later
			// step fails.
			pref.setLastTimeOpened(System.currentTimeMillis());
			
			// Tracker failures are caught and logged, so they never stop the notification from
			// being posted.
			try {
				AnimalsMemoryApplication application = (AnimalsMemoryApplication) getApplication();
				Tracker t = application
						.getTracker(AnimalsMemoryApplication.TrackerName.APP_TRACKER);
		
				t.setScreenName("Succesfull Notification");
				t.send(new HitBuilders.AppViewBuilder().build());
			} catch (Exception e) {
				Log.e("error", "error: " + e.toString());
			}
			workIntent.getDataString();

			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_notifiation);		
	
		Intent resultIntent = new Intent(this, MainActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(MainActivity.class);
		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending intent, which is
		// refreshed on each notification.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification once the user taps it.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setLargeIcon(icon).setSmallIcon(R.drawable.ic_notification_small)
				.setContentTitle(getResources().getString(R.string.notification_title)).setContentIntent(resultPendingIntent)
				.setAutoCancel(true).setContentText(getResources().getString(R.string.notification_subtitle));

		// Gets an instance of the NotificationManager service
		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Builds the notification and issues it.

		mNotifyMgr.notify(1, builder.build());
		
		} else {
			try {
				AnimalsMemoryApplication application = (AnimalsMemoryApplication) getApplication();
				Tracker t = application
						.getTracker(AnimalsMemoryApplication.TrackerName.APP_TRACKER);
		
				t.setScreenName("UNSuccesfull Notification");
				t.send(new HitBuilders.AppViewBuilder().build());
			} catch (Exception e) {
				Log.e("error", "error: " + e.toString());
			}		
		}
	}
}
