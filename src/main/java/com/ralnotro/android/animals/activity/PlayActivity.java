/*
 * Hosts the play fragment and defines the intent extra keys used to start a round. Like the main
 * screen, it stamps the last-opened time on each resume, mutes or unmutes the music stream in
 * onResume from the sound preference, and unmutes it in onPause. The fragment's timer is started
 * from onWindowFocusChanged rather than onCreate or onResume, so it begins only once the window
 * actually has focus.
 */
package com.ralnotro.android.animals.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.fragment.PlayFragment;
import com.ralnotro.android.animals.utility.Preferences;

public class PlayActivity extends FragmentActivity {
	
	/**
	 * These are keys for extras in the intent that starts this activity. PlayDialog fills the
	 * level, score and size keys when moving to the next level.
	 */
	public static final String INTENT_ACTUAL_LEVEL = "INTENT_ACTUAL_LEVEL";
	public static final String INTENT_ACTUAL_SCORE = "INTENT_ACTUAL_SCORE";
	public static final String INTENT_ACTUAL_SIZE = "INTENT_ACTUAL_SIZE";
	public static final String INTENT_ACTUAL_TIME_LEFT = "INTENT_ACTUAL_TIME_LEFT";
	public static final String INTENT_WAY_ENDED = "INTENT_WAY_ENDED";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
	
	@Override
    public void onResume() {
    	super.onResume();
    	
    	Preferences pref = new Preferences(this);
    	pref.setLastTimeOpened(System.currentTimeMillis());
    	
    	//Sound
        boolean isSoundOn = pref.isSoundOn();
        
    	if(isSoundOn == false) {
    		AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    		mgr.setStreamMute(AudioManager.STREAM_MUSIC, true);
    	}
    	else {
    		AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    		mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
    	}
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
    	Preferences preferences = new Preferences(this);
    	if(preferences.isSoundOn() == false) {
    		AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    		mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
    	}
    	else {
    		AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    		mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
    	}
    }
	
	 @Override
	 public void onBackPressed() {
		 super.onBackPressed();
		 finish();
		 // Called right after finish() so the zoom animation resources replace the default exit
		 // transition.
		 overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
     }
	 
	 @Override
	 protected void onDestroy(){
	    super.onDestroy();
	 }
	 
	 @Override
	 public void onStart() {
	    super.onStart();
	 }
	 
	 @Override
	 protected void onStop(){
	    super.onStop();
	 }
	 
	 @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs every time focus returns, including after a dialog over this window closes, so
		// startTimer can be called more than once during one activity's life.
		if(hasFocus) {
			PlayFragment playFragment = (PlayFragment) getSupportFragmentManager().findFragmentById(R.id.play_fragment);
			playFragment.startTimer();
		}
	}
}
