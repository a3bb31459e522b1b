package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * <p>
 * A sprite the engine's caller registers with glEEngine.registerSprite. It stands at
 * <code>x</code>, <code>y</code>, turned by <code>spin</code> radians, and is drawn as a stack of
 * layers, one a resource; glEEngine draws the layers named in its draw order.
 * </p><p>
 * Textures are keyed by type name plus resource name, so sprites of one type share them. The
 * engine stores the addresses of those textures here with setSpriteIndices.
 * </p>
 * @see glEEngine#registerSprite(glESprite)
 * @see glEEngine#drawSprite(glESprite, float)
 */
public abstract class glESprite {
	public double x;
	public double y;
	public double spin;
	Integer[] spriteIndices;

	/**
	 * @return the name shared by all sprites drawn with the same images.
	 */
	public abstract String getTypeName();

	/**
	 * @return the names of this sprite's layers.
	 */
	public abstract String[] getResources();

	public int numResources() {
		return getResources().length;
	}

	/**
	 * @return the texture addresses of the resources, in getResources order.
	 */
	public Integer[] getSpriteIndices() {
		return spriteIndices;
	}

	public void setSpriteIndices(Integer[] indices) {
		spriteIndices = indices;
	}

	/**
	 * @return the image of a resource, uploaded when the first sprite of this type is registered.
	 */
	public abstract BufferedImage getImage(String resource);

	public abstract boolean isVisible(String resource);

	/**
	 * @return the size of a resource, for the visibility test.
	 */
	public abstract Coordinate getSize(String resource);

	/**
	 * @return seven values for a resource: alpha threshold depth, alpha per unit of depth beyond
	 *         it, base alpha, zoom threshold depth, zoom per unit of depth beyond it (NaN to zoom
	 *         with the camera depth), base zoom and a last scale.
	 */
	public abstract float[] getDrawInfo(String resource);

	/**
	 * @return the tint of a resource; its alpha is replaced by the one worked out from the draw
	 *         info.
	 */
	public abstract Color getColor(String resource);

	/**
	 * @return true if this sprite casts shadows.
	 */
	public abstract boolean shadable();
}
