/*
 * Shows a full-screen prompt that asks the user to rate the app, with a slide-and-fade entrance
 * and exit. onCreate sets a translucent frameless style, onCreateDialog hooks the back key, and
 * onCreateView inflates the layout, wires the close, rate and later controls, keeps the two
 * animated views and queues the entrance through runTaskCallback. Back, the close icon and the
 * later button all end in showOutAnimations, whose mDialogDismissing flag lets the exit run once
 * and calls dismiss when the slide-out ends. The rate button opens the store page, records the
 * rated flag and dismisses at once without the exit animation. An optional RateDialogListener is
 * told when the view is built and when the dialog is dismissed.
 */
package com.ralnotro.android.animals.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

public class RateDialog extends TaskDialogFragment {
			
	/**
	 * Set true by the first showOutAnimations call so that further back presses or taps start no
	 * second exit; only onCreate sets it back to false.
	 */
	private boolean mDialogDismissing;		
	/**
	 * Full-screen backdrop that fades in and out; assigned in onCreateView before the entrance
	 * animation is queued.
	 */
	private View mBackgroundView;
	/**
	 * Dialog body that slides in and out; the end of its slide-out is what calls dismiss.
	 */
	private View mRootView;
	/**
	 * May stay null; each call site checks it before notifying.
	 */
	private RateDialogListener mRateDialogListener;
	
	public static RateDialog newInstance() {
		RateDialog rateDialog =  new RateDialog();
		return rateDialog;
	}
	
	/**
	 * Set this before the view is built, since onLoadAction fires at the end of onCreateView.
	 */
	public void setListener(RateDialogListener listener) {
		mRateDialogListener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set here, before onCreateDialog builds the dialog, so the dialog
		// uses the translucent fullscreen theme without a frame.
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
	        	
	        	// The listener receives both the key-down and the key-up of one press, so
	        	// showOutAnimations is asked for twice; its flag turns the second request into a
	        	// no-op.
	        	if(keyCode == KeyEvent.KEYCODE_BACK)
	        	{	        	
	        		// Consuming back stops the dialog's default cancel, which would close it at
	        		// once with no exit animation.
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
		
		View fragmentView = inflater.inflate(R.layout.dialog_rate, container, false); 
		
		// Loaded from assets each time the view is built and shared by the title, the text and
		// both buttons.
		Typeface tf_blownormal = Typeface.createFromAsset(getActivity().getAssets(), "fonts/blownormal.ttf");
			
		TextView title = (TextView)fragmentView.findViewById(R.id.rate_title);
		title.setTypeface(tf_blownormal);
		
		TextView text = (TextView)fragmentView.findViewById(R.id.rate_text);
		text.setTypeface(tf_blownormal);
		
		ImageView close = (ImageView) fragmentView.findViewById(R.id.rate_dialog_close);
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
		
		Button rateButton = (Button)fragmentView.findViewById(R.id.rate_rate_button);
		rateButton.setTypeface(tf_blownormal);
		rateButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				final String appPackageName = "com.ralnotro.android.animals";
				// A market URI needs an installed app that handles it; without one, startActivity
				// throws ActivityNotFoundException, which is caught and ignored.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) { }
				
				// The rated flag is written even when no app can open the store page.
				Preferences preferences = new Preferences(getActivity());
				preferences.setRated(true);
				// Closes immediately: mDialogDismissing is not set and no exit animation plays,
				// but onDismiss still notifies the listener.
				dismiss();
			}
		});
		
		Button laterButton = (Button)fragmentView.findViewById(R.id.rate_later_button);
		laterButton.setTypeface(tf_blownormal);
		laterButton.setOnClickListener(new View.OnClickListener() {			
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
		
		// Both views must be found before the entrance is queued below, because showInAnimations
		// and showOutAnimations use them directly.
		mBackgroundView = fragmentView.findViewById(R.id.rate_dialog_background);
		mRootView = fragmentView.findViewById(R.id.rate_dialog_root);
		
		runTaskCallback(new Runnable() {
			@Override
			public void run() {
				showInAnimations();						
			}
		});
		
		if (null != mRateDialogListener) {
			// Called on every onCreateView, after all controls are wired and the entrance has been
			// handed to runTaskCallback.
			mRateDialogListener.onLoadAction();
		}
				
		return fragmentView;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Reached on every way the dialog closes, both the rate button's direct dismiss and the
		// end of the slide-out; the listener hears it before the base class handles it.
		if (null != mRateDialogListener) {
			mRateDialogListener.onDismissAction();
		}
		
		super.onDismiss(dialogInterface);
	}
	
	private void showInAnimations() {
		// The backdrop is made visible before its fade-in starts, so the fade has something to
		// show.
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
	 * The first call sets mDialogDismissing, slides the body out and fades the backdrop; later
	 * calls return without doing anything. Being synchronized keeps two callers from both reading
	 * the flag as false.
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
