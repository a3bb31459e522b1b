/*
 * Implements a slow, tough plane that orbits its parent planet. pushAction queues actions, and
 * update drains the queue each frame, scaling speed and altitude changes by the seconds since the
 * previous update and clamping them to this type's limits. Orientation moves by velocity over
 * altitude, so the same speed turns faster in a lower orbit. A launched hookshot takes over
 * getPosition and blocks actions until its time runs out, then hands the plane to the destination
 * planet. startRockets fires a Missile at another plane on the same planet, at most once per
 * rateoffire milliseconds.
 */
package LansaRo.Planes;

import LansaRo.Entity;
import LansaRo.Game;
import LansaRo.Hookshot;
import LansaRo.Missile;
import LansaRo.Plane;
import LansaRo.Planet;
import LansaRo.Resource;

import com.welbenor.GraphIX.glEAnim;
import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.io.stdio;

import java.util.LinkedList;

public class PlaneAirCarrier extends Plane
{
	LinkedList<Integer> actions;
	long lastframechangetime;
	long activelastframechangetime;
	long lastfire;
	/**
	 * Minimum gap in milliseconds between missile launches.
	 */
	long rateoffire = 2000;
	glEAnim currentAnim;
	glEAnim miningAnim;
	glEImage miningImage;
	/**
	 * Non-null during a hookshot flight; getPosition and draw then follow it instead of the orbit.
	 */
	Hookshot dragmearound = null;
	double pitch = 0;
	int width = 0;
	int height = 0;
	long lastupdatetime;
	boolean mining = false;
	boolean engineMakesSounds = true;
	String activeAnimName = "";
	String baseName = "PlaneAirCarrier";
	public PlaneAirCarrier() 
	{
		super();
		
		
		
		this.ambientSound = "MissileAmbient";
		// Stats: 35 life; speed 10 within 0..60, changing 20 per second; altitude between 30% and
		// 80% of the atmosphere, climbing 15 per second.
		this.maxlife = 35;
		life = 35;
		this.currentVelocity = 10;
		this.acceleration = 20;
		this.minVelocity = 0;
		this.maxVelocity = 60;
		this.minAltitude = .3;
		this.maxAltitude = .8;
		this.ascendRate = 15;
		actions = new LinkedList<Integer>();
		reference = Game.clock();
		this.orientation = 0;
		this.parent = null;
		this.setAnim(Game.getAnim(baseImage()));
		lastupdatetime = reference.time();
		lastframechangetime = reference.time();
	}
	public void update()
	{
		//action_Accelerate=0, action_Decelerate=1,action_Ascend=3, action_Descend=4,action_Special=5, action_Hookshot=6;
		// All rates are per second. Example: a 50 ms gap gives 0.05 s, so accelerating adds
		// 0.05*20=1.
		double elapsedSeconds = (reference.delta(lastupdatetime))/1000.0;
		boolean launched = false;
		boolean landed = false;
		if(parent==null)
		{
			stdio.debugAndLog(this,"This is me screaming very loudly because the parent to this is null. NOOOOOOOOOO!!");
		}
		else
		{
			
			
			pitch = 0;
			// push adds at the front and pollFirst reads from the front, so the newest queued
			// action is handled first. The queue is emptied even during a hookshot, and those
			// actions are dropped.
			while(actions.size()>0)
			{
				Integer action = actions.pollFirst();
				
				if(dragmearound==null)
				switch(action)
				{
				case Plane.ACTION_ACCELERATING:
					currentVelocity = Math.min(maxVelocity, currentVelocity + elapsedSeconds*acceleration);
					break;
				case Plane.ACTION_DECELERATING:
					currentVelocity = Math.max(minVelocity, currentVelocity - elapsedSeconds*acceleration);
					break;
				case Plane.ACTION_DESCENDING:
					// Altitude is clamped to fractions of the planet's atmosphere size. The 15
					// degree pitch only tilts the sprite for this frame, since pitch is reset to 0
					// above.
					altitude = Math.max(parent.atmospheresize()*minAltitude, altitude - elapsedSeconds*ascendRate);
					pitch = Math.toRadians(-15);
					break;
				case Plane.ACTION_ASCENDING:
					altitude = Math.min(parent.atmospheresize()*maxAltitude, altitude + elapsedSeconds*ascendRate);
					pitch = Math.toRadians(15);
					break;
				case Plane.ACTIVE:
					startRockets();	
					break;
				case Plane.HOOKSHOT:
					if(dragmearound==null)
					{
						Planet planet = Game.hookshotDest(this);
						if(planet!=null)
						{
							launched = true;
							//stop ambient sound
							dragmearound = new Hookshot(this,planet);
						}
					}
					
				default:
					break;
				}
			}
		}
		
		if(dragmearound!=null)
		{
			this.engineMakesSounds = false;
			if(dragmearound.timeleft()<=0)
			{
				dragmearound.dest().give(this);
				// The offset is read before dragmearound is cleared, so getPosition still returns
				// the hookshot position here, and its angle becomes the new orbit orientation.
				Coordinate offset = this.getPosition().sub(parent.getPosition());
				orientation = Math.atan2(offset.getY(), offset.getX());
				dragmearound = null;
				landed = true;
				//start ambient sound
			}
		}
		else
		{
			
			// The angle swept is distance over radius. Example: velocity 10, altitude 50 and 0.05
			// s give 0.01 rad. One wrap step keeps the angle within [-PI, PI] as long as a single
			// step is below 2*PI.
			orientation -= elapsedSeconds*this.currentVelocity/altitude;	
			if(orientation<-Math.PI )
			{
				orientation += 2*Math.PI;
			}
			else if(orientation>Math.PI)
			{
				orientation -= 2*Math.PI;
			}
		}
		
		if(Game.playerPlane()==this)
		{
			if(landed)
			{
				// Only the player's plane switches the ambient sound: on when it lands, off when
				// it launches.
				Game.playSound(ambientSound);
			}
			else if(launched)
			{
				Game.stopSound(ambientSound);
			}
		}
			
		
		
		// Set at the end, so the next update measures from this one.
		lastupdatetime = reference.time();
		
	}
	
