/*
 * Shows a full-screen settings panel with sound and timer check boxes, entered and left with a
 * slide-and-fade animation. onCreateView copies both stored settings into fields, the check boxes
 * change only those fields, and Save writes them to Preferences, mutes or unmutes the music stream
 * when the sound choice changed, then runs the exit. Back and the close icon run the same exit
 * without saving, so unsaved choices are dropped and read again from Preferences the next time the
 * view is built. showOutAnimations runs the exit once, guarded by mDialogDismissing, and dismisses
 * when the slide-out ends. An optional SettingsDialogListener is told when the view is built and
 * when the dialog is dismissed.
 */
package com.ralnotro.android.animals.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.task.TaskDialogFragment;
import com.ralnotro.android.animals.utility.Preferences;

public class SettingsDialog extends TaskDialogFragment {
				
	/**
	 * Set true by the first showOutAnimations call so that a second back press or tap starts no
	 * second exit; only onCreate clears it.
	 */
	private boolean mDialogDismissing;		
	/**
	 * Pending sound choice: loaded in onCreateView, changed by its check box, and stored only by
	 * Save.
	 */
	private boolean mIsSoundOn;
	/**
	 * Pending timer choice, stored through setTimeGame when Save is pressed.
	 */
	private boolean mIsTimerOn;
	private View mBackgroundView;
	private View mRootView;
	private Preferences mPreferences;
	/**
	 * May stay null; each call site checks it before notifying.
	 */
	private SettingsDialogListener mSettingsDialogListener;
	
	public static SettingsDialog newInstance() {
		SettingsDialog settingsDialog =  new SettingsDialog();		
		return settingsDialog;
	}
	
	/**
	 * Set this before the view is built, since onLoadAction fires at the end of onCreateView.
	 */
	public void setListener(SettingsDialogListener listener) {
		mSettingsDialogListener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateDialog builds the dialog so that the translucent fullscreen,
		// frameless theme applies.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogDismissing = false;
	}
		
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				boolean result = false;
	        	
	        	// Key-down and key-up of one press both arrive here; the flag in showOutAnimations
	        	// makes the second request do nothing.
	        	if(keyCode == KeyEvent.KEYCODE_BACK)
	        	{	        	
	        		// Consuming back prevents the default cancel, which would close the dialog
	        		// without the exit animation and without saving.
	        		result = true;
	        		runTaskCallback(new Runnable() {
	    				@Override
	    				public void run() {
	    					showOutAnimations();						
	    				}
	    			});
	        	}
	        	
