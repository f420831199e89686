/*
 * Estimates how often a random pool draw overlaps a test set at least as much as an observed
 * target set does. It also provides the intersection helper that the enrichment dialog uses, and
 * main prints a small fixed example.
 */
package org.syritro.analysis.enrichment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class MonteCarlo {

	public static double pValue(Collection<Long> testSet, Collection<Long> targetSet, Collection<Long> poolSet, int nTests){

		// The observed overlap, which serves as the cut-off each random draw is compared against.
		int cutOff = MonteCarlo.intersection(targetSet,testSet).size();

		int count = 0;

		for(int i=0; i<nTests; i++){
			int o = MonteCarlo.intersection(randomSet(poolSet, targetSet.size()), testSet).size();	
			if(o>=cutOff)
				count++;
		}

		// Adding one above and below keeps the result above zero; for example, 9 hits in 1000 runs
		// give 10/1001, and zero runs give 1.0.
		return (count + 1.0) / (nTests + 1);
	}

	// Assuming poolSet has size >> size
	static TreeSet<Long> randomSet(Collection<Long> poolSet, int size) {

		TreeSet <Long> set = new TreeSet <Long> ();

		List<Long> poolList = new ArrayList<Long>();
		poolList.addAll(poolSet);

		Random random = new Random();

		// Draws with replacement and lets the TreeSet drop repeats, so the loop runs until size
		// distinct pool members have been chosen.
		while(set.size() < size){
			set.add(poolList.get(random.nextInt(poolSet.size())));
		}

		return set;
	}

	public static Collection<Long> intersection(Collection<Long> col1, Collection<Long> col2){
		TreeSet<Long> aSet = new TreeSet<Long> ();
		aSet.addAll(col1);
		// retainAll calls contains on col2 for each element, so a col2 that is not a TreeSet is
		// first copied into one; the result is always a new set.
		if(col2 instanceof TreeSet)
			aSet.retainAll(col2);
		else{
			TreeSet<Long> bSet = new TreeSet<Long> ();
			bSet.addAll(col2);
			aSet.retainAll(bSet);
		}
		return aSet;
	}

	public static void main(String[] args)
	{
		Long test []= {(long) 1,(long)5, (long)7, (long)15};
		Long target []= {(long) 1,(long)5, (long)11, (long)12};
		Long pool []= {(long) 2, (long) 3, (long) 4, (long) 6, (long) 7 , (long) 8, (long) 9, (long) 10, (long) 13, (long) 14, (long) 15};

		Set<Long> testSet = new HashSet<Long>();
		Set<Long> targetSet = new HashSet<Long>();
		Set<Long> poolSet = new HashSet<Long>();

		testSet.addAll(Arrays.asList(test));
		targetSet.addAll(Arrays.asList(target));
		poolSet.addAll(Arrays.asList(pool));

		System.out.println(pValue(testSet, targetSet, poolSet, 10000));
	}

}
