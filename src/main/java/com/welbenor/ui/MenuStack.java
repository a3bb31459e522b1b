package com.welbenor.ui;

public class MenuStack {
	/**
	 * Index 0 is the top level. The stack starts with one empty level.
	 */
	Menu[][] menuStack = new Menu[1][0];

	/**
	 * @return the number of menu levels on the stack.
	 */
	public int getDepth() {
		return menuStack.length;
	}
	
	/*
	 * Adds a menu to the front of the top level. A top menu first opens
	 * a new level.
	 */
	public void addMenu(Menu m) {
		if(m.topMenu()) {
			pushMenus();
		}
		add(m);
	}
	
	private void pushMenus() {
		Menu[][] newStack = new Menu[menuStack.length+1][];
		// Existing levels shift down one, and the new empty level becomes index 0.
		System.arraycopy(menuStack, 0, newStack, 1, menuStack.length);
		newStack[0] = new Menu[0];
		menuStack = newStack;
	}
	
	private void add(Menu m) {
		// Newest menu goes first, so getMenu returns the most recently added one.
		Menu[] newArray = new Menu[menuStack[0].length+1];
		System.arraycopy(menuStack[0], 0, newArray, 1, menuStack[0].length);
		newArray[0] = m;
		menuStack[0] = newArray;
	}
	
	public Menu getMenu() {
		// Throws ArrayIndexOutOfBoundsException while the top level is empty, as it is at the
		// start.
		return menuStack[0][0];
	}
	
	public void removeMenu(Menu m) {
		for(int i = 0; i < menuStack.length; i++) {
			for(int j = 0; i < menuStack.length && j < menuStack[i].length; j++) {
				if(menuStack[i][j] == m) {
					remove(i, j);
				}
			}
		}
	}
	
	private void popMenus(int x) {
		// Drops level x; remove never pops the only level, so at least one level stays.
		Menu[][] newStack = new Menu[menuStack.length-1][];
		System.arraycopy(menuStack, 0, newStack, 0, x);
		System.arraycopy(menuStack, x+1, newStack, x, newStack.length-x);
		menuStack = newStack;
	}

	public Menu[] getTopMenus() {
		return menuStack[0];
	}
	
	/*
	 * Removes the menu at level x, position y. If that leaves the level
	 * empty, level x is popped instead, unless it is the only level.
	 */
	private void remove(int x, int y) {
		Menu[] newMenuArray = new Menu[menuStack[x].length-1];
		if(newMenuArray.length != 0 || menuStack.length == 1) {
			Menu[] oldMenuArray = menuStack[x];
			System.arraycopy(oldMenuArray, 0, newMenuArray, 0, y);
			System.arraycopy(oldMenuArray, y+1, newMenuArray, y, newMenuArray.length-y);
			menuStack[x] = newMenuArray;
		} else {
			popMenus(x);
		}
	}
	
	public void draw() {
		
	}
	
	public void check() {
		
	}
	
	@Override
	public String toString() {
		String s = "";
		for(int i = 0; i < menuStack.length; i++) {
			for(int j = 0; j < menuStack[i].length; j++)
				s += menuStack[i][j] + "@ " + i + " " + j + "\n\r";
		}
		return s;
	}
}
