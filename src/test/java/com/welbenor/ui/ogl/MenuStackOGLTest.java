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
}
