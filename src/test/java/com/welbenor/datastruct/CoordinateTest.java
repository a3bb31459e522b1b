/*
 * Checks that Coordinate's array constructor and setCoords throw ArrayIsWrongSizeException for two
 * or four values, and that a three-value array gives z its third value.
 */
package com.welbenor.datastruct;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CoordinateTest {

	@Test
	void arraysMustHoldThreeValues() throws ArrayIsWrongSizeException {
		assertThrows(ArrayIsWrongSizeException.class, () -> new Coordinate(new double[2]));
		Coordinate c = new Coordinate(new double[] {1, 2, 3});
		assertThrows(ArrayIsWrongSizeException.class, () -> c.setCoords(new double[4]));
		assertEquals(3, c.getZ());
	}
}
