package LansaRo;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.io.stdio;

public class Hookshot 
{
	/**
	 * Range limit read by Game.hookshotDest.
	 */
	public static double maxDist = 800;
	Plane plane;
	Planet dest;
	double dragspeed; //In units/second
	long starttime;
	double expectedtime; //In ms
	GameTime reference;
	glEImage drawImage;
	Coordinate planeStartPos;
	//Meant to be invoked when the player is kicking the hook shot
	public Hookshot(Plane shooter, Planet destination)
	{
		plane = shooter;
		planeStartPos = shooter.getPosition();
		dest = destination;
		dragspeed = 1.6*50; //Speed when dragging
		Coordinate difference = dest.getPosition().sub(planeStartPos);
		// Travel time covers only the gap up to the surface. Distance 500, ground radius 100 and
		// speed 80 give 5000 ms.
		expectedtime = (Math.sqrt(difference.getX()*difference.getX() + difference.getY()*difference.getY()) - dest.groundradius())/dragspeed*1000; //This is in milliseconds when dragging
		reference = shooter.getReferenceTime();
		// All later timing is measured against the shooter's clock from this moment.
		starttime = reference.time();
		setImage(Game.getImage("Hookshot"));
	}
	public void setImage(glEImage image)
	{
		drawImage = image;
	}
	public void draw(glEEngine engine)
	{
		if(drawImage != null)
		{
			//Start at the plane, relative to the camera as the plane itself is drawn
			Coordinate origin = plane.getPosition().sub(Game.camera.getlocation());
			//Draw it as a line of hookshots
			Coordinate direc = dest.getPosition().sub(plane.getPosition());
			double distance = Math.sqrt(direc.getX()*direc.getX() + direc.getY()*direc.getY());
			double angle = Math.atan2(direc.getY(), direc.getX());
			double imageWidth = drawImage.getSize().getX();
			Coordinate step = new Coordinate(imageWidth*Math.cos(angle), imageWidth*Math.sin(angle));
			// Tiles one image per image width, starting half a width out. Width 20 and distance
			// 100 give tiles at 10, 30, 50, 70 and 90. The .01 lets a tile that lands on the end
			// still be drawn.
			for(double i=imageWidth/2; i<distance + .01; i+= imageWidth)
			{
				// Angles are halved here, as in Missile.draw.
				engine.drawImage(drawImage, origin, angle/2); //Draw this with the plane's current position...
				origin = origin.add(step); //and increment it by the difference
			}
		}
		else
		{
			stdio.debugAndLog(this, "Warning, hookshot has no image associated with it! Something's wrong there.");
		}
	}
	public Coordinate myposition()
	{
		//To put it on a rail we calculate it by setting a multiplier on its destination vector
		Coordinate difference = dest.getPosition().sub(planeStartPos);
		double distance = Math.sqrt(Game.pythag(difference));
		// Elapsed time over expected travel time: 0 at launch and 1 when the drag should be done.
		// It is then scaled so 1 stops at the surface. It is not clamped, so it keeps growing
		// after that.
		double multiplier = reference.delta(starttime)/((distance - dest.groundradius())/dragspeed*1000);
		//Scale so that a multiplier of 1 ends at the planet's surface
		multiplier *= ((distance - dest.groundradius())/distance);
		return planeStartPos.add(difference.mult(multiplier));
		
	}
	public double timeleft()
	{
		Coordinate difference = dest.getPosition().sub(planeStartPos);
		// Recomputed on each call from the destination's current position.
		expectedtime = (Math.sqrt(difference.getX()*difference.getX() + difference.getY() * difference.getY()) - dest.groundradius())/dragspeed*1000;
		// Goes negative once the expected time has passed.
		return expectedtime - reference.delta(starttime);
	}
	public Planet dest()
	{
		return dest;
	}
	
}
