package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

/**
 * An image the engine has loaded: its address (an index into glEEngine's texture list, as
 * glEEngine.load returns it) and its size in pixels. glEImage places one at a centre point.
 * @see glEImage#glEImage(IxImage, Coordinate)
 */
public class IxImage {
	int address;
	Coordinate size;

	public IxImage(int address, Coordinate size) {
		this.address = address;
		this.size = size;
	}

	public int getAddress() {
		return address;
	}

	public Coordinate getSize() {
		return size;
	}
}
