/*
 * Checks FishersExactTest's single-table hypergeometric probability and its two-sided p-value
 * against fixed expected values.
 */
package org.syritro.analysis.enrichment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FishersExactTestTest {

	@Test
	public void givesTheTableAndTwoSidedProbabilities() {
		assertEquals(16.0 / 24.0, FishersExactTest.hypergeometricP(1, 1, 1, 1), 1e-12);
		assertEquals(0.002759, FishersExactTest.twoSidedP(1, 9, 11, 3), 1e-6);
	}
}
