/*
 * Presents the premium purchase offer as a full-screen translucent dialog with slide and fade
 * animations, reporting load, dismissal and buy events to a PremiumDialogListener. The price given
 * to newInstance is shown on the buy button when present. Closing through the close image or the
 * back key plays the out animations and dismisses only when the slide-out ends. The buy button
 * instead dismisses at once and then calls buyAction. The listener must be set with setListener
 * before the view is created, or it misses onLoadAction.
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
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.task.TaskDialogFragment;
import com.ralnotro.android.animals.utility.Preferences;

public class PremiumDialog extends TaskDialogFragment {

	private PremiumDialogListener mPremiumDialogListener;
	/**
	 * Null when no price was given, in which case the buy button shows only its label.
	 */
	private String mPrice = null;
	/**
	 * Set once the out animation starts so that repeated close taps or back presses do not restart
	 * it. It is reset only in onCreate.
	 */
	private boolean mDialogDismissing;
	private View mBackgroundView;
	private View mRootView;
	private Preferences mPreferences;


	public static PremiumDialog newInstance(String price) {
		PremiumDialog f = new PremiumDialog();

		Bundle args = new Bundle();
		args.putString("price", price);
		f.setArguments(args);

		return f;
	}
	
	public void setListener(PremiumDialogListener listener) {
		mPremiumDialogListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		mPrice = getArguments().getString("price");
		
		setStyle(STYLE_NO_FRAME, 
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		mDialogDismissing = false;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, so the dialog is not dismissed directly
				// and waits for the out animation. Other keys return false and get default
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					/**
					 * Use this flag to disable the onBackPressed events
					 */
					runTaskCallback(new Runnable() {
						
						@Override
						public void run() {
							showOutAnimations();
						}
					});
        			return true;
                }
				return false;
			}
		});
		return dialog;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mPreferences = new Preferences(getActivity());
		
		View view = inflater.inflate(R.layout.dialog_premium, container, false);
		
		ImageView closeImageView = (ImageView) view.findViewById(R.id.premium_dialog_close);
		closeImageView.setOnClickListener(new View.OnClickListener() {
			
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
		
		final Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/blownormal.ttf");
		
		TextView titleTextView = (TextView) view.findViewById(R.id.premium_title);
		titleTextView.setTypeface(font1);
		
		TextView textTextView = (TextView) view.findViewById(R.id.premium_dialog_text);
		textTextView.setTypeface(font1);
		
		Button buyButton = (Button) view.findViewById(R.id.premium_buy_button);
		// With a price, the label is the buy string followed by the price in parentheses.
		if(mPrice == null) {
			buyButton.setText(getString(R.string.premium_dialog_buy));
		}
		else {
			buyButton.setText(getString(R.string.premium_dialog_buy) + " (" + mPrice + ")");
		}
		buyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses without the out animation, so onDismiss fires onDismissAction before
				// buyAction runs.
				dismiss();
				if(mPremiumDialogListener != null) {
					mPremiumDialogListener.buyAction();
				}
			}
		});
		
		mBackgroundView = view.findViewById(R.id.premium_dialog_background);
		mRootView = view.findViewById(R.id.premium_dialog_root);

		// The entry animations are queued only after both animated views have been looked up
		// above.
		runTaskCallback(new Runnable() {
			
			@Override
			public void run() {
				showInAnimations();
			}
		});
		
		// Fires on every view creation, so a listener can receive onLoadAction more than once if
		// the view is rebuilt.
		if(mPremiumDialogListener != null) {
			mPremiumDialogListener.onLoadAction();
		}
		
		return view;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Reached by both close paths and by the buy path, since each of them ends in dismiss().
		if(mPremiumDialogListener != null) {
			mPremiumDialogListener.onDismissAction();
		}
		super.onDismiss(dialogInterface);

	}
	
	/**
	 * Show the view for the enter animation
	 */
	private void showInAnimations() {
		mBackgroundView.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_fade_in);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// The background fades in while the root view slides in. Both listeners are empty, so
		// nothing waits on these animations.
		mBackgroundView.startAnimation(animation);

		Animation animationSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_in);
		animationSlideIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		mRootView.startAnimation(animationSlideIn);
	}

	/**
	 * Show the view for the out animation
	 */
	private synchronized void showOutAnimations() {
		if (mDialogDismissing) {
			return;
		}
		mDialogDismissing = true;

		Animation animationSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_out);
		animationSlideOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The dialog closes when the slide-out on the root view finishes. The background
				// fade-out plays no part in that timing.
				dismiss();
			}
		});

		mRootView.startAnimation(animationSlideOut);

		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.more_dialog_fade_out);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		mBackgroundView.startAnimation(animation);
	}
}
