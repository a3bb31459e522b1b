package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.io.stdio;

/**
 * <p>
 * <code>GIXMath</code> is a real quickie class that creates a simple lookup
 * table for fast trig functions.
 * </p><p>
 * To generate/access the table, create a <code>GIXMath</code> instance. Then,
 * access <code>cos()</code>, <code>sin()</code>, or <code>toScreenSpace</code>, which scales
 * points relative to an eye point for a perspective effect.
 * </p><p>
 * The table is stepped in degrees, with <code>trigPrecision</code> entries per degree.
 * Angles passed in are in radians and are rounded to the nearest table entry.
 * </p>
 * @see GIXEngine
 * @see Coordinate
 * @see #sin(double)
 * @see #cos(double)
 * @see #trigtable
 */

public class GIXMath {
	

	double[] rootTable;
	/**
	 * Row i holds the sine and cosine of i / trigPrecision degrees, so the default precision gives
	 * 360000 rows.
	 */
	double[][] trigtable;
	
	// Number of table entries per degree. Higher values give better
	// accuracy at the cost of a bigger table.
	int trigPrecision = 1000;
	boolean init = false;

	/**
	 * <p>
	 * Constructor for <code>GIXMath</code>. Creates a trigtable and calculates all the cosines and sines to store in the table. This is kinda memory intensive, so be sure that you have sufficient heap space.
	 * </p>
	 */
	public GIXMath() {
		initTrig();
		initRoot();
		init = true;
	}

	/**
	 * Fills the sine/cosine lookup table.
	 */
	private void initTrig() {
		int num = 0;
		int percent = 5;
		int count = 0;
		// With the default precision this is 360000 x 2 doubles, about 5.8 MB of values.
		trigtable = new double[360 * trigPrecision][2];

		for (int i = 0; i < 360 * trigPrecision; i++) {
			trigtable[i][0] = Math.sin(Math.toRadians(i / (double) trigPrecision));
			trigtable[i][1] = Math.cos(Math.toRadians(i / (double) trigPrecision));

			if (Math.round((int) (i * 100.0 / (360 * trigPrecision))) == num) {
				num += percent;
			}
		}
		stdio.println("Trig table generated.");
	}

	private void initRoot() {
		
	}

	public double cos(double radians) {
		// Rounds to the nearest table step. For example, pi/2 becomes 90 degrees and then entry
		// 90000. The modulo wraps angles that round up to exactly 360 degrees back to entry 0.
		int val = (int)Math.round(reduceAngle(Math.toDegrees(radians))*trigPrecision);
		return trigtable[val % trigtable.length][1];
	}

	public double sin(double radians) {
		int val = (int)Math.round(reduceAngle(Math.toDegrees(radians))*trigPrecision);
		return trigtable[val % trigtable.length][0];
	}
	
	/**
	 * Maps any finite angle into [0, 360). Each loop step removes one full turn. A NaN input comes
	 * back unchanged and then rounds to entry 0.
	 */
	public double reduceAngle(double degree) {
		while (degree >= 360) {
			degree -= 360;
		}
		while (degree < 0) {
			degree += 360;
		}
		return degree;
	}
	
	/**
	 * Subtracts eye from orig and divides x and y by the eye's z, keeping the shifted z. An eye z
	 * of 2 halves x and y, and an eye z of 0 gives an infinite scale.
	 */
	public static Coordinate toScreenSpace(Coordinate orig, Coordinate eye) {
		double scale = 1 / eye.getZ();
		Coordinate shifted = orig.sub(new Coordinate(eye));
		return new Coordinate(shifted.getX() * scale, shifted.getY() * scale, shifted.getZ());
	}
}
