package com.welbenor.ui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MenuTest
{
	/** Closing a level's last menu drops that level only; the only level stays, emptied. */
	@Test
	void removingTheLastMenuOfALevelDropsThatLevel()
	{
		MenuStack stack = new MenuStack();
		Menu lower = new Menu(stack);
		Menu top = new Menu(stack);
		top.top = true;
		stack.addMenu(lower);
		stack.addMenu(top);
		stack.removeMenu(lower);
		assertEquals(1, stack.getDepth());
		assertSame(top, stack.getMenu());
		stack.removeMenu(top);
		assertEquals(1, stack.getDepth());
		stack.addMenu(lower);
		assertSame(lower, stack.getMenu());
	}

	/** A closed menu reports closed once its delay, here none, has passed. */
	@Test
	void menuIsClosedAfterItsDelay() throws InterruptedException
	{
		Menu menu = new Menu(new MenuStack());
		menu.close();
		Thread.sleep(5);
		assertTrue(menu.closed());
	}
}
