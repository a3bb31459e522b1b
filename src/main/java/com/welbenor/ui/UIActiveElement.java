/*
 * Base for UI elements that can be triggered: an activation sets a flag, and getMode consumes it
 * to return the bound mode once.
 */
package com.welbenor.ui;

import com.welbenor.datastruct.Coordinate;

public class UIActiveElement extends UIElement {
	protected int boundMode = -1;
	protected boolean toggleActiveMode = false;
	protected boolean active = false;
	
	public UIActiveElement(Coordinate center) {
		super(center);
	}
	
	public UIActiveElement(Coordinate center, int mode) {
		super(center);
		bindMode(mode);
	}
	
	public void bindMode(int mode) {
		boundMode = mode;
	}
	
	//Returns the bound mode once per activation, -1 otherwise.
	public int getMode() {
		if(active) {
			active = false;
			return boundMode;
		}
		return -1;
	}
	
	public boolean isActive() {
		return active;
	}
	
	protected void makeActive() {
		// Activation needs toggleActiveMode set and clears it, so each arming gives at most one
		// activation.
		if(toggleActiveMode) {
			System.out.println("Making " + this + " active!");
			active = true;
			toggleActiveMode = false;
		}
	}
	
	public void testForActive(CursorInfo ci) {
		
	}
	
	public void setAppearance() {
		
	}
	
	public void setActiveAppearance() {
		
	}
	
	@Override
	public boolean contains(Coordinate point) {
		return false;
	}
}
