/*
 * Shows the end-of-level or end-of-game overlay, saves a new per-difficulty high score for premium
 * users, and offers one button to continue. newInstance packs level, score, grid size and outcome
 * type into the arguments bundle, onCreate unpacks them into fields, and onCreateView builds the
 * view from those fields. The single button advances the shared colour in Utility, then either
 * starts a fresh PlayActivity for the next level or just finishes the current one. The dialog is
 * not cancellable, so that button is the way out.
 */
package com.ralnotro.android.animals.dialog;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.activity.PlayActivity;
import com.ralnotro.android.animals.utility.Preferences;
import com.ralnotro.android.animals.utility.Utility;

public class PlayDialog extends DialogFragment {
	
	/**
	 * The outcome shown by the dialog, which picks the title text, the button image and whether
	 * high scores are checked.
	 */
	public enum DialogType{
		LEVEL_WON,
		GAME_WON,
		GAME_LOOSE
	}
	
	private int mLevel;
	private int mScore;
	private int mSize;
	private DialogType mType; 
	
	/**
	 * Create a new instance of PlayDialog with provided parameter
	 */
	public static PlayDialog newInstance(int level, int score, int size, DialogType type) {
		PlayDialog f = new PlayDialog();

		// Supply parameters as an argument.
		Bundle args = new Bundle();
		args.putInt("level", level);
		args.putInt("score", score);
		args.putInt("size", size);
		// The enum travels as its ordinal and is decoded by array index in onCreate, so writing
		// and reading must agree on the constant order.
		args.putInt("type", type.ordinal());
		f.setArguments(args);

		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLevel = getArguments().getInt("level");
		mScore = getArguments().getInt("score");
		mSize = getArguments().getInt("size");
		// An ordinal outside the enum's range would throw ArrayIndexOutOfBoundsException here.
		mType = DialogType.values()[getArguments().getInt("type")];
		// The back key and outside taps do not close the dialog, which leaves the button handler
		// as the exit path.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_FRAME, 
        		android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_play, container, false);
		
		Preferences pref = new Preferences(getActivity());
		
		boolean newHighscore = false;
		// Only finished games are scored. LEVEL_WON has no case here, so it leaves high scores
		// untouched.
		switch (mType) {
		case GAME_LOOSE:
		case GAME_WON:
			if(pref.getPremium()) {
				// Grid size picks the table: 3 is easy, 4 is medium, and any other size, such as
				// 5, counts as hard.
				if(mSize == 3) { //easy
					// The comparison is strict: with an easy high score of 120, a score of 120
					// changes nothing, while 121 is saved and flags the badge.
					if(pref.getHighscoreEasy() < mScore) {
						pref.setHighscoreEasy(mScore);
						newHighscore = true;
					}
				}
				else if(mSize == 4) { //medium
					if(pref.getHighscoreMedium() < mScore) {
						pref.setHighscoreMedium(mScore);
						newHighscore = true;
					}
				}
				else { // hard 
					if(pref.getHighscoreHard() < mScore) {
						pref.setHighscoreHard(mScore);
						newHighscore = true;
					}
				}
			}
			break;
		}
		
		final ImageView highscoreImageView = (ImageView) view.findViewById(R.id.dialog_play_highscore);
		// The badge appears only when this dialog stored a new record. Otherwise GONE hides it and
		// frees its layout space.
		if(newHighscore == true && pref.getPremium()) {
			highscoreImageView.setVisibility(View.VISIBLE);
		}	
		else {
			highscoreImageView.setVisibility(View.GONE);
		}
		
		final Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/comic-webfont.ttf");
		
		final TextView upTextView = (TextView) view.findViewById(R.id.dialog_play_title_up);
		upTextView.setTypeface(font1);
		
		final TextView bottomTextView = (TextView) view.findViewById(R.id.dialog_play_title_bottom);
		bottomTextView.setTypeface(font1);
		
		final TextView scoreTitleTextView = (TextView) view.findViewById(R.id.dialog_play_score_title);
		scoreTitleTextView.setTypeface(font1);
		
		final TextView scoreValueTextView = (TextView) view.findViewById(R.id.dialog_play_score_value);
		scoreValueTextView.setTypeface(font1);
		scoreValueTextView.setText(String.valueOf(mScore));
		
