/*
 * Tests MonteCarlo.pValue on two cases whose answer does not depend on the random draws. It also
 * checks that MonteCarlo.intersection returns a new set and leaves its list and set arguments
 * unchanged.
 */
package org.syritro.analysis.enrichment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class MonteCarloTest {

	/**
	 * Boxes the ids into a new, mutable ArrayList in the given order.
	 */
	static List<Long> ids(long... ids) {
		List<Long> list = new ArrayList<Long>();
		for (long id : ids)
			list.add(id);
		return list;
	}

	@Test
	public void pValueCountsTheDrawsThatReachTheObservedOverlap() {
		// No overlap is observed, so every draw reaches it.
		assertEquals(1.0, MonteCarlo.pValue(ids(1, 2), ids(3, 4), ids(1, 2, 3, 4, 5, 6), 50), 0);
		// No draw from the pool can hold 1 or 2.
		assertEquals(1.0 / 51, MonteCarlo.pValue(ids(1, 2), ids(1, 2), ids(3, 4, 5, 6), 50), 1e-12);
	}

	@Test
	public void intersectionLeavesItsInputsUnchanged() {
		List<Long> first = ids(1, 2, 3);
		TreeSet<Long> second = new TreeSet<Long>(ids(2, 3, 4));
		assertEquals(new TreeSet<Long>(ids(2, 3)), MonteCarlo.intersection(first, second));
		assertEquals(ids(1, 2, 3), first);
		assertEquals(new TreeSet<Long>(ids(2, 3, 4)), second);
	}
}
