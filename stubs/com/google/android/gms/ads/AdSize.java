/*
 * Stand-in for the Google Play services ad size, which no registry serves. Only the size the game
 * asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
