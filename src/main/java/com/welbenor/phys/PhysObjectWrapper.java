package com.welbenor.phys;

import com.welbenor.datastruct.Coordinate;

/**
 * One corner of an object's bounding square, as stored in the quadtree. Corners 0 to 3 are
 * (-,-), (-,+), (+,-), (+,+).
 */
public class PhysObjectWrapper {
	PhysObject obj;
	Coordinate offset;
	int corner;
	
	public PhysObjectWrapper(PhysObject obj, Coordinate offset, int corner) {
		this.obj = obj;
		this.offset = offset;
		this.corner = corner;
	}
	
	public PhysObject getObject() {
		return obj;
	}
	
	public int getCorner() {
		return corner;
	}
	
	/**
	 * The object's current position plus the corner's offset.
	 */
	public Coordinate getPosition() {
		return obj.getPosition().add(offset);
	}
}
