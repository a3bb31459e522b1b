package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

public class glEImage {
	int address = -1;
	Coordinate centerpoint;
	Coordinate bounds;

	public glEImage(int address, Coordinate centerPoint, Coordinate bounds) {
		this.address = address;
		this.centerpoint = centerPoint;
		this.bounds = bounds;
	}

	public glEImage(IxImage icon, Coordinate centerpoint) {
		this.address = icon.getAddress();
		// The bounds come from the icon's size.
		this.bounds = icon.getSize();
		this.centerpoint = centerpoint;
	}

	/**
	 * Get the address at which the image exists.
	 */
	public int getAddress() {
		return address;
	}

	/**
	 * Get the 3D size of the texture.
	 */
	public Coordinate getSize() {
		return bounds;
	}

	/**
	 * Get the center of the texture.
	 */
	public Coordinate getCenter() {
		return centerpoint;
	}

	/**
	 * Checks if this image is visible from the given camera.
	 * <p>
	 * The image's half extents are scaled by the inverse of the camera's depth,
	 * then compared against the camera's view bounds centred on its location.
	 * @param cam the glECamera to check visibility on
	 * @return Returns <code>true</code> if any part of the image overlaps the view, otherwise <code>false</code>.
	 */
	public boolean isVisible(glECamera cam) {
		boolean visible = false;
		Coordinate centerpoint = this.centerpoint;
		// for perspective view.
		double scalar = 1 / cam.getLocation().getZ();
		double center_x = centerpoint.getX();
		double center_y = centerpoint.getY();

		double camView_x = cam.getViewBounds().getX();
		double camView_y = cam.getViewBounds().getY();
		Coordinate camLoc = cam.getLocation();
		double width_div_2 = (bounds.getX() * scalar) / 2.0d;
		double height_div_2 = (bounds.getY() * scalar) / 2.0d;

		// the image overlaps the view
		if (center_x - width_div_2 <= camLoc.getX() + camView_x / 2 && center_x + width_div_2 >= camLoc.getX() - camView_x / 2
				&& center_y - height_div_2 <= camLoc.getY() + camView_y / 2
				&& center_y + height_div_2 >= camLoc.getY() - camView_y / 2) {
			visible = true;
		}

		// the image covers the whole view
		if (center_x - width_div_2 <= camLoc.getX() - camView_x / 2 && center_x + width_div_2 >= camLoc.getX() + camView_x / 2
				&& center_y - height_div_2 <= camLoc.getY() - camView_y / 2
				&& center_y + height_div_2 >= camLoc.getY() + camView_y / 2) {
			visible = true;
		}
		return visible;
	}
}
