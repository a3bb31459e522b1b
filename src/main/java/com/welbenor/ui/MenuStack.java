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
	
	private void popMenus(int level) {
		// Drops the given level; remove never pops the only level, so at least one level stays.
		Menu[][] newStack = new Menu[menuStack.length-1][];
		System.arraycopy(menuStack, 0, newStack, 0, level);
		System.arraycopy(menuStack, level+1, newStack, level, newStack.length-level);
		menuStack = newStack;
	}

	public Menu[] getTopMenus() {
		return menuStack[0];
	}
	
	/*
	 * Removes the menu at the given level and position. If that leaves the level
	 * empty, the level is popped instead, unless it is the only level.
	 */
	private void remove(int level, int position) {
		Menu[] newMenuArray = new Menu[menuStack[level].length-1];
		if(newMenuArray.length != 0 || menuStack.length == 1) {
			Menu[] oldMenuArray = menuStack[level];
			System.arraycopy(oldMenuArray, 0, newMenuArray, 0, position);
			System.arraycopy(oldMenuArray, position+1, newMenuArray, position, newMenuArray.length-position);
			menuStack[level] = newMenuArray;
		} else {
			popMenus(level);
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
