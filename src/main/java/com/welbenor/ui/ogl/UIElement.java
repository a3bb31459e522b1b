package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;

/**
 * Adds drawing and center access to com.welbenor.ui.UIElement; draw does nothing here.
 */
public class UIElement extends com.welbenor.ui.UIElement{

	public UIElement(Coordinate loc) {
		super(loc);
	}
	
	public void draw(glEEngine draw){}

	public Coordinate getCenter() {		
		return centerpoint;
	}
	
	public void setCenter(Coordinate loc){
		// Replaces the reference only; no other geometry moves.
		centerpoint=loc;
	}
}
