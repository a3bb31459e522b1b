package com.welbenor.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.welbenor.datastruct.Coordinate;

class CursorInfoTest
{
	static final boolean[] NONE = {false, false}, FIRST = {true, false};

	/** Pressed while held, clicked only on the release frame, and where the press began and ended. */
	@Test
	void pressClickAndReleaseFrames()
	{
		Coordinate start = new Coordinate(5, 5), a = new Coordinate(1, 1), b = new Coordinate(2, 2), c = new Coordinate(3, 3);
		CursorInfo cursor = new CursorInfo(start, 2);
		cursor.sync(a, FIRST, NONE);
		cursor.sync(b, FIRST, NONE);
		assertEquals(true, cursor.pressed(0));
		assertEquals(false, cursor.clicked(0));
		assertSame(a, cursor.pressLoc(0));
		assertSame(b, cursor.position());
		cursor.sync(c, NONE, FIRST);
		assertEquals(false, cursor.pressed(0));
		assertEquals(true, cursor.clicked(0));
		assertSame(a, cursor.pressLoc(0));
		assertSame(c, cursor.releaseLoc(0));
		assertEquals(false, cursor.pressed(1) || cursor.clicked(1));
		assertSame(start, cursor.pressLoc(1));
		cursor.sync(a, NONE, NONE);
		assertEquals(false, cursor.clicked(0));
		assertSame(c, cursor.releaseLoc(0));
		// A click pressed and let go between two frames begins and ends where it is seen.
		cursor.sync(b, NONE, FIRST);
		assertEquals(true, cursor.clicked(0));
		assertSame(b, cursor.pressLoc(0));
		assertSame(b, cursor.releaseLoc(0));
	}
}
