/*
 * Base UI element holding a center point and a close delay; its behaviors are empty defaults, and
 * contains always reports false.
 */
package com.welbenor.ui;

import com.welbenor.datastruct.Coordinate;

public class UIElement {
	protected Coordinate centerpoint;
	protected double closeDelay;
	
	public UIElement(Coordinate center) {
		centerpoint = center;
		closeDelay = 0;
	}
	
	public boolean contains(Coordinate point) {
		return false;
	}
	
	public void draw() {
		
	}

	public void setCloseDelay(double delay) {
		closeDelay = delay;
	}
	
	public void close() {
		
	}
	
	public double getCloseDelay() {
		return closeDelay;
	}
}
