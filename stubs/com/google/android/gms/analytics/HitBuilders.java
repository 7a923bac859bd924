/*
 * Stand-in for the Google Play services analytics hit builders, which no registry serves. Only
 * the screen view hit the game builds.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {

		public Map<String, String> build() {
			Map<String, String> params = new HashMap<String, String>();
			// Keyed "hitType" here, whereas the real builder uses the "&t" parameter key.
			params.put("hitType", "screenview");
			return params;
		}
	}
}
