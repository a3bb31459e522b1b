package LansaRo;

import com.welbenor.GraphIX.glEAnim;

/**
 * This class represents the player's plane! This is the class you will want to
 * start from if you intend to add in more planes.
 */
public abstract class Plane extends Entity {

	protected int life = 1;
	public int maxlife = 1;
	// We have our basic plane actions here.
	public final static int ACTION_IDLING = -1;
	public final static int ACTION_ACCELERATING = 0;
	public final static int ACTION_DECELERATING = 1;
	public final static int ACTION_ASCENDING = 3;
	public final static int ACTION_DESCENDING = 4;
	public final static int ACTIVE = 5;
	public final static int HOOKSHOT = 6;

	// Basic plane physics
	protected double currentVelocity = 10;
	protected double acceleration = 5;
	protected double minVelocity = 3;
	protected double maxVelocity = 20;
	protected double maxAltitude = .8;
	protected double minAltitude = 0.4;
	protected double ascendRate = .5;

	/* Functions that every plane must override: */

	@Override
	public abstract boolean hookshotting();

	public abstract String activeAnimName();
	
	public abstract void setActiveAnim(glEAnim anim);

	public abstract void setAnim(glEAnim anim);

	public abstract void pushAction(int action);

	public abstract String[] animationNames();

	/**
	 * Gets the name of the base image
	 * 
	 * @return a string which can be used for getImage to get the corresponding
	 *         image of the base plane
	 */
	public abstract String baseImage();

	/**
	 * Returns the Plane's current velocity
	 * 
	 * @return currentVelocity
	 */
	public double getVelocity() {
		return currentVelocity;
	}

	/**
	 * Returns the plane's minimum velocity
	 * 
	 * @return minimum velocity
	 */
	public double getMinVelocity() {
		return minVelocity;
	}

	/**
	 * Returns the plane's maximum velocity
	 * 
	 * @return maximum velocity
	 */
	public double getMaxVelocity() {
		return maxVelocity;
	}

	/**
	 * Returns the plane's maximum altitude
	 * 
	 * @return max altitude
	 */
	public double getMaxAltitude() {
		return maxAltitude;
	}

	/**
	 * Returns the plane's minimum altitude
	 * 
	 * @return min altitude
	 */
	public double getMinAltitude() {
		return minAltitude;
	}

	/**
	 * Gets the plane's current ascend rate
	 * 
	 * @return ascend rate
	 */
	public double getAscendRate() {
		return ascendRate;
	}

	/**
	 * Gets the plane's longitude
	 * 
	 * @return longitude
	 */
	public double getLongitude() {
		// Longitude and orientation are the same field, so setOrientation changes both.
		return orientation;
	}

	/**
	 * Sets the orientation of the plane
	 * 
	 * @param orient
	 *            The plane's new orientation
	 */
	public void setOrientation(double orient) {
		orientation = orient;
	}

	/**
	 * Sets the altitude of the plane while accounting for max and min altitudes
	 * and the possibility that the plane might not be in a planet yet.
	 * 
	 * @param alt
	 *            Our desired altitude
	 */
	public void setAltitude(double alt) {
		// Only values strictly between minAltitude and maxAltitude are kept, and any value is kept
		// while the plane has no planet. Anything else resets to the planet's atmosphere size
		// times minAltitude: 180 * 0.4 = 72 for a default planet.
		if (alt > minAltitude && alt < maxAltitude || parent == null)
			altitude = alt;
		else
			altitude = parent.atmospheresize() * minAltitude;
	}

	/**
	 * Deals dmg to the plane
	 * 
	 * @param dmg
	 *            Damage dealt to the plane
	 */
	public void dealDamage(int dmg) {
		// Nothing clamps here. A negative dmg raises life past maxlife, and life may drop below
		// zero until testLife runs.
		life -= dmg;
	}

	/**
	 * Returns the plane's current health
	 * 
	 * @return The plane's health
	 */
	public int life() {
		return life;
	}

	/**
	 * This is the only place alive is cleared, and dealDamage does not call it. Nothing here sets
	 * alive back to true.
	 */
	public void testLife() {
		if (life <= 0)
			alive = false;
	}
}
