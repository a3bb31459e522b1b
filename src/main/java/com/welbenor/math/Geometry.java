/*
 * Tests axis-aligned boxes, each given by a centre and a full width and height, so half of each
 * size is its reach on either side; points on an edge count as inside.
 */
package com.welbenor.math;

import com.welbenor.datastruct.Coordinate;

public class Geometry {
	/**
	 * Tests the result of loc.sub(ref) against the origin-centred box below.
	 */
	public static boolean contains(Coordinate hitbox, Coordinate ref, Coordinate loc) {
		return contains(hitbox, loc.sub(ref));
	}
	/**
	 * Hitbox (4,2) accepts x in [-2,2] and y in [-1,1], so (2,1) is inside and (3,0) is not.
	 */
	public static boolean contains(Coordinate hitbox, Coordinate loc) {
		boolean flag = true;
		if(loc.getX() < -hitbox.getX()/2
				|| loc.getX() > hitbox.getX()/2) {
			flag = false;
		}
		if(loc.getY() < -hitbox.getY()/2
				|| loc.getY() > hitbox.getY()/2) {
			flag = false;
		}
		
		return flag;
	}
	public static boolean intersection(Coordinate loc, Coordinate hitbox, Coordinate loc1, Coordinate hitbox1) {
		boolean flag = false;
		double aLeft = loc.getX()-hitbox.getX()/2;
		double aRight = loc.getX()+hitbox.getX()/2;
		double aTop = loc.getY()+hitbox.getY()/2;
		double aBottom = loc.getY()-hitbox.getY()/2;
		double bLeft = loc1.getX()-hitbox1.getX()/2;
		double bRight = loc1.getX()+hitbox1.getX()/2;
		double bTop = loc1.getY()+hitbox1.getY()/2;
		double bBottom = loc1.getY()-hitbox1.getY()/2;
		// On each axis, overlap holds if an edge of b lies within a, b covers a, or b lies inside
		// a; touching counts, so a centred at 0 and b centred at 2, both 2 wide, share x = 1 and
		// intersect.
		if( ((bLeft >= aLeft && bLeft <= aRight)
			|| (bRight >= aLeft && bRight <= aRight)
			|| (bLeft <= aLeft && bRight >= aRight)
			|| (bLeft >= aLeft && bRight <= aRight) )
			
			&&
			
			((bBottom >= aBottom && bBottom <= aTop)
			|| (bTop >= aBottom && bTop <= aTop)
			|| (bBottom <= aBottom && bTop >= aTop)
			|| (bBottom >= aBottom && bTop <= aTop) ) )
				flag = true;
		return flag;
	}
}
