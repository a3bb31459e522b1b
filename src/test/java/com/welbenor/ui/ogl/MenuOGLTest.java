/*
 * Checks MenuOGL's keyboard focus through check, feeding it one key per call.
 */
package com.welbenor.ui.ogl;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;
import com.welbenor.ui.KeyboardInfo;

class MenuOGLTest
{
	/** With no text element focused, Tab moves focus to the next input element and backspace does not. */
	@Test
	void tabCyclesFocus()
	{
		UIActiveElement a = new UIActiveElement(new Coordinate(0, 0), 0), b = new UIActiveElement(new Coordinate(0, 0), 1);
		// The anonymous subclass's initializer fills activeElements and sets a as focused, before
		// any key is seen.
		MenuOGL menu = new MenuOGL(new MenuStackOGL()) {{ activeElements.add(a); activeElements.add(b); mostRecentElement = a; }};
		press(menu, KeyboardInfo.BACKSPACE);
		assertSame(a, menu.mostRecentElement);
		press(menu, KeyboardInfo.TAB);
		assertSame(b, menu.mostRecentElement);
	}

	static void press(MenuOGL menu, int key)
	{
		// Each press builds a new KeyboardInfo of 61 keys, so the key counts as newly down on its
		// first sync. The cursor is never synced.
		KeyboardInfo keys = new KeyboardInfo(61);
		boolean[] down = new boolean[61];
		down[key] = true;
		keys.sync(down);
		menu.check(new CursorInfo(new Coordinate(0, 0), 3), keys);
	}
}
