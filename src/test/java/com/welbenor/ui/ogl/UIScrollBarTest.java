package com.welbenor.ui.ogl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;

class UIScrollBarTest
{
	/** UITest's bar: a click on each end button, fed in as CursorInfo frames, steps the slider. */
	@Test
	void endButtonClicksMoveTheSlider()
	{
		UIScrollBar bar = new UIScrollBar(new Coordinate(100.0, 0.0), new Coordinate(25.0, 200.0), 0);
		CursorInfo cursor = new CursorInfo(new Coordinate(400, 250), 3);
		Coordinate inc = bar.inc.getCenter(), dec = bar.dec.getCenter();
		double start = bar.getRatio();
		click(bar, cursor, inc);
		double up = bar.getRatio();
		click(bar, cursor, dec);
		double down = bar.getRatio();
		assertTrue(up > start);
		assertTrue(down < up);
		// A press held over the inc button that is let go elsewhere steps nothing.
		frame(bar, cursor, inc, true, false);
		frame(bar, cursor, new Coordinate(0, 0), false, true);
		assertEquals(down, bar.getRatio());
	}

	static void click(UIScrollBar bar, CursorInfo cursor, Coordinate at)
	{
		frame(bar, cursor, at, true, false);
		frame(bar, cursor, at, false, true);
		frame(bar, cursor, at, false, false);
	}

	static void frame(UIScrollBar bar, CursorInfo cursor, Coordinate at, boolean down, boolean released)
	{
		cursor.sync(at, new boolean[] {down, false, false}, new boolean[] {released, false, false});
		bar.testForActive(cursor);
	}
}
