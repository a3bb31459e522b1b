package com.welbenor.ui.ogl;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MenuStackOGLTest
{
	/** Closing the menu of a lower layer drops that layer and leaves the top menu in place. */
	@Test
	void removingALowerMenuKeepsTheTopLayer()
	{
		MenuStackOGL stack = new MenuStackOGL();
		MenuOGL lower = new MenuOGL(stack);
		MenuOGL top = new MenuOGL(stack) {{ this.top = true; }};
		stack.addMenu(lower);
		stack.addMenu(top);
		stack.removeMenu(lower);
		assertEquals(1, stack.getDepth());
		assertSame(top, stack.getMenu());
	}

	/** Closing the only menu keeps one empty layer, so a menu can be added again. */
	@Test
	void closingTheOnlyMenuKeepsALayer()
	{
		MenuStackOGL stack = new MenuStackOGL();
		MenuOGL menu = new MenuOGL(stack);
		stack.addMenu(menu);
		stack.removeMenu(menu);
		assertEquals(1, stack.getDepth());
		stack.addMenu(menu);
		assertSame(menu, stack.getMenu());
	}
}
