/*
 * Serializable, unchangeable value for one memory-game card. It holds a position, a drawable
 * resource id and a number, all set once in the constructor.
 */
package com.ralnotro.android.animals.game;

import java.io.Serializable;

public class MemoryCard implements Serializable {

	private static final long serialVersionUID = 7512473166622776142L;

	private int mDrawable;

	private int mNumber;
	private int mPosition;

	public MemoryCard(int pPosition, int pDrawable, int pNumber) {
		mNumber = pNumber;
		mDrawable = pDrawable;
		mPosition = pPosition;
	}

	public int getPosition() {
		return mPosition;
	}

	public int getDrawable() {
		return mDrawable;
	}

	public int getNumber() {
		return mNumber;
	}
}
