package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

/**
 * A background frame for glEEngine.putBackgroundFrame: a texture address (as glEEngine.load
 * returns it), its size, a parallax factor and a drawable flag. A parallax factor of 0 keeps the
 * frame fixed on screen; see glEEngine.drawBackground for the others.
 * @see glEEngine#putBackgroundFrame(glEBackgroundImage, String)
 */
public class glEBackgroundImage {
	int address;
	Coordinate size;
	double parallax;
	boolean drawable;

	/**
	 * The frame starts drawable.
	 */
	public glEBackgroundImage(int address, Coordinate size, double parallax) {
		this.address = address;
		this.size = size;
		this.parallax = parallax;
		this.drawable = true;
	}

	public int getAddress() {
		return address;
	}

	public Coordinate getSize() {
		return size;
	}

	public double parallaxFactor() {
		return parallax;
	}

	public void setParallaxFactor(double parallax) {
		this.parallax = parallax;
	}

	public void setDrawable(boolean drawable) {
		this.drawable = drawable;
	}
}
