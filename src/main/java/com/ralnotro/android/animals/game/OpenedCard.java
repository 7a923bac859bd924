/*
 * Pairs a layout view with public, mutable x and y coordinates, set in the constructor.
 */
package com.ralnotro.android.animals.game;

import android.widget.LinearLayout;

public class OpenedCard {

	public int x, y;
	public LinearLayout mLinearLayout;
	
	public OpenedCard(LinearLayout pLinearLayout, int pX, int pY) {
		x = pX;
		y = pY;
		mLinearLayout = pLinearLayout;
	}
}
