package com.welbenor.phys;

import com.welbenor.datastruct.Coordinate;

/**
 * A body for CollisionQuadTree: a position and a radius.
 */
public class PhysObject {
	/**
	 * Kept as given, not copied, so moving the caller's Coordinate moves the object. The tree
	 * sees the move on its next refresh.
	 */
	Coordinate position;
	double radius = 5.0;
	
	public PhysObject(Coordinate position) {
		this.position = position;
	}
	
	public Coordinate getPosition() {
		return position;
	}
	
	public double getRadius() {
		return radius;
	}
}
