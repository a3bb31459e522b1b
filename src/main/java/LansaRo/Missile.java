/*
 * Models a homing plane that stays on its target's planet. It moves toward the target's altitude
 * and circles by lowering orientation. It dies when the target leaves the planet or dies, or when
 * it hits the target, which deals 1 damage.
 */
package LansaRo;

import com.welbenor.GraphIX.glEAnim;
import com.welbenor.GraphIX.glEEngine;

/*
 * My first automated weapon
 */
public class Missile extends Plane 
{
	glEAnim currentAnim; //Own copy of the shared animation
	long lastframechangetime, lastupdatetime;
	float pitch; //Tilt applied while climbing or descending
	Plane target;
	String activeAnimName = "", animName = "Missile";
	public Missile(Plane targ)
	{
		currentVelocity = 80;
		acceleration = 70;
		minVelocity = 3;
		maxVelocity = 70;
		maxAltitude = .8;
		minAltitude = .4;
		ascendRate = 10;
		
		target = targ;
		reference = Game.clock();
		setAnim(Game.getAnim(baseImage()));
	}
	
	public void update()
	{
		//If target left the planet or is dead then it dies
		if(target.parent() != parent() || !target.alive())
			alive = false;
		
		//Change altitude toward target altitidue
		double elapsedSeconds = reference.delta(lastupdatetime)/1000;
		// Pitch resets each update, so the sprite is tilted only while climbing or descending.
		pitch = 0;
		// The band of 2 units on each side stops it from hovering up and down around the target's
		// altitude.
		if(getAltitude() < target.getAltitude() - 2)
		{
			// The climb stops at the target's altitude and at the ceiling. Example: atmosphere 100
			// gives a ceiling of 80. Altitude 50, target 70 and 0.5 s at rate 10 give min(80,
			// min(70, 55)) = 55.
			altitude = Math.min(parent.atmospheresize()*maxAltitude,Math.min(target.getAltitude(), altitude + elapsedSeconds*ascendRate));
			pitch = (float) Math.toRadians(15);
		}
		else if(getAltitude() > target.getAltitude() + 2)
		{
			altitude = Math.max(parent.atmospheresize()*minAltitude,Math.max(target.getAltitude(), altitude - elapsedSeconds*ascendRate));
			pitch = (float) Math.toRadians(-15);
		}
		//Rotate
		orientation -= elapsedSeconds*currentVelocity/altitude;
		// Wraps into [-pi, pi]. Speed 80 at altitude 40 turns 2 radians each second.
		if(orientation < -Math.PI)
			orientation += Math.PI*2;
		else if(orientation> Math.PI)
			orientation -= Math.PI *2;
		
		// Stamped after the move, so the next update measures only the time since this one.
		lastupdatetime = reference.time();
	}
	
	public boolean hookshotting() 
	{
		return false;
	}

	public int width() 
	{
		if(currentAnim != null)
			return currentAnim.current().getSize().intX();
		else
			return 0;
	}

	public int height() 
	{
		if(currentAnim != null)
			return currentAnim.current().getSize().intY();
		else
			return 0;
	}

	@Override
	public void draw(glEEngine graphics) 
	{
		// Moves at most one frame per draw, judged on the game clock, so a paused clock freezes
		// the animation.
		if(reference.delta(lastframechangetime) > currentAnim.getMsPerFrame())
		{
			currentAnim.next();
			lastframechangetime = reference.time();
		}
		graphics.drawImage(currentAnim.current(), getPosition().sub(Game.camera.getlocation()), (orientation + pitch - Math.PI/2)/2);
	}

	@Override
	public void collide(Entity other) 
	{
		// Touching any other entity is ignored.
		if(other == target)
		{
			System.out.println("Collision");
			target.dealDamage(1);
			target.testLife();
			alive = false;
		}
		//No reaction to otherwise
	}

	@Override
	public String[] animationNames() 
	{
		//No alternate animations in this case
		return new String[] {};
	}

	@Override
	public String baseImage() 
	{
		return animName;
	}

	//Should never have an actionset or a copy-image
	public void pushAction(int action) {}
	public void setAnim(glEAnim anim)
	{
		currentAnim = (anim).copy();
		currentAnim.setLoops(-1);
		currentAnim.setMsPerFrame(170);
	}
	public void setActiveAnim(glEAnim anim) {}

	public String activeAnimName() 
	{
		return activeAnimName;
	}

}
