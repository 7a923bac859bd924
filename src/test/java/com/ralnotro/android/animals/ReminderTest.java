/*
 * Robolectric tests of the reminder path. A boot broadcast should schedule a daily alarm whose
 * PendingIntent starts SimpleIntentService. The service should post one notification that opens
 * MainActivity, but only when the stored last-opened time is old enough.
 */
package com.ralnotro.android.animals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralnotro.android.animals.activity.MainActivity;
import com.ralnotro.android.animals.service.SimpleIntentService;
import com.ralnotro.android.animals.utility.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * One day in milliseconds, 86,400,000; the L keeps the product a long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final Application mApplication = RuntimeEnvironment.getApplication();

	private List<Notification> runServiceOpenedBefore(long millis) {
		// The time is stored relative to now, so the outcome does not depend on when the test
		// runs.
		new Preferences(mApplication).setLastTimeOpened(System.currentTimeMillis() - millis);
		// create followed by handleIntent runs the service's work synchronously on the test
		// thread.
		Robolectric.buildIntentService(SimpleIntentService.class, new Intent()).create().handleIntent();
		NotificationManager manager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void bootSetsADailyAlarmThatStartsTheService() {
		// The broadcast reaches the boot receiver declared in the manifest; the idle that follows
		// delivers it.
		mApplication.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		AlarmManager alarmManager = (AlarmManager) mApplication.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		// RTC fires by wall-clock time and does not wake the device.
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(DAY, alarm.getIntervalMs());
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(alarm.getTriggerAtMs());
		// The first trigger is at 17:15 local time.
		assertEquals(17, time.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, time.get(Calendar.MINUTE));
		// getSavedIntent unwraps the PendingIntent so its target component can be checked.
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(SimpleIntentService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void serviceRemindsWhenLastOpenedOverFourDaysAgo() {
		// Five days ago lies past the reminder threshold.
		List<Notification> notifications = runServiceOpenedBefore(5 * DAY);
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		assertEquals(mApplication.getString(R.string.notification_title),
				shadowOf(notification).getContentTitle().toString());
		assertEquals(mApplication.getString(R.string.notification_subtitle),
				shadowOf(notification).getContentText().toString());
		// contentIntent can carry a stack of intents; the last one is the screen shown, which must
		// be MainActivity.
		Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(MainActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
		// Reminding also refreshes the last-opened time to within a day, which by the silent case
		// below means the next daily run posts nothing.
		assertTrue(System.currentTimeMillis() - new Preferences(mApplication).getLastTimeOpened() < DAY);
	}

	@Test
	public void serviceStaysSilentWhenOpenedADayAgo() {
		// A value one day ago is below the threshold, so no notification is posted.
		assertEquals(0, runServiceOpenedBefore(DAY).size());
	}
}
