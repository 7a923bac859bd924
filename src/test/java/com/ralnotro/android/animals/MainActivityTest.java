/*
 * Robolectric tests of the main menu as reached through MainActivity. Each test seeds Preferences,
 * launches the manifest's launcher activity and clicks menu buttons. It then checks started
 * intents, dialogs looked up by their fragment tags, the stored preferences and the music stream
 * mute state. The helpers idle the main looper after each click so that fragment transactions and
 * posted work finish before the asserts. tearDown resets the static billing answer that one test
 * changes.
 */
package com.ralnotro.android.animals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.ralnotro.android.animals.activity.MainActivity;
import com.ralnotro.android.animals.activity.PlayActivity;
import com.ralnotro.android.animals.dialog.PremiumDialog;
import com.ralnotro.android.animals.dialog.RateDialog;
import com.ralnotro.android.animals.dialog.ScoreDialog;
import com.ralnotro.android.animals.dialog.SettingsDialog;
import com.ralnotro.android.animals.fragment.MainFragment;
import com.ralnotro.android.animals.utility.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Replaced by each launch, so a test that launches several times always works with the newest
	 * activity.
	 */
	private MainActivity mActivity;

	@After
	public void tearDown() {
		// The paid answer is static; without this reset it would carry over into later tests.
		InAppBilling.setAnswerPaid(false);
	}

	private static Preferences preferences() {
		// A fresh Preferences over the application, so the test reads back whatever the app wrote.
		return new Preferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the launcher activity of the manifest, as the host does. */
	private void launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest stops naming MainActivity as the launcher.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// setup drives create, start and resume, so MainFragment's onCreate counts this launch.
		mActivity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
	}

	private static void idle() {
		// Runs every task due now without advancing the paused clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the dialogs' 300 ms exit animation end. */
	private static void idleAnimation() {
		// Moves the clock 1000 ms, which leaves margin beyond the 300 ms animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private DialogFragment open(int button, String tag) {
		mActivity.findViewById(button).performClick();
		idle();
		// Returns null when the click showed no dialog under that tag.
		return (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static String text(DialogFragment dialog, int id) {
		return ((TextView) dialog.getView().findViewById(id)).getText().toString();
	}

	private static void click(DialogFragment dialog, int id) {
		dialog.getView().findViewById(id).performClick();
		idle();
	}

	private boolean isShown(String tag) {
		// A dialog counts as gone only after its fragment has been removed, which takes the exit
		// animation.
		return mActivity.getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	@Test
	public void launchShowsTheMenuRecordsTheTimeAndMutesWhileSoundIsOff() {
		// Sound is turned off before launch, so the activity is expected to mute the music stream
		// while it starts.
		preferences().setSoundOn(false);
		// Taken before launch, so the stored opening time must be at or after this value.
		long before = System.currentTimeMillis();
		launch();
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MainFragment);
		assertTrue(preferences().getLastTimeOpened() >= before);
		AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void playButtonsStartTheGameAtTheirSize() {
		launch();
		int[] buttons = {R.id.main_easy_button, R.id.main_medium_button, R.id.main_hard_button};
		// Index 0 to 2 maps to sizes 3 to 5, matching MainFragment's startGame.
		for (int i = 0; i < buttons.length; i++) {
			mActivity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity consumes the intent, so each pass sees only its own button's
			// start.
			Intent intent = shadowOf(mActivity).getNextStartedActivity();
			assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(3 + i, intent.getIntExtra(PlayActivity.INTENT_ACTUAL_SIZE, 0));
			// The default of -1 makes a missing extra fail instead of passing as 0.
			assertEquals(0, intent.getIntExtra(PlayActivity.INTENT_ACTUAL_LEVEL, -1));
			assertEquals(0, intent.getIntExtra(PlayActivity.INTENT_ACTUAL_SCORE, -1));
			assertEquals(R.anim.zoom_in, shadowOf(mActivity).getPendingTransitionEnterAnimationResourceId());
		}
	}

	@Test
	public void scoreDialogShowsTheStoredScoresAndBackLeavesIt() {
		preferences().setHighscoreEasy(120);
		preferences().setHighscoreMedium(340);
		preferences().setHighscoreHard(560);
		launch();
		DialogFragment dialog = open(R.id.main_score_button, "score");
		assertTrue(dialog instanceof ScoreDialog);
		assertEquals("120", text(dialog, R.id.score_dialog_easy_score_right));
		assertEquals("340", text(dialog, R.id.score_dialog_medium_score_right));
		assertEquals("560", text(dialog, R.id.score_dialog_hard_score_right));
		// Back needs both the down and the up event before the dialog reacts.
		dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idleAnimation();
		assertFalse(isShown("score"));
	}

	@Test
	public void settingsSaveStoresBothChoicesWhileCloseDiscardsThem() {
		launch();
		DialogFragment dialog = open(R.id.main_settings_button, "settings");
		assertTrue(dialog instanceof SettingsDialog);
		// Both boxes are toggled, then Close is pressed. The stored values must stay as they were
		// before, which the asserts expect to be true.
		click(dialog, R.id.settings_sound_checkbox);
		click(dialog, R.id.settings_timer_checkbox);
		click(dialog, R.id.settings_dialog_close);
		idleAnimation();
		assertFalse(isShown("settings"));
		assertTrue(preferences().isSoundOn());
		assertTrue(preferences().isTimeGame());

		// The reopened dialog must show the stored state; this time the toggles are saved and must
		// turn both settings off.
		dialog = open(R.id.main_settings_button, "settings");
		assertTrue(((CheckBox) dialog.getView().findViewById(R.id.settings_sound_checkbox)).isChecked());
		click(dialog, R.id.settings_sound_checkbox);
		click(dialog, R.id.settings_timer_checkbox);
		click(dialog, R.id.settings_save_button);
		idleAnimation();
		assertFalse(isShown("settings"));
		assertFalse(preferences().isSoundOn());
		assertFalse(preferences().isTimeGame());
		AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		// Saving with sound off must also mute the music stream, just as at launch.
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void premiumIsUnpaidUnlessTheBillingAnswersPaid() {
		launch();
		DialogFragment dialog = open(R.id.main_premium_button, "premium");
		assertTrue(dialog instanceof PremiumDialog);
		assertEquals(mActivity.getString(R.string.premium_dialog_buy),
				((Button) dialog.getView().findViewById(R.id.premium_buy_button)).getText().toString());
		click(dialog, R.id.premium_buy_button);
		// The dialog closes right after the buy click, whether or not the purchase was paid.
		assertFalse(isShown("premium"));
		assertFalse(preferences().getPremium());
		MainFragment menu = (MainFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		// 10001 is the menu's premium request code and is claimed; code 1 is not.
		assertTrue(menu.handleActivityResult(10001, Activity.RESULT_OK, null));
		assertFalse(menu.handleActivityResult(1, Activity.RESULT_OK, null));

		// From here the billing answers paid; tearDown puts this back.
		InAppBilling.setAnswerPaid(true);
		click(open(R.id.main_premium_button, "premium"), R.id.premium_buy_button);
		assertTrue(preferences().getPremium());
	}

	@Test
	public void everyFifthLaunchAsksForARatingUntilRated() {
		// A stored 3 means the first launch stores 4 and shows nothing, and the second stores 5
		// and asks for a rating.
		preferences().setLaunch(3);
		launch();
		assertFalse(isShown("rate"));
		launch();
		assertEquals(5, preferences().getLaunch());
		DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("rate");
		assertTrue(dialog instanceof RateDialog);
		click(dialog, R.id.rate_rate_button);
		Intent store = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ralnotro.android.animals", store.getDataString());
		assertTrue(preferences().isRated());
		assertFalse(isShown("rate"));

		// 9 becomes 10, a multiple of 5, but the app is now rated, so no dialog appears.
		preferences().setLaunch(9);
		launch();
		assertNull(mActivity.getSupportFragmentManager().findFragmentByTag("rate"));

		// With no app for the store page, Rate still marks the app rated and closes.
		preferences().setRated(false);
		preferences().setLaunch(9);
		launch();
		// With activity checks on, Robolectric's startActivity throws when no activity resolves
		// the intent, which exercises the path without a store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("rate"), R.id.rate_rate_button);
		assertTrue(preferences().isRated());
		assertFalse(isShown("rate"));
	}
}
