package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

/**
 * <p>
 * <code>glECamera</code> is a class implementing Cameras, used for visibility
 * checks. The camera has a {@link #setLocation(Coordinate) location}, a
 * {@link #setViewBounds(Coordinate) view bounds} box that is scaled by the
 * camera's depth, a {@link #setScale(Coordinate) scale} and a
 * {@link #setRotation(double) rotation}.
 * </p>
 * @see glEImage
 * @see glEImage#isVisible(glECamera)
 */

public class glECamera {
	Coordinate location;
	Coordinate scale;
	Coordinate view;
	double rotation;

	public glECamera(Coordinate location, Coordinate view, double rotation) {
		this.location = location;
		this.view = view;
		this.rotation = rotation;
		// Scale always starts at 1 on every axis, whatever the other arguments are.
		scale = new Coordinate(1.0, 1.0, 1.0);
	}

	public Coordinate getLocation() {
		return location;
	}

	public Coordinate getViewBounds() {
		// The stored view is multiplied by the camera depth, so a view of (800, 600) at z = 2
		// covers (1600, 1200).
		return view.mult(location.getZ());
	}

	public Coordinate getScale() {
		return scale;
	}

	public double getRotation() {
		return rotation;
	}

	/**
	 * Set location
	 */
	public void setLocation(Coordinate loc) {
		location = loc;
	}

	/**
	 * Set view bounds
	 */
	public void setViewBounds(Coordinate viewBounds) {
		view = viewBounds;
	}

	/**
	 * Set scale
	 */
	public void setScale(Coordinate s) {
		scale = s;
	}

	/**
	 * Set rotation
	 */
	public void setRotation(double degrees) {
		rotation = degrees;
	}
}
