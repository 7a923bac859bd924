/*
 * Shows a full-screen panel with the stored high score for each of three difficulty levels, with a
 * slide-and-fade entrance and exit. onCreate sets a translucent frameless style, onCreateDialog
 * hooks the back key, and onCreateView reads the scores from Preferences, fills the three rows,
 * wires the close icon and button and queues the entrance through runTaskCallback. Back, the close
 * icon and the button all lead to showOutAnimations, which runs the exit once and dismisses when
 * the slide-out ends. The panel only reads stored values and writes nothing back. An optional
 * ScoreDialogListener is told when the view is built and when the dialog is dismissed.
 */
package com.ralnotro.android.animals.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.task.TaskDialogFragment;
import com.ralnotro.android.animals.utility.Preferences;

public class ScoreDialog extends TaskDialogFragment {
	
	/**
	 * Set true by the first showOutAnimations call; after that, further back presses or taps start
	 * no second exit until onCreate resets it.
	 */
	private boolean mDialogDismissing;		
	/**
	 * Backdrop that fades in and out; assigned in onCreateView before the entrance animation is
	 * queued.
	 */
	private View mBackgroundView;
	/**
	 * Panel body whose slide-out end calls dismiss.
	 */
	private View mRootView;
	/**
	 * Made in onCreateView and only read from here, to fill in the three high scores.
	 */
	private Preferences mPreferences;
	/**
	 * May stay null; each call site checks it before notifying.
	 */
	private ScoreDialogListener mScoreDialogListener;
	
	public static ScoreDialog newInstance() {
		ScoreDialog scoreDialog =  new ScoreDialog();		
		return scoreDialog;
	}
	
	/**
	 * Set this before the view is built, since onLoadAction fires at the end of onCreateView.
	 */
	public void setListener(ScoreDialogListener listener) {
		mScoreDialogListener = listener;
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
	        	
	        	// Both the key-down and the key-up of one back press reach here; the flag in
	        	// showOutAnimations makes the second request do nothing.
	        	if(keyCode == KeyEvent.KEYCODE_BACK)
	        	{	        	
	        		// Consuming back prevents the default cancel, which would close the dialog
	        		// without the exit animation.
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
		
		// A new Preferences is made each time the view is built, so the scores shown are read
		// again on every opening.
		mPreferences = new Preferences(getActivity());
		View fragmentView = inflater.inflate(R.layout.dialog_score, container, false); 
		
		ImageView close = (ImageView) fragmentView.findViewById(R.id.score_dialog_close);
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
		
		// Loaded from assets on every build and applied to the title, the button and all nine row
		// views.
		Typeface tf_blownormal = Typeface.createFromAsset(getActivity().getAssets(), "fonts/blownormal.ttf");
		
		TextView title = (TextView)fragmentView.findViewById(R.id.score_title);
		title.setTypeface(tf_blownormal);
		
		// This button stores nothing; it runs the same animated exit as the close icon and the
		// back key.
		Button closeButton = (Button)fragmentView.findViewById(R.id.score_buy_button);
		closeButton.setTypeface(tf_blownormal);
		closeButton.setOnClickListener(new View.OnClickListener() {			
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
		
		// Each difficulty row has a title and two score views; only the right-hand view gets text
		// from Preferences, while the left one just gets the font.
		TextView easyTitle = (TextView)fragmentView.findViewById(R.id.score_dialog_easy_title);
		easyTitle.setTypeface(tf_blownormal);
		TextView easyScoreLeft = (TextView)fragmentView.findViewById(R.id.score_dialog_easy_score_left);
		easyScoreLeft.setTypeface(tf_blownormal);
		TextView easyScoreRight = (TextView)fragmentView.findViewById(R.id.score_dialog_easy_score_right);
		easyScoreRight.setTypeface(tf_blownormal);
		// String.valueOf turns the stored score into its decimal text, so a stored 120 shows as
		// "120".
		easyScoreRight.setText(String.valueOf(mPreferences.getHighscoreEasy()));
		
		TextView mediumTitle = (TextView)fragmentView.findViewById(R.id.score_dialog_medium_title);
		mediumTitle.setTypeface(tf_blownormal);
		TextView mediumScoreLeft = (TextView)fragmentView.findViewById(R.id.score_dialog_medium_score_left);
		mediumScoreLeft.setTypeface(tf_blownormal);
		TextView mediumScoreRight = (TextView)fragmentView.findViewById(R.id.score_dialog_medium_score_right);
		mediumScoreRight.setTypeface(tf_blownormal);
		mediumScoreRight.setText(String.valueOf(mPreferences.getHighscoreMedium()));
		
		TextView hardTitle = (TextView)fragmentView.findViewById(R.id.score_dialog_hard_title);
		hardTitle.setTypeface(tf_blownormal);
		TextView hardScoreLeft = (TextView)fragmentView.findViewById(R.id.score_dialog_hard_score_left);
		hardScoreLeft.setTypeface(tf_blownormal);
		TextView hardScoreRight = (TextView)fragmentView.findViewById(R.id.score_dialog_hard_score_right);
		hardScoreRight.setTypeface(tf_blownormal);
		hardScoreRight.setText(String.valueOf(mPreferences.getHighscoreHard()));
		
		// Both views must be set before the entrance is queued, because both animation methods use
		// them without a null check.
		mBackgroundView = fragmentView.findViewById(R.id.score_dialog_background);
		mRootView = fragmentView.findViewById(R.id.score_dialog_root);
		
		runTaskCallback(new Runnable() {
			@Override
			public void run() {
				showInAnimations();						
			}
		});
		
		// Called on every onCreateView, once the rows are filled and the entrance has been handed
		// to runTaskCallback.
		if (null != mScoreDialogListener) {
			mScoreDialogListener.onLoadAction();
		}
				
		return fragmentView;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Reached however the dialog closes; the listener is notified before the base class
		// handles the dismissal.
		if (null != mScoreDialogListener) {
			mScoreDialogListener.onDismissAction();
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
	 * Runs the exit once: the first call sets the flag, slides the body out and fades the
	 * backdrop, and later calls return at once. Being synchronized stops two callers from both
	 * passing the check.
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
