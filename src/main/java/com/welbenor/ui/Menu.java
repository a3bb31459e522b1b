/*
 * Holds a menu's passive and active UI elements and drives them: draw draws every element, while
 * check lets each active element test the cursor, takes its mode and then calls the doStuff hook.
 * Closing starts a timer, and the menu counts as closed once the longest element delay has passed.
 */
package com.welbenor.ui;

import java.util.ArrayList;

public class Menu implements AbstractMenu {
	protected ArrayList<UIElement> elements;
	protected ArrayList<UIActiveElement> activeElements;
	protected boolean top;
	protected boolean uncounting;
	protected double closeTime;
	protected double closeStartTime;
	protected MenuStack parent;
	/**
	 * The last mode taken in check; starts at -1.
	 */
	int mode = -1;
	
	public Menu(MenuStack parent) {
		this.parent = parent;
		elements = new ArrayList<UIElement>();
		activeElements = new ArrayList<UIActiveElement>();
		top = false;
		uncounting = false;
		closeTime = 0;
		closeStartTime = 0;
	}
	
	public ArrayList<UIElement> getElements() {
		return elements;
	}
	
	@Override
	public boolean topMenu() {
		return top;
	}
	
	@Override
	public void doStuff() {
		;
	}
	
	@Override //AbstractMenu default.
	public String whatWillThisDo(int input) {
		return "This is the default menu. It won't do anything for any mode.";
	}
	
	@Override
	public int validModes() {
		return activeElements.size();
	}
	
	public void draw() {
		for(int i = 0; i < elements.size(); i++) {
			elements.get(i).draw();
		}
	}
	
	public void check(CursorInfo ci) {
		for(int i = 0; i < activeElements.size(); i++) {
			activeElements.get(i).testForActive(ci);
			if(activeElements.get(i).isActive())
				mode = activeElements.get(i).getMode();
		}
		doStuff();
	}
	
	public double getCloseDelay() {
		double delay = 0.0;
		for(int i = 0; i < elements.size(); i++) {
			// An empty menu has delay 0.
			delay = Math.max(elements.get(i).getCloseDelay(), delay);
		}
		return delay;
	}
	
	public boolean closed() {
		// With a 300 ms delay, this turns true once more than 300 ms pass after close; before
		// close, closeStartTime is 0, so the whole clock value counts as elapsed.
		return getCloseDelay() < System.currentTimeMillis() - closeStartTime;
	}
	
	@Override
	public void close() {
		closeStartTime = System.currentTimeMillis();
		for(int i = 0; i < elements.size(); i++) {
			elements.get(i).close();
		}
	}
}
