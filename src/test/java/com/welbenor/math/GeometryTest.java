/*
 * Checks Geometry.intersection, which takes a position and size for each box, on overlapping,
 * touching and separate boxes.
 */
package com.welbenor.math;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.welbenor.datastruct.Coordinate;

class GeometryTest
{
	/** Boxes that share position and size, or an edge, intersect; boxes apart do not. */
	@Test
	void identicalAndAlignedBoxesIntersect()
	{
		Coordinate size = new Coordinate(10, 10);
		assertTrue(Geometry.intersection(new Coordinate(0, 0), size, new Coordinate(0, 0), size));
		assertTrue(Geometry.intersection(new Coordinate(0, 0), new Coordinate(4, 4), new Coordinate(3, 0), size));
		// The first box runs from x 0 to 10 and the second starts at 10, so they touch; at 11 a
		// one-unit gap is left.
		assertTrue(Geometry.intersection(new Coordinate(0, 0), size, new Coordinate(10, 0), size));
		assertFalse(Geometry.intersection(new Coordinate(0, 0), size, new Coordinate(11, 0), size));
	}
}
