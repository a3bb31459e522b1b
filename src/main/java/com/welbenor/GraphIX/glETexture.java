/*
 * Stores a texture's address and pixel size, and the fraction of the glEEngine.nearPow2 padded
 * size that the image fills.
 */
package com.welbenor.GraphIX;

public class glETexture {
	int imageAddress;
	float width, height;
	float potWidth, potHeight;
	float widthRatio, heightRatio;

	public glETexture(int addr, int width, int height) {
		imageAddress = addr;
		this.width = width;
		this.height = height;
		potWidth = glEEngine.nearPow2(width);
		potHeight = glEEngine.nearPow2(height);
		// The fields are floats, so this divides without truncating: if nearPow2 gives 128 for a
		// width of 100, the ratio is 0.78125.
		widthRatio = this.width / potWidth;
		heightRatio = this.height / potHeight;
	}

	public int getAddr() {
		return imageAddress;
	}

	public float texSpaceWidth() {
		return widthRatio;
	}

	public float texSpaceHeight() {
		return heightRatio;
	}
}
