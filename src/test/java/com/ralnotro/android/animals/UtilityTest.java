/*
 * Checks two Utility behaviours: that nextColor steps through the four Color values in declared
 * order and wraps around, and that generateFromRange returns only values inside its inclusive
 * bounds and reaches both ends.
 */
package com.ralnotro.android.animals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnotro.android.animals.utility.Utility;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void colourThemeGoesRoundAllFourInOrder() {
		Utility.Color first = Utility.getActualColor();
		for (int i = 1; i <= 4; i++) {
			Utility.nextColor();
			// Wraps with modulo four: starting at ordinal 3, the first step expects ordinal 0.
			// After the fourth step the shared colour is back where it started.
			assertEquals(Utility.Color.values()[(first.ordinal() + i) % 4], Utility.getActualColor());
		}
	}

	@Test
	public void generateFromRangeGivesBothEndsAndNothingOutside() {
		boolean[] seen = new boolean[4];
		for (int i = 0; i < 1000; i++) {
			int value = Utility.generateFromRange(2, 5);
			assertTrue(value >= 2 && value <= 5);
			// Maps 2..5 onto indexes 0..3. A value outside that range fails the assert above
			// before it can index past the array.
			seen[value - 2] = true;
		}
		for (boolean value : seen) {
			assertTrue(value);
		}
	}
}
