/*
 * Computes a two-sided Fisher's exact p-value for a 2x2 table by adding the observed table's
 * probability to that of every other table with the same totals whose probability is no larger.
 */
package org.syritro.analysis.enrichment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//Two-sided Fisher's exact test on a 2x2 contingency table
public class FishersExactTest {

	/**
	 * Divides the factorials of the row and column totals by those of the cells and the grand
	 * total. It pairs the largest remaining numerator with the largest denominator four times so
	 * each factorialQuotient stays small, then divides out the leftover denominator. Example: the
	 * table 1,1,1,1 gives 1/12 times 2 times 2 times 2, over 1!, which is 2/3.
	 */
	static public double hypergeometricP(int n11, int n12, int n21, int n22){
		List<Integer> upper = new ArrayList<Integer>();
		List<Integer> lower = new ArrayList<Integer>();

		upper.add(n11+n12);
		upper.add(n21+n22);
		upper.add(n11+n21);
		upper.add(n12+n22);	


		lower.add(n11);
		lower.add(n12);	
		lower.add(n21);
		lower.add(n22);
		lower.add(n11+n12+n21+n22);


		double p =1;
		for(int i=0; i < 4; i++){
			Integer maxUpper = Collections.max(upper);
			upper.remove(maxUpper);
			Integer maxLower =Collections.max(lower);
			lower.remove(maxLower);
			p=p*factorialQuotient(maxUpper,maxLower);	
		}
		p=p/factorial(lower.get(0));
		return p;
	}

	/**
	 * Moves one count at a time toward smaller n11 with all totals fixed, stopping when a cell
	 * would go negative; the observed table itself is skipped.
	 */
	static double rightSideP(int n11, int n12, int n21, int n22, double cutOff){
		double p = 0;
		n11=n11-1;
		n12=n12+1;
		n21=n21+1;
		n22=n22-1;
		while(n11>=0){
			if(n22<0)
				break;

			//Calc p value and add to p
			double hp = hypergeometricP(n11, n12, n21, n22);
			if(hp<=cutOff)
				p=p+hp;

			n11=n11-1;
			n12=n12+1;
			n21=n21+1;
			n22=n22-1;

		}
		return p;

	}

	/**
	 * Mirror of rightSideP, stepping toward larger n11 until n12 or n21 runs out.
	 */
	static double leftSideP(int n11, int n12, int n21, int n22, double cutOff){
		double p = 0;
		n11=n11+1;
		n12=n12-1;
		n21=n21-1;
		n22=n22+1;
		while(n12>=0){
			if(n21<0)
				break;

			//Calc p value and add to p
			double hp = hypergeometricP(n11, n12, n21, n22);
			if(hp<=cutOff)
				p=p+hp;

			n11=n11+1;
			n12=n12-1;
			n21=n21-1;
			n22=n22+1;

		}
		return p;
	}

	static public double twoSidedP(int n11, int n12, int n21, int n22){
		double cutOff = hypergeometricP(n11, n12, n21, n22);
		return cutOff+ leftSideP(n11, n12, n21, n22, cutOff) + rightSideP(n11, n12, n21, n22, cutOff);
	}

	/**
	 * Returns n!/m! as a product or reciprocal of the factors between them; for example (5,3)
	 * gives 20 and (3,5) gives 1/20.
	 */
	static public double factorialQuotient(int n, int m) {
		double result = 1;
		if(n>m){
			for(int i = m+1; i <= n; i++){
				result = result*i;
			}
		}else if(n<m){
			for(int i = n+1; i <= m; i++){
				result = result/i;
			}
		}
		return result;
	}

	static public double factorial(int n){
		double result = 1;
		for(int i = 2; i <= n; i++){
			result = result * i;
		}
		return result;
	}

}
