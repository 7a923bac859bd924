/*
 * Robolectric tests of the game screen. Each test starts PlayActivity with level, score and size
 * extras. It reads PlayFragment's private mCards by reflection to learn every cell's picture, taps
 * cells by their view ids, and advances the paused looper clock so flips and the countdown run.
 * Sounds are identified by recording every ShadowMediaPlayer that is created and comparing the
 * newest one's data source. The pair check is not driven by the looper clock alone, so awaitCheck
 * also sleeps in real time between idles.
 */
package com.ralnotro.android.animals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralnotro.android.animals.activity.PlayActivity;
import com.ralnotro.android.animals.dialog.PlayDialog;
import com.ralnotro.android.animals.fragment.PlayFragment;
import com.ralnotro.android.animals.utility.Preferences;
import com.ralnotro.android.animals.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	/**
	 * These are the four sounds the screen can play.
	 */
	private static final int[] SOUNDS = {R.raw.wrong_answer, R.raw.right_answer, R.raw.game_win, R.raw.game_over};

	private final List<ShadowMediaPlayer> mPlayers = new ArrayList<ShadowMediaPlayer>();
	private ActivityController<PlayActivity> mController;
	private PlayActivity mActivity;

	@Before
	public void setUp() {
		for (final int sound : SOUNDS) {
			// The shadow player rejects data sources that have no registered media info. Here each
			// sound gets a 100 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(dataSource(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		// Players are appended in the order they are created, so the last element is the most
		// recent sound.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				mPlayers.add(shadow);
			}
		});
	}

	private void assertLastSound(int sound) {
		// Throws an index error instead of failing the assert when no sound has played yet.
		assertEquals(dataSource(sound), mPlayers.get(mPlayers.size() - 1).getDataSource());
	}

	private static DataSource dataSource(int sound) {
		// This URI must match the way the app sets its player's data source, or no sound compares
		// equal.
		return DataSource.toDataSource("android.resource://com.ralnotro.android.animals/" + sound);
	}

	private static Preferences preferences() {
		return new Preferences(RuntimeEnvironment.getApplication());
	}

	/** Starts PlayActivity with the extras PlayDialog and the menu give it. */
	private void start(int level, int score, int size) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
		intent.putExtra(PlayActivity.INTENT_ACTUAL_LEVEL, level);
		intent.putExtra(PlayActivity.INTENT_ACTUAL_SCORE, score);
		intent.putExtra(PlayActivity.INTENT_ACTUAL_SIZE, size);
		start(intent);
	}

	private void start(Intent intent) {
		// setup does not give window focus, so it is given here. The clock test shows that ticking
		// resumes only after focus returns.
		mController = Robolectric.buildActivity(PlayActivity.class, intent).setup();
		mController.windowFocusChanged(true);
		mActivity = mController.get();
		// The board is built on the first layout pass, a frame later.
		idleFor(50);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private int[][][] cards() throws Exception {
		// Relies on the private field name and its [column][row][...] shape, where index 1 holds
		// the picture. Renaming the field breaks every test here.
		Field field = PlayFragment.class.getDeclaredField("mCards");
		field.setAccessible(true);
		return (int[][][]) field.get(mActivity.getSupportFragmentManager().findFragmentById(R.id.play_fragment));
	}

	private LinearLayout cell(int column, int row) {
		// Cell view ids follow column * 100 + row; for example, column 2, row 3 is id 203.
		return (LinearLayout) mActivity.findViewById(column * 100 + row);
	}

	/** The cells of the board, by column then row, with the picture each hides. */
	private List<int[]> board() throws Exception {
		int[][][] cards = cards();
		List<int[]> cells = new ArrayList<int[]>();
		for (int i = 0; i < cards.length; i++) {
			for (int j = 0; j < cards[i].length; j++) {
				// Each entry is {column, row, picture}, in column-then-row order.
				cells.add(new int[] {i, j, cards[i][j][1]});
			}
		}
		return cells;
	}

	/**
	 * With same true this finds the first other cell with the same picture, and with false the
	 * first with a different one. It throws when there is none.
	 */
	private int[] partnerOf(int[] cell, boolean same) throws Exception {
		for (int[] other : board()) {
			boolean isOther = other[0] != cell[0] || other[1] != cell[1];
			if (isOther && (other[2] == cell[2]) == same) {
				return other;
			}
		}
		throw new AssertionError("no cell");
	}

	/** Taps two cells and waits for the check that PlayFragment's Timer asks for 1.4 s later. */
	private void tapPair(int[] first, int[] second) throws Exception {
		cell(first[0], first[1]).performClick();
		cell(second[0], second[1]).performClick();
		idle();
		awaitCheck(first);
	}

	/** Waits in real time until the open cell is hidden or turned back. */
	private void awaitCheck(int[] opened) throws Exception {
		LinearLayout cell = cell(opened[0], opened[1]);
		View face = cell.getChildAt(0);
		// The loop ends when the cell is no longer VISIBLE (found) or its first child changes
		// (turned back). It is capped at 100 waits of 100 ms, so a broken check fails within about
		// 10 s instead of hanging.
		for (int wait = 0; wait < 100 && cell.getVisibility() == View.VISIBLE && cell.getChildAt(0) == face; wait++) {
			Thread.sleep(100);
			idle();
		}
	}

	private void findAllPairs() throws Exception {
		for (int[] cell : board()) {
			// board lists both cells of every pair, so the second cell of a found pair is skipped
			// once it is hidden.
			if (cell(cell[0], cell[1]).getVisibility() == View.VISIBLE) {
				tapPair(cell, partnerOf(cell, true));
			}
		}
	}

	private PlayDialog dialog() {
		// The dialog is found by type across all fragments rather than by a tag.
		for (Object fragment : mActivity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof PlayDialog) {
				return (PlayDialog) fragment;
			}
		}
		return null;
	}

	private String dialogText(int id) {
		return ((TextView) dialog().getView().findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	@Test
	public void eachSizeBuildsItsShuffledBoardAtLevelOne() throws Exception {
		// Each entry is {size extra, expected rows, expected columns}. For example, size 4 gives 3
		// columns of 4, which is 12 cells and 6 pairs.
		int[][] sizes = {{3, 3, 2}, {4, 4, 3}, {5, 5, 4}};
		for (int[] size : sizes) {
			start(0, 0, size[0]);
			int[][][] cards = cards();
			assertEquals(size[2], cards.length);
			assertEquals(size[1], cards[0].length);
			int[] count = new int[24];
			for (int[] cell : board()) {
				count[cell[2]]++;
				// An untouched cell holds a single child; after a flip it holds two.
				assertEquals(1, cell(cell[0], cell[1]).getChildCount());
			}
			for (int picture = 0; picture < 24; picture++) {
				// Each of the 24 pictures appears either not at all or exactly twice, so every
				// card has one partner.
				assertTrue(count[picture] == 0 || count[picture] == 2);
			}
			// Level extra 0 is shown as " 1", with a leading space.
			assertEquals(" 1", text(R.id.play_level_right));
			assertEquals(" 0", text(R.id.play_score_right));
			assertEquals(View.VISIBLE, mActivity.findViewById(R.id.play_timer_root).getVisibility());
			// Each activity is torn down before the next size starts.
			mController.pause().stop().destroy();
		}
	}

	@Test
	public void pairScoresAndHidesWhileMissTurnsBackAndThirdTapIsIgnored() throws Exception {
		start(0, 0, 4);
		int[] first = board().get(0);
		int[] miss = partnerOf(first, false);
		// third ends up as the last cell that is neither first nor miss.
		int[] third = null;
		for (int[] cell : board()) {
			if (!Arrays.equals(cell, first) && !Arrays.equals(cell, miss)) {
				third = cell;
			}
		}
		cell(first[0], first[1]).performClick();
		cell(miss[0], miss[1]).performClick();
		cell(third[0], third[1]).performClick();
		// 600 ms is enough for the flip animations to finish.
		idleFor(600);
		// The flip shows the face of both open cards; the third tap turned nothing.
		assertEquals(View.VISIBLE, cell(first[0], first[1]).getChildAt(0).getVisibility());
		assertEquals(View.GONE, cell(first[0], first[1]).getChildAt(1).getVisibility());
		assertEquals(1, cell(third[0], third[1]).getChildCount());
		awaitCheck(first);
		// Gives the turn back time to finish after the check.
		idleFor(600);
		assertLastSound(R.raw.wrong_answer);
		for (int[] cell : new int[][] {first, miss}) {
			assertEquals(View.VISIBLE, cell(cell[0], cell[1]).getVisibility());
			assertEquals(View.GONE, cell(cell[0], cell[1]).getChildAt(0).getVisibility());
			assertEquals(View.VISIBLE, cell(cell[0], cell[1]).getChildAt(1).getVisibility());
		}
		// A miss leaves the score unchanged; the pair below adds 10.
		assertEquals(" 0", text(R.id.play_score_right));

		int[] pair = partnerOf(first, true);
		tapPair(first, pair);
		assertLastSound(R.raw.right_answer);
		assertEquals(View.INVISIBLE, cell(first[0], first[1]).getVisibility());
		assertEquals(View.INVISIBLE, cell(pair[0], pair[1]).getVisibility());
		assertEquals(" 10", text(R.id.play_score_right));
	}

	@Test
	public void clockCountsDownStopsOnPauseAndAtZeroLosesTheGame() throws Exception {
		start(0, 0, 3);
		// Half seconds keep the checks away from the ticks.
		idleFor(5500);
		String time = text(R.id.play_timer_text);
		// Easy level 1 starts at 120 seconds, so after 5.5 s the clock must show less.
		assertTrue(Integer.parseInt(time) < 120);
		mController.pause();
		// While paused, 5 s must pass without a tick.
		idleFor(5000);
		mController.resume();
		idle();
		assertEquals(time, text(R.id.play_timer_text));
		mController.windowFocusChanged(true);
		idleFor(1500);
		// 1.5 s after focus returns, exactly one second has been taken off.
		assertEquals(Integer.parseInt(time) - 1, Integer.parseInt(text(R.id.play_timer_text)));
		assertEquals(null, dialog());

		// 130 s is far beyond any time left, so the clock reaches zero and the game is lost.
		idleFor(130000);
		// The clock text is padded to three characters.
		assertEquals("  0", text(R.id.play_timer_text));
		assertLastSound(R.raw.game_over);
		assertEquals(getString(R.string.play_dialog_game_over_bottom), dialogText(R.id.dialog_play_title_bottom));
		// Turned while the loss shows: the ended game's clock stays stopped and no second dialog opens.
		mController.recreate();
		mActivity = mController.get();
		idleFor(3000);
		int dialogs = 0;
		for (Object fragment : mActivity.getSupportFragmentManager().getFragments()) {
			dialogs += fragment instanceof PlayDialog ? 1 : 0;
		}
		assertEquals(1, dialogs);
		dialog().getView().findViewById(R.id.dialog_play_next_level_root).performClick();
		// At game over, the dialog's button finishes the screen without starting another level.
		assertTrue(mActivity.isFinishing());
		assertEquals(null, shadowOf(mActivity).getNextStartedActivity());
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void withTimerOffThereIsNoClockRow() {
		preferences().setTimeGame(false);
		start(0, 0, 3);
		assertEquals(View.GONE, mActivity.findViewById(R.id.play_timer_root).getVisibility());
		// 200 s would be more than any clock allows, yet with the timer off no loss dialog
		// appears.
		idleFor(200000);
		assertEquals(null, dialog());
	}

	@Test
	public void levelWonAddsLeftoverSecondsAndItsButtonStartsTheNextLevel() throws Exception {
		Utility.Color color = Utility.getActualColor();
		// Starts with score 20; after 10.5 s about 109 of the 120 seconds remain.
		start(0, 20, 3);
		idleFor(10500);
		findAllPairs();
		idleFor(2000);
		assertLastSound(R.raw.game_win);
		// The bar keeps the seconds left at the win, which the clock then moves into the score.
		int left = ((ProgressBar) mActivity.findViewById(R.id.play_timer_progress)).getProgress();
		assertTrue(left > 100 && left < 110);
		assertEquals("  0", text(R.id.play_timer_text));
		// Example: the starting 20, plus 3 pairs at 10 points each, plus 105 seconds left, gives
		// 155.
		int score = 20 + 30 + left;
		assertEquals(String.valueOf(score), dialogText(R.id.dialog_play_score_value));
		// The title shows the number of the level just won, level 1 for extra 0.
		assertEquals(getString(R.string.play_dialog_level) + " 1", dialogText(R.id.dialog_play_title_up));

		dialog().getView().findViewById(R.id.dialog_play_next_level_root).performClick();
		assertTrue(mActivity.isFinishing());
		// Going to the next level advances Utility's colour theme; the enum is compared by
		// identity.
		assertFalse(color == Utility.getActualColor());
		Intent next = shadowOf(mActivity).getNextStartedActivity();
		// The intent the app started is reused, so level and score come from the app's own extras.
		start(next);
		assertEquals(" 2", text(R.id.play_level_right));
		assertEquals(" " + score, text(R.id.play_score_right));
		// Level 2 of easy has 10 seconds less.
		assertEquals("110", text(R.id.play_timer_text));
	}

	@Test
	public void tenthLevelWinsTheGameAndStoresHighScoreOnlyForPremium() throws Exception {
		preferences().setTimeGame(false);
		// Level extra 9 is shown as 10, the last level.
		start(9, 500, 3);
		findAllPairs();
		assertEquals(getString(R.string.play_dialog_game_won_up), dialogText(R.id.dialog_play_title_up));
		// With the timer off there is no time bonus, so the total is 500 + 30 = 530. A non-premium
		// win still stores no high score.
		assertEquals(0, preferences().getHighscoreEasy());
		assertEquals(View.GONE, dialog().getView().findViewById(R.id.dialog_play_highscore).getVisibility());

		preferences().setPremium(true);
		// Preferences persist between starts within one test, so this run sees premium set.
		start(9, 500, 3);
		findAllPairs();
		assertEquals(530, preferences().getHighscoreEasy());
		assertEquals(View.VISIBLE, dialog().getView().findViewById(R.id.dialog_play_highscore).getVisibility());
		dialog().getView().findViewById(R.id.dialog_play_next_level_root).performClick();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void backFinishesWithTheZoomTransition() {
		start(0, 0, 3);
		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
		// The zoom_in enter animation must be applied when back finishes the screen.
		assertEquals(R.anim.zoom_in, shadowOf(mActivity).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void bannerHoldsAnAdViewUnlessPremium() {
		start(0, 0, 3);
		FrameLayout banner = (FrameLayout) mActivity.findViewById(R.id.adMobViewPlay);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// For a non-premium user the banner holds an AdView; premium hides the banner and leaves
		// it empty.
		assertTrue(banner.getChildAt(0) instanceof AdView);

		preferences().setPremium(true);
		start(0, 0, 3);
		banner = (FrameLayout) mActivity.findViewById(R.id.adMobViewPlay);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
	}
}