	public boolean hookshotting()
	{
		return this.dragmearound!=null;
	}
	
	public String baseImage()
	{
		return baseName;
	}
	public String[] animationNames()
	{
		return new String[]{};
	}

	public void draw(glEEngine display) 
	{
		if(dragmearound!=null)
		{
			dragmearound.draw(display);		
		}
		
		// Advances one frame once more than the frame time (200 ms, set in setAnim) has passed
		// since the last change.
		if(reference.delta(lastframechangetime)>currentAnim.getMsPerFrame())
		{
			currentAnim.next();
			
			
			lastframechangetime = reference.time();
		}
		// Drawn relative to the camera. The rotation is orbit angle plus pitch minus PI/2, halved,
		// so orientation 0 with pitch 0 gives -PI/4.
		display.drawImage(currentAnim.current(),this.getPosition().sub(Game.camera.getlocation()),((float)orientation + (float)pitch - Math.PI/2)/2);
	}

	public void putInPlanet(Planet p)
	{
		if(this.parent!=null)
			this.parent.remove(this);
		this.parent = p;
		// Starts at the new planet's lowest allowed altitude; atmosphere size 100 with minAltitude
		// .3 gives 30.
		this.altitude = this.parent.atmospheresize()*this.minAltitude;
		
	}
	
	public void setAnim(glEAnim anim)
	{
		currentAnim = anim.copy();
		// Width and height come from the current frame of the given animation.
		height = currentAnim.current().getSize().intY();
		width = currentAnim.current().getSize().intX();
		currentAnim.setMsPerFrame(200);
	}

	public void setActiveAnim(glEAnim anim)
	{
		miningAnim = anim.copy();
		miningAnim.setMsPerFrame(250);
		
	}

	public String activeAnimName()
	{
		return this.activeAnimName;
	}
	
	public void pushAction(int action)
	{
		actions.push(action);
	}
	

	public void startRockets()
	{
		// lastfire resets whenever the cooldown has passed, even if no target was found, so the
		// next try waits another 2 s.
		if(reference.delta(lastfire)>this.rateoffire)
		{
			if(this.parent.numEntities()>1)
			{
				Plane dest=null;
				// Keeps the last match, so with several planes on the planet the one latest in the
				// parent's list is targeted; missiles never count as targets.
				for(int i = 0; i < this.parent.numEntities(); i++)
				{
					if(this.parent.get(i)!=this && (this.parent.get(i) instanceof Plane) && !(this.parent.get(i) instanceof Missile))
					{
						dest = (Plane)this.parent.get(i);
					}
				}
				if(dest!=null)
					this.parent.give(new Missile(dest));
			}
			this.lastfire=reference.time();
		}
	}

	public int height()
	{
		return height;
	}
	public int width()
	{
		return width;
	}
	@Override
	public  Coordinate getPosition()
	{
		if(this.dragmearound==null)
			return super.getPosition();
		else
			return dragmearound.myposition();
	}
	
	public void collide(Entity other)
	{
		// Only the player's plane collects resources on contact.
		if(other instanceof Resource && this==Game.playerPlane)
		{
			Game.givePlayer((Resource)other);
		}
	}
	
}
