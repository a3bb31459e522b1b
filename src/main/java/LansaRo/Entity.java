/*
 * Base for objects that sit on a Planet, with position held in polar form around the parent:
 * orientation is the angle and altitude the radius. getPosition turns these into a point next to
 * the parent's position. setPosition and putInPlanet set this placement, and subclasses supply
 * update, drawing, size, collision and hookshot state.
 */
package LansaRo;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;

public abstract class Entity
{
	//Variable-likes
	public static final int OWNER_PLAYER = 0;
	public static final int OWNER_NONE = -1;
	public static final int OWNER_ENEMY = 1;
	
	
	public int getOwner()
	{
		return owner;
	}
	//Update method
	public abstract void update();
	public GameTime getClock()
	{
		return reference;
	}
	public Coordinate getPosition()
	{
		// A parent is needed here. Example: altitude 10 and orientation pi/2 give the parent's
		// position plus about (0, 10).
		return parent.getPosition().add(new Coordinate(altitude*Math.cos(orientation), altitude*Math.sin(orientation)));
	}
	public void setPosition(double longitude, double altitude)
	{
		// Both start at the same value, but only orientation is read here, so anything that later
		// turns orientation leaves angle at the placed value.
		this.orientation = this.angle = longitude;
		this.altitude = altitude;
	}
	public double getAngle()
	{
		return angle;
	}
	public GameTime getReferenceTime()
	{
		return reference;
	}
	
	public double getRotation()
	{
		return orientation;
	}
	public double getAltitude()
	{
		return altitude;
	}
	//Drawing method
	public abstract void draw(glEEngine graphics);

	protected GameTime reference;
	protected Planet parent;
	protected boolean alive = true;
	protected double angle, /*radial*/ orientation,/*horizontal*/ altitude;
	protected int owner;
	protected int height, width;
	protected String ambientSound = "";
	
	public void putInPlanet(Planet planet)
	{
		// The old planet's remove is called while parent still points to it. The new planet is
		// only recorded, not told.
		if(parent != null)
			parent.remove(this);
		parent = planet;
	}
	public String getAmbientSound()
	{
		return ambientSound;
	}
	public Planet parent()
	{
		return parent;
	}
	public boolean alive()
	{
		return alive;
	}
	public abstract boolean hookshotting();

	public abstract int height();

	public abstract int width();
	
	public abstract void collide(Entity other);


}
