/*
 * Builds and refreshes the in-game HUD. The constructor lays out the panel images and text
 * elements, placing them as offsets from the screen centre. draw rewrites every text and the
 * health bar from Game state, then hands off to the inherited draw. A panel image that
 * Game.getImage cannot supply is skipped, along with the texts placed on it, so draw checks the
 * same nulls before it touches them. check turns key presses into plane actions through
 * Game.doAction, opens the plane-change menu or flags an escape close, then always defers to the
 * inherited check; sendText replaces the event line.
 */
package LansaRo.Menus;

import LansaRo.Game;
import LansaRo.Plane;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;
import com.welbenor.ui.KeyboardInfo;
import com.welbenor.ui.ogl.MenuOGL;
import com.welbenor.ui.ogl.MenuStackOGL;
import com.welbenor.ui.ogl.UIButton;
import com.welbenor.ui.ogl.UIImage;
import com.welbenor.ui.ogl.UIPoly;
import com.welbenor.ui.ogl.UIText;

import java.awt.Color;

public class MenuIngame extends MenuOGL
{
	UIImage stats;
	UIImage info;
	UIImage console;
	UIImage button;
	UIImage directions;
	UIText velocity;
	UIText altitude;
	UIText tech;
	UIText planeType;
	UIText longitude;
	UIText recentEvent;
	UIText levels;
	UIText alt;
	UIText vel;
	UIText accel;
	UIText pitch;
	UIText special;
	UIText deathCounter;
	UIText population;
	UIButton map;
	UIButton research;
	UIButton changePlane;
	UIText winText;
	UIPoly healthBackground;
	UIPoly healthBar;
	UIText healthValue;
	double health = 1.0;
	/**
	 * Full length of the health bar; healthHeight below is its thickness.
	 */
	double healthWidth = 40;
	double healthHeight = 8;
	/**
	 * Corners of the health quad relative to its anchor. Corners 2 and 3 stay at x=20 while
	 * corners 0 and 1 move with the health ratio, so the bar shrinks toward its right end.
	 */
	Coordinate healthBounds[] = new Coordinate[4];
	Coordinate infoLoc;
	Color consoleTextColor = new Color(0x88, 0x00, 0x15);
	public MenuIngame(MenuStackOGL parent)
	{
		super(parent);
		glEEngine eng = Game.graphics();
		glEImage consoleimg = Game.getImage("centerconsole");
		glEImage infoimg = Game.getImage("infopane");
		glEImage statpane = Game.getImage("statspane");
		glEImage dirpane = Game.getImage("directpane");
		
		// Shows colonies against a target of ten per planet; draw rewrites this every frame and
		// switches to a win message once Game.won is set.
		winText = new UIText(new Coordinate(Game.graphics().getSize().getX()/2f, 0), Integer.toString(Game.population) + "/" + Integer.toString(Game.numPlanets*10) + " colonies!", (byte) 2, consoleTextColor);
		this.elements.add(winText);
		
		this.healthValue = new UIText(new Coordinate(Game.graphics().getSize().getX()/2f, -20), "Health: " + Integer.toString(Game.playerPlane.life()) + "/" + Integer.toString(Game.playerPlane.maxlife), (byte) 2, consoleTextColor);
		this.elements.add(healthValue);
		
		// The 1d makes this double division, so an integer life below maxlife doesn't truncate to
		// 0. Example: life 14 of maxlife 35 gives 0.4, so corners 0 and 1 sit at x = -0.4*40+20 =
		// 4 and the bar spans x 4 to 20.
		health = 1d*Game.playerPlane.life()/Game.playerPlane.maxlife;
		healthBounds[0] = new Coordinate(-health*healthWidth + 20, healthHeight/2);
		healthBounds[1] = new Coordinate(-health*healthWidth + 20, -healthHeight/2);
		healthBounds[2] = new Coordinate(20,-healthHeight/2);
		healthBounds[3] = new Coordinate(20,healthHeight/2);
		// The red background and the blue bar start from the same anchor and corner array, and the
		// bar is added after the background; only the bar is handed new corners in draw.
		healthBackground = new UIPoly(new Coordinate(Game.graphics().getSize().getX()/2 - healthWidth,-40), healthBounds, new Color(0xa9, 0x0e, 0x15) );
		healthBackground.setFill(true);
		healthBar = new UIPoly(new Coordinate(Game.graphics().getSize().getX()/2 - healthWidth,-40), healthBounds, new Color(0x10, 0x72, 0xdb));
		healthBar.setFill(true);
		
		this.elements.add(healthBackground);
		this.elements.add(healthBar);
		
		
		Coordinate statsLoc = null;
		infoLoc = null;
		// Stays (0,0) when the info pane image is missing, so the stats pane then sits flush with
		// the left edge.
		Coordinate infoSize = new Coordinate(0,0);
		Coordinate size = eng.getSize();
		
		
		Coordinate consoleLoc =null;
		
		if(consoleimg!=null)
		{
			// Centred at x=0, with its edge flush against y = -size.y/2.
			consoleLoc = new Coordinate(0, -size.getY()/2 + consoleimg.getSize().getY()/2);
			Coordinate consoleSize = consoleimg.getSize();
			this.console = new UIImage(consoleLoc,consoleimg);
			this.elements.add(this.console);
		}
		if(infoimg!=null)
		{
			// x = -W/2 + w/2 and y = H/2 - h/2 put the pane's own corner on the screen corner.
			infoLoc = new Coordinate(-size.getX()/2 + infoimg.getSize().getX()/2, size.getY()/2 - infoimg.getSize().getY()/2);
			infoSize = infoimg.getSize();
			this.info = new UIImage(infoLoc,infoimg);
			this.elements.add(this.info);
		}
		if(statpane!=null)
		{
			// Placed directly beside the info pane. Example: screen width 800, info width 200 and
			// stats width 300 give x = -400+200+150 = -50.
			statsLoc = new Coordinate(-size.getX()/2 + infoSize.getX()+ statpane.getSize().getX()/2, size.getY()/2 - statpane.getSize().getY()/2);
			Coordinate statsSize = statpane.getSize();
			this.stats = new UIImage(statsLoc,statpane);
			this.elements.add(this.stats);
		}
		
		// The three readouts are offsets from the console centre, 10 units apart vertically:
		// longitude at -16, velocity at -6 and altitude at 4. They start empty and are filled in
		// draw.
		if(consoleLoc!=null)
		{
			this.velocity = new UIText(new Coordinate(37,-6).add(consoleLoc), "", (byte) 0,consoleTextColor);
			this.altitude = new UIText(new Coordinate(37,4).add(consoleLoc), "", (byte) 0,consoleTextColor);
			this.longitude = new UIText(new Coordinate(37,-16).add(consoleLoc), "", (byte) 0,consoleTextColor);
			this.elements.add(velocity);
			this.elements.add(altitude);
			this.elements.add(longitude);
		}
		// Created whatever images exist, but added to elements last, after the directions pane.
		recentEvent = new UIText(Game.graphics().getSize().mult(.5), "Game Started!", (byte) 34, Color.BLACK);
		
		if(infoLoc!=null)
		{
			
			// Lines hang off the pane. Levels sits at +85, then alt comes two line steps lower at
			// +65, followed by vel, accel, pitch and special at 55, 45, 35 and 25.
			Coordinate levelPos = infoLoc.add(new Coordinate(30,85));
			Coordinate linePos = new Coordinate(0,-10);
			this.levels = new UIText(levelPos, "0", (byte) 1, consoleTextColor);
			Coordinate altPos = levelPos.add(linePos).add(linePos);
			this.alt= new UIText(altPos,"0", (byte) 1, consoleTextColor);
			Coordinate velPos = altPos.add(linePos);
			this.vel= new UIText(velPos,"0", (byte) 1, consoleTextColor);
			Coordinate accelPos = velPos.add(linePos);
			this.accel= new UIText(accelPos,"0", (byte) 1, consoleTextColor);
			Coordinate pitchPos = accelPos.add(linePos);
			this.pitch= new UIText(pitchPos,"0", (byte) 1, consoleTextColor);
			Coordinate specialPos = pitchPos.add(linePos);
			this.special= new UIText(specialPos,"0", (byte) 1, consoleTextColor);
			elements.add(levels);
			elements.add(alt);
			elements.add(vel);
			elements.add(accel);
			elements.add(pitch);
			elements.add(special);
		}
		
		if(statsLoc!=null)
		{
			// Both stat texts are offsets from the stats pane centre. population is created only
			// here, so draw uses a non-null deathCounter as the guard for both.
			this.deathCounter = new UIText(statsLoc.add(new Coordinate(-90,12 + 1)), Integer.toString(Game.numDeaths), (byte) 2, consoleTextColor);
			this.elements.add(deathCounter);
			this.population = new UIText(statsLoc.add(new Coordinate(80,1)), Integer.toString(0), (byte) 2, consoleTextColor);
			this.elements.add(population);
		}
		else
			deathCounter = null;
			
		if(dirpane!=null)
		{
			// Half the screen size minus half the image size, then y flipped. Example: screen
			// 800x600 with a 100x50 image gives (350,275), stored as (350,-275), vertically
			// opposite the info pane.
			Coordinate loc = eng.getSize().mult(0.5).sub(dirpane.getSize().mult(0.5));
			loc.setY(-loc.getY());
			this.directions = new UIImage(loc,dirpane);
			this.elements.add(this.directions);
		}
		this.elements.add(recentEvent);
		
	}