		// The same view acts as "next level" for LEVEL_WON and as a return-to-menu button for
		// finished games.
		ImageView nextImageView = (ImageView) view.findViewById(R.id.dialog_play_next_level_btn);		
		switch (mType) {
		case LEVEL_WON:
			nextImageView.setImageDrawable(getResources().getDrawable(R.drawable.play_selector_next_level));
			break;
		case GAME_WON:
		case GAME_LOOSE:	
			nextImageView.setImageDrawable(getResources().getDrawable(R.drawable.play_selector_menu_level));
			break;
		}
		
		switch (mType) {
		case LEVEL_WON:
			upTextView.setText(getString(R.string.play_dialog_level) + " " + String.valueOf(mLevel));
			bottomTextView.setText(getString(R.string.play_dialog_completed));	
			break;
		case GAME_WON:
			upTextView.setText(getString(R.string.play_dialog_game_won_up));
			bottomTextView.setText(getString(R.string.play_dialog_game_won_bottom));	
			break;
		case GAME_LOOSE:
			upTextView.setText(getString(R.string.play_dialog_game_over_up));
			bottomTextView.setText(getString(R.string.play_dialog_game_over_bottom));	
			break;
		}
		
		ImageView imageBackground = (ImageView) view.findViewById(R.id.dialog_play_score_background);
		
		// The background and subtitle colour follow the colour currently set in Utility. Any
		// colour other than blue, yellow or orange falls back to green.
		if(Utility.getActualColor() == Utility.Color.BLUE) {
			imageBackground.setImageDrawable(getResources().getDrawable(R.drawable.play_selector_score_blue));
			bottomTextView.setTextColor(getResources().getColor(R.color.play_color_blue));
		}
		else if(Utility.getActualColor() == Utility.Color.YELLOW) {
			imageBackground.setImageDrawable(getResources().getDrawable(R.drawable.play_selector_score_yellow));
			bottomTextView.setTextColor(getResources().getColor(R.color.play_color_yellow));
		}
		else if (Utility.getActualColor() == Utility.Color.ORANGE) {
			imageBackground.setImageDrawable(getResources().getDrawable(R.drawable.play_selector_score_orange));
			bottomTextView.setTextColor(getResources().getColor(R.color.play_color_orange));
		}
		else {
			imageBackground.setImageDrawable(getResources().getDrawable(R.drawable.play_selector_score_green));
			bottomTextView.setTextColor(getResources().getColor(R.color.play_color_green));
		}
		
		RelativeLayout nextLevelRelativeLayout = (RelativeLayout) view.findViewById(R.id.dialog_play_next_level_root);
		nextLevelRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The colour is advanced before the activity check, so it changes even if the
				// dialog is no longer attached.
				Utility.nextColor();
				if(getActivity() != null) {
					if(mType == DialogType.LEVEL_WON) {
						// Carries level, score and size forward to the next PlayActivity, with
						// mLevel passed exactly as this dialog received it.
						Intent nextLevelIntent = new Intent(getActivity(), PlayActivity.class);
						nextLevelIntent.putExtra(PlayActivity.INTENT_ACTUAL_LEVEL, mLevel);
						nextLevelIntent.putExtra(PlayActivity.INTENT_ACTUAL_SCORE, mScore);
						nextLevelIntent.putExtra(PlayActivity.INTENT_ACTUAL_SIZE, mSize);
						// The dialog is dismissed, the next PlayActivity is started, and then this
						// one is finished, with the zoom transition applied after finish.
						dismiss();
						startActivity(nextLevelIntent);
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
					}
					else if(mType == DialogType.GAME_WON){
						dismiss();
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
					}
					else {
						dismiss();
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
					}
				}
			}
		});
		
		RelativeLayout root = (RelativeLayout) view.findViewById(R.id.dialog_play_root);
		// Fades the whole dialog from transparent to opaque over 2000 ms, and setFillAfter keeps
		// it opaque after the animation ends.
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(2000);
		fadeIn.setFillAfter(true);
		root.startAnimation(fadeIn);
		
		return view;
	}
	
}
