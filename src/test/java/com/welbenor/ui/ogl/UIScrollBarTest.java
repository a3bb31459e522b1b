package com.welbenor.ui.ogl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.welbenor.GraphIX.glEEngine;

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

	/** Steps and range changes keep the value within the range and the bar within the slider. */
	@Test
	void sliderValueStaysInItsRange()
	{
		UISlider slider = new UISlider(new Coordinate(0, 0), new Coordinate(100, 10), 0);
		slider.setRatio(0.2);
		slider.decrement();
		assertEquals(0, slider.getValue());
		slider.increment();
		slider.increment();
		assertEquals(1, slider.getValue());
		slider.resize(10);
		slider.setBarValue(8);
		slider.resize(2);
		assertEquals(2, slider.getValue());
		slider.rescale(100);
		assertEquals(0.1, slider.barSize, 1e-9);
	}

	/** A press along a slider, wide or turned tall by new bounds, sets the ratio from its offset. */
	@Test
	void slidersAreHitAlongTheirLength()
	{
		CursorInfo cursor = new CursorInfo(new Coordinate(0, 0), 3);
		UISlider wide = new UISlider(new Coordinate(50, 0), new Coordinate(100, 10), 0);
		assertTrue(wide.contains(new Coordinate(90, 0)));
		assertFalse(wide.contains(new Coordinate(50, 20)));
		press(wide, cursor, new Coordinate(90, 0));
		assertEquals(0.9, wide.getRatio(), 1e-9);
		UISlider turned = new UISlider(new Coordinate(0, 0), new Coordinate(100, 10), 0);
		turned.setBounds(new Coordinate(10, 100));
		assertTrue(turned.isVertical());
		press(turned, cursor, new Coordinate(0, -40));
		assertEquals(0.1, turned.getRatio(), 1e-9);
		Coordinate flat = new Coordinate(100, 10);
		turned.setSize(flat);
		assertFalse(turned.isVertical());
		assertSame(flat, turned.getBounds());
		press(turned, cursor, new Coordinate(40, 0));
		assertEquals(0.9, turned.getRatio(), 1e-9);
	}

	/** A tall slider at ratio 1 draws its bar at its top end, not across its centre. */
	@Test
	void verticalBarIsDrawnAtItsValue()
	{
		glEEngine engine = new glEEngine(64, 64);
		try {
			UISlider slider = new UISlider(new Coordinate(0, 0), new Coordinate(10, 60), 0);
			slider.setSampleSize(0.1);
			slider.setRatio(1);
			engine.setMode(0);
			engine.clear();
			slider.draw(engine);
			Color bar = new Color(120, 0, 200);
			assertEquals(bar, pixel(32, 60));
			assertNotEquals(bar, pixel(32, 32));
		} finally {
			engine.end();
		}
	}

	static void press(UISlider slider, CursorInfo cursor, Coordinate at)
	{
		cursor.sync(at, new boolean[] {true, false, false}, new boolean[3]);
		slider.testForActive(cursor);
	}

	static Color pixel(int x, int y)
	{
		ByteBuffer rgba = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgba);
		return new Color(rgba.get(0) & 0xFF, rgba.get(1) & 0xFF, rgba.get(2) & 0xFF);
	}
}
