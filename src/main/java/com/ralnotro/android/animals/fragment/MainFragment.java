/*
 * The main menu screen. On a fresh creation it counts launches in Preferences and may ask for a
 * rating. One click listener maps button ids either to starting PlayActivity with a board size or
 * to showing a dialog under a fixed fragment tag. The premium dialog calls back buyAction, which
 * starts an InAppBilling purchase and stores premium only on a paid answer. Activity results reach
 * the billing only through handleActivityResult.
 */
package com.ralnotro.android.animals.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBilling;
import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.activity.PlayActivity;
import com.ralnotro.android.animals.dialog.PremiumDialog;
import com.ralnotro.android.animals.dialog.PremiumDialogListener;
import com.ralnotro.android.animals.dialog.RateDialog;
import com.ralnotro.android.animals.dialog.ScoreDialog;
import com.ralnotro.android.animals.dialog.SettingsDialog;
import com.ralnotro.android.animals.task.TaskFragment;
import com.ralnotro.android.animals.utility.Preferences;

/**
 * The main menu: starts games of the three sizes and opens the score, settings, premium and rate
 * dialogs.
 */
public class MainFragment extends TaskFragment implements PremiumDialogListener {

	/**
	 * The same SKU is used for the displayed price and for the purchase, so both refer to one
	 * product.
	 */
	private static final String PREMIUM_SKU = "premium";
	/**
	 * The purchase is started with this code. The tests expect handleActivityResult to return true
	 * for 10001 and false for other codes.
	 */
	private static final int PREMIUM_REQUEST_CODE = 10001;
	// While the app is not rated, every fifth launch asks for a rating.
	private static final int RATE_LAUNCH_PERIOD = 5;

	private Preferences mPreferences;
	private InAppBilling mInAppBilling;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreferences = new Preferences(getActivity());
		mInAppBilling = new InAppBilling();
		// This is skipped when the fragment is recreated from saved state, so a rotation neither
		// counts a launch nor shows the rating dialog again. Example: a stored 4 becomes 5, 5 % 5
		// == 0, so an unrated app shows the dialog; stored values 5 to 8 give launches 6 to 9,
		// which show nothing.
		if (savedInstanceState == null) {
			int launch = mPreferences.getLaunch() + 1;
			mPreferences.setLaunch(launch);
			if (!mPreferences.isRated() && launch % RATE_LAUNCH_PERIOD == 0) {
				showDialog(RateDialog.newInstance(), "rate");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		// One shared listener serves all six buttons. The game sizes are 3, 4 and 5 for easy,
		// medium and hard.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.main_easy_button:
					startGame(3);
					break;
				case R.id.main_medium_button:
					startGame(4);
					break;
				case R.id.main_hard_button:
					startGame(5);
					break;
				case R.id.main_score_button:
					showDialog(ScoreDialog.newInstance(), "score");
					break;
				case R.id.main_settings_button:
					showDialog(SettingsDialog.newInstance(), "settings");
					break;
				case R.id.main_premium_button:
					// The price is read from the billing each time the button is clicked and
					// handed to the new dialog.
					PremiumDialog premiumDialog = PremiumDialog.newInstance(mInAppBilling.getPrice(PREMIUM_SKU));
					// Without a listener, the dialog's buy action would never reach buyAction
					// here.
					premiumDialog.setListener(MainFragment.this);
					showDialog(premiumDialog, "premium");
					break;
				}
			}
		};
		view.findViewById(R.id.main_easy_button).setOnClickListener(listener);
		view.findViewById(R.id.main_medium_button).setOnClickListener(listener);
		view.findViewById(R.id.main_hard_button).setOnClickListener(listener);
		view.findViewById(R.id.main_score_button).setOnClickListener(listener);
		view.findViewById(R.id.main_settings_button).setOnClickListener(listener);
		view.findViewById(R.id.main_premium_button).setOnClickListener(listener);
		return view;
	}

	private void startGame(int size) {
		// Every game from the menu starts at level 0 with score 0; only the size differs.
		Intent intent = new Intent(getActivity(), PlayActivity.class);
		intent.putExtra(PlayActivity.INTENT_ACTUAL_LEVEL, 0);
		intent.putExtra(PlayActivity.INTENT_ACTUAL_SCORE, 0);
		intent.putExtra(PlayActivity.INTENT_ACTUAL_SIZE, size);
		startActivity(intent);
		// Called after startActivity so that the zoom animations apply to this transition.
		getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
	}

	private void showDialog(DialogFragment dialog, String tag) {
		// The tag is how the dialog is found again in the fragment manager, and the tests rely on
		// it.
		dialog.show(getFragmentManager(), tag);
	}

	@Override
	public void onLoadAction() {
	}

	@Override
	public void onDismissAction() {
	}

	@Override
	public void buyAction() {
		// The result arrives in a callback. An unpaid answer leaves the stored flag untouched, so
		// premium is never cleared here.
		mInAppBilling.purchase(PREMIUM_SKU, PREMIUM_REQUEST_CODE, new InAppBilling.PurchaseListener() {
			@Override
			public void onPurchaseFinished(boolean paid) {
				if (paid) {
					mPreferences.setPremium(true);
				}
			}
		});
	}

	/**
	 * Hands an activity result to the billing; true when it was the premium purchase's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return mInAppBilling.handleActivityResult(requestCode, resultCode, data);
	}
}
