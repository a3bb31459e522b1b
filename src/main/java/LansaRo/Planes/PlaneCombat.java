/*
 * Implements a fast, fragile fighter that orbits its parent planet. pushAction queues actions, and
 * update drains them with changes scaled by elapsed seconds and clamped to this type's limits. A
 * hookshot flight overrides position until it lands the plane on its destination. Any fighter
 * other than the player's that shares the player's planet calls startRockets(true) on every
 * update, so it shoots at the player whenever its one-second cooldown allows. The special action
 * calls startRockets(false), which targets any plane other than itself and the player.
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

public class PlaneCombat extends Plane
{
	LinkedList<Integer> actions;
	long lastframechangetime;
	long activelastframechangetime;
	long lastfire;
	/**
	 * One second between launches.
	 */
	long rateoffire = 1000;
	glEAnim currentAnim;
	glEAnim miningAnim;
	glEImage miningImage;
	Hookshot dragmearound = null;
	double pitch = 0;
	int width = 0;
	int height = 0;
	long lastupdatetime;
	boolean mining = false;
	boolean engineMakesSounds = true;
	String activeAnimName = "";
	String baseName = "PlaneCombat";
	
	
	public PlaneCombat() 
	{
		super();
		
		
		
		this.ambientSound = "MissileAmbient";
		// Stats: 20 life; speed held between 20 and 75, so it never comes to a stop; 50 per second
		// acceleration; altitude 30% to 90% of the atmosphere, climbing 30 per second.
		this.maxlife = 20;
		life = 20;
		this.currentVelocity = 20;
		this.acceleration = 50;
		this.minVelocity = 20;
		this.maxVelocity = 75;
		this.minAltitude = .3;
		this.maxAltitude = .9;
		this.ascendRate = 30;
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
		// Rates are per second. Example: 50 ms gives 0.05 s, so accelerating adds 0.05*50=2.5.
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
			// Newest action first, since push adds to the front and pollFirst reads it. Actions
			// that arrive during a hookshot are drained and dropped.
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
					// Clamped to the planet's atmosphere size times minAltitude or maxAltitude;
					// the pitch set here only tilts this frame's sprite.
					altitude = Math.max(parent.atmospheresize()*minAltitude, altitude - elapsedSeconds*ascendRate);
					pitch = Math.toRadians(-15);
					break;
				case Plane.ACTION_ASCENDING:
					altitude = Math.min(parent.atmospheresize()*maxAltitude, altitude + elapsedSeconds*ascendRate);
					pitch = Math.toRadians(15);
					break;
				case Plane.ACTIVE:
					startRockets(false);	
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
				// Read while dragmearound is still set, so the offset uses the hookshot's final
				// position, and its angle becomes the orbit orientation.
				Coordinate offset = this.getPosition().sub(parent.getPosition());
				orientation = Math.atan2(offset.getY(), offset.getX());
				dragmearound = null;
				landed = true;
				//start ambient sound
			}
		}
		else
		{
			// The engine sound flag comes back on whenever no hookshot is active.
			this.engineMakesSounds = true;
			// Example: velocity 20, altitude 40 and 0.05 s sweep 0.025 rad. The single wrap step
			// that follows keeps the angle within [-PI, PI].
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
				Game.playSound(ambientSound);
			}
			else if(launched)
			{
				Game.stopSound(ambientSound);
			}
		}
		else if(Game.playerPlane().parent()==this.parent())
		{
			// Reached only by fighters other than the player's that share its planet; the cooldown
			// in startRockets limits this to one missile per second.
			startRockets(true);
		}
			
		
		
		// Set last, so the next elapsed time is measured from this update.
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
		
		// Steps the animation once its 200 ms frame time has passed.
		if(reference.delta(lastframechangetime)>currentAnim.getMsPerFrame())
		{
			currentAnim.next();
			
			
			lastframechangetime = reference.time();
		}
		// Camera-relative position; the rotation is half of orientation plus pitch minus PI/2.
		display.drawImage(currentAnim.current(),this.getPosition().sub(Game.camera.getlocation()),((float)orientation + (float)pitch - Math.PI/2)/2);
	}

	public void putInPlanet(Planet p)
	{
		if(this.parent!=null)
			this.parent.remove(this);
		this.parent = p;
		// Starts at the lowest allowed altitude of the new planet.
		this.altitude = this.parent.atmospheresize()*this.minAltitude;
		
	}
	
	public void setAnim(glEAnim anim)
	{
		currentAnim = anim.copy();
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
	

	public void startRockets(boolean diffTeam)
	{
		// The cooldown is restarted below even when no target qualifies.
		if(reference.delta(lastfire)>this.rateoffire)
		{
			if(this.parent.numEntities()>1)
			{
				Plane dest=null;
				for(int i = 0; i < this.parent.numEntities(); i++)
				{
					// With diffTeam false, the target is the last plane in the list that is
					// neither this plane, the player nor a Missile. With diffTeam true, only the
					// player's plane qualifies.
					if(!diffTeam)
					{
						if(this.parent.get(i)!=this && this.parent.get(i)!=Game.playerPlane() && (this.parent.get(i) instanceof Plane) && !(this.parent.get(i) instanceof Missile))
						{
							dest = (Plane)this.parent.get(i);
						}
					}
					else
					{
						if(this.parent.get(i)!=this && this.parent.get(i)==Game.playerPlane() && (this.parent.get(i) instanceof Plane) && !(this.parent.get(i) instanceof Missile))
						{
							dest = (Plane)this.parent.get(i);
						}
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
		// Resources are collected only when this is the player's plane.
		if(other instanceof Resource && this==Game.playerPlane)
		{
			Game.givePlayer((Resource)other);
		}
	}
}
