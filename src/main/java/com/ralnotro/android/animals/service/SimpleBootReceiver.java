/*
 * When the device finishes booting, this schedules a daily repeating alarm that starts
 * SimpleIntentService at 17:15 local time. Any exception while scheduling is logged instead of
 * being thrown.
 */
package com.ralnotro.android.animals.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class SimpleBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Only the hour and minute change, so the date and seconds stay as they are now;
				// if 17:15 has already passed today, AlarmManager fires the alarm at once.
				calendar.set(Calendar.HOUR_OF_DAY, 17);
				calendar.set(Calendar.MINUTE, 15);

				Intent myIntent = new Intent(context, SimpleIntentService.class);
				// Every boot uses the same request code and flag, so the new alarm replaces any
				// earlier one.
				PendingIntent pendingIntent = PendingIntent.getService(
						context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmMgr = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);

				// Repeats once a day. RTC does not wake the device, so a missed alarm waits until it
				// is awake.
				alarmMgr.setRepeating(AlarmManager.RTC,
						calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
			} catch (Exception e) {
				Log.e("error", "alarm: " + e.toString());
			}
		}
	}
}