	@Override
	public boolean check(CursorInfo cursorc, KeyboardInfo key)
	{
		// Keys are ignored while a text element is active, so typing into it doesn't steer the
		// plane. The else-if chain handles at most one binding per call, and earlier bindings win
		// when several keys are down.
		if(key.hasNext() && this.activeText==null)
		{
			if(key.isKeyPressed(Game.KEY_ASCEND))
			{
				Game.doAction(Plane.ACTION_ASCENDING);
			}
			else if(key.isKeyPressed(Game.KEY_DESCEND))
			{
				Game.doAction(Plane.ACTION_DESCENDING);
			}
			else if(key.isKeyPressed(Game.KEY_ACCELERATE))
			{
				Game.doAction(Plane.ACTION_ACCELERATING);
			}
			else if(key.isKeyPressed(Game.KEY_DECELERATE))
			{
				Game.doAction(Plane.ACTION_DECELERATING);
			}
			else if(key.isPressed(KeyboardInfo.SPACE))
			{
				Game.doAction(Plane.ACTIVE);
			}
			else if(key.isKeyPressed(Game.KEY_HOOKSHOT))
			{
				Game.doAction(Plane.HOOKSHOT);
			}
			else if(key.isKeyPressed(Game.KEY_PLANE_CHANGE))
			{
				// Stacks the plane-change menu above this one and pauses the game.
				this.parent.addMenu(new MenuChangePlane(parent));
				Game.setPause(true);
			}
			else if(key.isPressed(KeyboardInfo.ESCAPE))
				Game.escClose=true;
			
			
		}
		// Runs even when a key was handled above, so inherited element handling still happens on
		// every call.
		return super.check(cursorc, key);
	}
	public void sendText(String str)
	{
		recentEvent.setText(str);
	}
	@Override
	public void draw(glEEngine graphics)
	{
		// Recomputed every frame. Only corners 0 and 1 get fresh Coordinates, corners 2 and 3 keep
		// the x=20 end, and setCoords hands the updated array to the bar.
		health = 1d*Game.playerPlane.life()/Game.playerPlane.maxlife;
		healthBounds[0] = new Coordinate(-health*healthWidth + 20, healthHeight/2);
		healthBounds[1] = new Coordinate(-health*healthWidth + 20, -healthHeight/2);
		healthBar.setCoords(healthBounds);
		
		Plane player = Game.playerPlane;
		if(this.velocity!=null && this.altitude!=null && this.longitude!=null)
		{
			// Values are rounded to whole numbers, and longitude is converted from radians to
			// degrees first, so PI/2 shows as 90.
			velocity.setText(String.format("%d", Math.round(player.getVelocity())));
			altitude.setText(String.format("%d", Math.round(player.getAltitude())));
			longitude.setText(String.format("%d", Math.round(Math.toDegrees(player.getLongitude()))));
		}
		if(infoLoc!=null)
		{
			// The total is the sum of the five upgrade levels shown on the lines below.
			this.levels.setText(Integer.toString(Game.playerMaxAltLevel + Game.playerMaxVelLevel + Game.playerMaxAccLevel + Game.playerAscendLevel + Game.playerActionLevel));
			this.alt.setText(Integer.toString(Game.playerMaxAltLevel));
			this.vel.setText(Integer.toString(Game.playerMaxVelLevel));
			this.accel.setText(Integer.toString(Game.playerMaxAccLevel));
			this.pitch.setText(Integer.toString(Game.playerAscendLevel));
			this.special.setText(Integer.toString(Game.playerActionLevel));
			
		}
		if(this.deathCounter!=null)
		{
			this.deathCounter.setText(Integer.toString(Game.numDeaths));
			// Population is shown multiplied by 10000, while winText uses the raw count.
			this.population.setText(Integer.toString(Game.population*10000));
		}
		
		if(Game.won)
		{
			winText.setText("You win!!");
		}
		else
		{
			winText.setText(Integer.toString(Game.population) + "/" + Integer.toString(Game.numPlanets*10) + " colonies!");
		}
		this.healthValue.setText("Health: " + Integer.toString(Game.playerPlane.life()) + "/" + Integer.toString(Game.playerPlane.maxlife));
		// Called last, so the texts and bar updated above are the ones drawn this frame.
		super.draw(graphics);
	}
}
