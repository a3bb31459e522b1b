package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

import java.awt.Color;

/**
 * <p><code>glELight</code> is a class defining a light source. It has a
 * {@link Coordinate location}, a <code>direction</code> {@link Coordinate}
 * describing the direction the light shines, an <code>arc</code> governing
 * how far out the light spreads, an <code>intensity</code>, a
 * <code>decay</code> and a {@link Color color} for the cast light.
 * </p>
 * @see Coordinate
 * @see Color
 * @see glEImage
 */
public class glELight {
	/**
	 * The fields are stored as given, without copying, so changing a passed Coordinate later
	 * changes this light.
	 */
	Coordinate location;
	Coordinate direction;
	double arc;
	/**
	 * Overwritten by every constructor call; the default only shows before assignment.
	 */
	double intensity = 1.0d;
	double decay = 1.0d;
	/**
	 * No argument is checked, so a null colour is stored and returned unchanged.
	 */
	Color castColor;

	/**
	 * <p>
	 * Constructor for <code>glELight</code> object. Creates a new light.
	 * </p>
	 * 
	 * @param location
	 *            three-dimensional location of the light's source in the world
	 * @param direction
	 *            three-dimensional representation of the direction in which
	 *            this source is facing
	 * @param arc
	 *            the arc in which the light is cast
	 * @param intensity
	 *            intensity of the light
	 * @param castColor
	 *            colour of the cast light
	 */
	public glELight(Coordinate location, Coordinate direction, double arc,
			double intensity, Color castColor) {
		// The arc, intensity and colour are taken as given, with no range checks.
		this.location = location;
		this.direction = direction;
		this.arc = arc;
		this.intensity = intensity;
		this.castColor = castColor;
	}

	/**
	 * Get the location of the emitter
	 * @return Location of the emitter for the light
	 */
	public Coordinate getLocation() { return location; }

	/**
	 * Get the direction that the emitter is facing
	 * @return Direction that the emitter is facing
	 */
	public Coordinate getDirection() { return direction; }

	/**
	 * Get the arc that the emitter is spreading out
	 * @return How far off of the <code>direction</code> the light ends
	 */
	public double getArc() { return arc; }

	/**
	 * Get the colour emitted by the light source
	 * @return Current emitting colour
	 */
	public Color getColor() { return castColor; }

	/**
	 * Get the intensity of the emitter
	 * @return Intensity of the emitter.
	 * @see #intensity
	 */	
	public double getIntensity() { return intensity; }
}