				return result;
			}			
		});
		
		return dialog;
	}	
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Read fresh on each view build, so the check boxes always open showing the stored values,
		// not choices left unsaved last time.
		mPreferences = new Preferences(getActivity());
		if (null != mPreferences) {
			mIsSoundOn = mPreferences.isSoundOn();
			mIsTimerOn = mPreferences.isTimeGame();
		}
		
		View fragmentView = inflater.inflate(R.layout.dialog_settings, container, false); 
		
		ImageView close = (ImageView) fragmentView.findViewById(R.id.settings_dialog_close);
		close.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				runTaskCallback(new Runnable() {
					@Override
					public void run() {
						showOutAnimations();						
					}
				});
			}
		});
		
		Typeface tf_blownormal = Typeface.createFromAsset(getActivity().getAssets(), "fonts/blownormal.ttf");
		
		TextView title = (TextView)fragmentView.findViewById(R.id.settings_title);
		title.setTypeface(tf_blownormal);
		
		TextView soundText = (TextView)fragmentView.findViewById(R.id.settings_sound_textview);
		soundText.setTypeface(tf_blownormal);
		CheckBox sound = (CheckBox)fragmentView.findViewById(R.id.settings_sound_checkbox);
		// The box starts from the stored value; its listener below updates only the field, never
		// Preferences.
		sound.setChecked(mIsSoundOn);
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {     
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	mIsSoundOn = isChecked;
		    }
		});
		
		TextView timerText = (TextView)fragmentView.findViewById(R.id.settings_timer_textview);
		timerText.setTypeface(tf_blownormal);
		CheckBox timer = (CheckBox)fragmentView.findViewById(R.id.settings_timer_checkbox);
		timer.setChecked(mIsTimerOn);
		timer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {     
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	mIsTimerOn = isChecked;
		    }
		});
		
		Button save = (Button)fragmentView.findViewById(R.id.settings_save_button);
		save.setTypeface(tf_blownormal);
		save.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Starts as the opposite of the new choice, so if Preferences is missing the two
				// values differ and the mute request below is still sent.
				boolean wasSoundOn = !mIsSoundOn;
				if (null != mPreferences) {
					// Read before setSoundOn overwrites it. For example, with sound stored on and
					// the box unchecked, wasSoundOn is true and mIsSoundOn false, so the music
					// stream is muted; ticking the box again before Save makes them match, and
					// nothing is sent.
					wasSoundOn = mPreferences.isSoundOn();
					mPreferences.setSoundOn(mIsSoundOn);
					// The timer choice is only stored here; nothing else in this dialog acts on
					// it.
					mPreferences.setTimeGame(mIsTimerOn);
				}
				
				try {
					// Sound off mutes the music stream. Only a changed choice is sent, since mute
					// requests are counted and each must be matched by one unmute. Any exception is
					// dropped, so Save still closes the dialog.
					AudioManager mgr = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
					if (wasSoundOn != mIsSoundOn) {
						mgr.setStreamMute(AudioManager.STREAM_MUSIC, !mIsSoundOn); 
					}
				} catch (Exception e) { }
				// Save then leaves through the same animated exit as the close icon.
				runTaskCallback(new Runnable() {
					@Override
					public void run() {
						showOutAnimations();						
					}
				});
			}
		});
		
		// Both views must be set before the entrance is queued, because both animation methods use
		// them without a null check.
		mBackgroundView = fragmentView.findViewById(R.id.settings_dialog_background);
		mRootView = fragmentView.findViewById(R.id.settings_dialog_root);
		
		runTaskCallback(new Runnable() {
			@Override
			public void run() {
				showInAnimations();						
			}
		});
		
		// Called on every onCreateView, after the check boxes are loaded and the entrance has been
		// handed to runTaskCallback.
		if (null != mSettingsDialogListener) {
			mSettingsDialogListener.onLoadAction();
		}
				
		return fragmentView;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Reached however the dialog closes, whether saved or not; the listener is notified before
		// the base class handles the dismissal.
		if (null != mSettingsDialogListener) {
			mSettingsDialogListener.onDismissAction();
		}
		
		super.onDismiss(dialogInterface);
	}
		
	private void showInAnimations() {
		// Made visible first so the fade-in runs on a shown view.
		mBackgroundView.setVisibility(View.VISIBLE);
				
		Animation animationFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_fade_in);
		animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {	}
			
			public void onAnimationRepeat(Animation animation) { }
			
			public void onAnimationEnd(Animation animation) { }
		});
		mBackgroundView.startAnimation(animationFadeIn);
		
		Animation animationSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_in);
		animationSlideIn.setAnimationListener(new Animation.AnimationListener() {				
			public void onAnimationStart(Animation animation) { }			
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationEnd(Animation animation) { }
		});
		mRootView.startAnimation(animationSlideIn);
	}		
	
	/**
	 * The first call sets the flag, slides the body out and fades the backdrop; later calls return
	 * at once. Being synchronized stops two callers from both passing the check.
	 */
	private synchronized void showOutAnimations() {
		if (!mDialogDismissing) {
			mDialogDismissing = true;
			
			Animation animationSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_out);
			animationSlideOut.setAnimationListener(new Animation.AnimationListener() {
				
				public void onAnimationStart(Animation animation) { }
				
				public void onAnimationRepeat(Animation animation) { }
				
				public void onAnimationEnd(Animation animation) {
					// Only the slide-out ends the dialog; the backdrop fade's end triggers
					// nothing.
					dismiss();
				}
			});
			mRootView.startAnimation(animationSlideOut);
			
			Animation animationFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_fade_out);
			animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
				
				public void onAnimationStart(Animation animation) { }
				
				public void onAnimationRepeat(Animation animation) { }
				
				public void onAnimationEnd(Animation animation) { }
			});
			mBackgroundView.startAnimation(animationFadeOut);
		}
	}	
}
