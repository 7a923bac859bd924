/*
 * Process-wide singleton that plays one short game sound at a time through a single MediaPlayer.
 * Indexes 0 to 3 map to the wrong-answer, right-answer, win and game-over raw resources.
 */
package com.ralnotro.android.animals.utility;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.ralnotro.android.animals.R;

import java.util.ArrayList;

public class MySoundManager {

	/**
	 * The position of each entry in this list is the sound code passed to playSound.
	 */
	private static ArrayList<Integer> mSoundMap;
	private static MediaPlayer mMediaPlayer;

	private static Context mContext;

	private static MySoundManager _instance = null;

	public static synchronized MySoundManager getInstance(Context pContext) {
		if (_instance == null) {
			_instance = new MySoundManager(pContext);
		}
		return _instance;
	}

	/**
	 * The context from the first getInstance call is kept and used for every later sound.
	 */
	private MySoundManager(Context pContext) {
		mContext = pContext;
		initSounds();
	}

	private synchronized void initSounds() {
		mSoundMap = new ArrayList<Integer>();

		mSoundMap.add(0, R.raw.wrong_answer);
		mSoundMap.add(1, R.raw.right_answer);
		mSoundMap.add(2, R.raw.game_win);
		mSoundMap.add(3, R.raw.game_over);
	}

	public synchronized void playSound(int sound) {
		try {
			// The previous player is released first, so a new sound cuts off any sound still
			// playing.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(mContext, mSoundMap.get(sound));
			mMediaPlayer.start();
		} catch (Exception e) {
			Log.e("errro", "errro: " + e.toString());
		}
	}

	public synchronized void playGameWin() {
		playSound(2);
	}

	public synchronized void playGameOver() {
		playSound(3);
	}

	public synchronized void playRightAnswer() {
		playSound(1);
	}

	public synchronized void playWrongAnswer() {
		playSound(0);
	}
}
