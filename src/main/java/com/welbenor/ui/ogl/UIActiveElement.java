/*
 * Clickable element that reports its bound mode through a two-step flag. A subclass's
 * testForActive sets toggleActiveMode, and makeActive turns that into active. getMode then returns
 * boundMode once and clears the flag, returning -1 on every other call. Here testForActive does
 * nothing.
 */
package com.welbenor.ui.ogl;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;

public class UIActiveElement extends UIElement {
	
	protected int boundMode;
	protected boolean toggleActiveMode, active, focused;
	
	public UIActiveElement(Coordinate loc) {
		super(loc);
		toggleActiveMode=false;
		active = false;
		boundMode=-1;
	}
	
	public UIActiveElement(Coordinate loc, int mode) {
		super(loc);
		bindMode(mode);
		toggleActiveMode=false;
		active = false;
	}
	
	public void bindMode(int mode){
		boundMode=mode;
	}
	
	public int getMode() {
		if(active){
			active = false;
			return boundMode;
		}
		else return -1;
	}
	
	public boolean isActive(){
		return active;
	}
	
	protected void makeActive(){
		if(toggleActiveMode){
			active=true;
			toggleActiveMode=false;
		}
	}
	
	public void setFocused(boolean focused){
		this.focused = focused;
	}
	
	public void testForActive(CursorInfo info){}
	public void setAppearance() {}
	public void setActiveAppearance() {}
	
}
