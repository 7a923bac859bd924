/*
 * Stand-in for the Google Play services ad request, which no registry serves. Only the members
 * the game calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {

		public Builder tagForChildDirectedTreatment(boolean isChildDirected) {
			// Ignores the flag, unlike the real builder, which records it in the request.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
