/*
 * Hosts the main screen's fragment and ties the music stream's mute state to a stored sound
 * preference while the screen is in the foreground. onCreate inflates the layout, keeps the screen
 * on and routes the hardware volume keys to the music stream. It then looks up the fragment that
 * later receives activity results. onResume records the open time and mutes or unmutes music from
 * the preference, while onPause unmutes it in either branch, so the mute lasts only between those
 * two calls.
 */
package com.ralnotro.android.animals.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.fragment.MainFragment;
import com.ralnotro.android.animals.utility.Preferences;

public class MainActivity extends FragmentActivity {
	
	private MainFragment mMainFragment;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Volume keys now adjust the music stream, which is the same stream muted and unmuted in
        // onResume and onPause.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // The fragment is looked up by id in the inflated layout, so this must come after
        // setContentView.
        mMainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	
    	Preferences pref = new Preferences(this);
    	// Stamps the current time in epoch milliseconds every time the activity returns to the
    	// foreground, not just on first launch.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment sees every result first, and the superclass gets it only when the
		// fragment's handler returns true.
		boolean fragmentCall = mMainFragment.handleActivityResult(requestCode, resultCode, data);
		if (fragmentCall) {
			super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
