package com.welbenor.ui;

/**
 * What every menu offers its menu stack. A mode is the number an active element hands its menu.
 */
public interface AbstractMenu {
	/**
	 * @return true if this menu opens a new level of the menu stack instead of joining the top one.
	 */
	public boolean topMenu();
	
	/**
	 * Acts on the current mode; called at the end of each check.
	 */
	public void doStuff();
	
	/**
	 * @return a description of what the given mode does in this menu.
	 */
	public String whatWillThisDo(int mode);
	
	/**
	 * @return the number of modes this menu takes.
	 */
	public int validModes();
	
	/**
	 * Starts closing the menu and its elements.
	 */
	public void close();
}
