/*
 * Numeric helpers: the population coefficient of variation, and whether a value is an exact
 * integer power of a base.
 */
package com.selverel.math;

public class Stats {

	public static double coefficientOfVariation(double... values) {
		int n = values.length;
		double mean = 0;
		for (double v : values) {				
			mean += v;
		}
		mean /= n;
		double sumOfDeviationSquares = 0;
		for (double v : values) {
			double dev = v - mean;
			sumOfDeviationSquares += dev * dev; 
		}
	
		double standardDeviation = Math.sqrt(sumOfDeviationSquares / n);
		return standardDeviation/mean;
	}
	
	public static boolean isExactPower(int base, double value) {
		double log = Math.log(value)/Math.log(base);
		double closestInt = Math.round(log);
		double closestPower = Math.pow(base, closestInt);
		// Exact double comparison: with base 2, 8 gives true, while 10 rounds to power 3, which is
		// 8, so it gives false.
		return value > 0 && closestPower == value;
	}
}
