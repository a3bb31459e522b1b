package LansaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.welbenor.GraphIX.glEAnim;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;

import LansaRo.Planes.PlaneAirCarrier;
import LansaRo.Planes.PlaneCombat;
import LansaRo.Planes.PlaneMining;
import LansaRo.Planes.PlaneStarter;
import LansaRo.Planes.PlaneXB31;
import paulscode.sound.SoundSystem;

/**
 * Game rules run the way Game.main's loop runs them: keys become Game.doAction, and each frame
 * moves game time on and calls Game.update.
 */
class GameTest
{
	Planet home;

	@BeforeEach
	void newGame()
	{
		Game.gametime = new GameTime(0);
		Game.loadedImages = new HashMap<>();
		Game.loadedAnimations = new HashMap<>();
		glEAnim anim = new glEAnim(new glEImage[] {new glEImage(0, new Coordinate(0, 0), new Coordinate(32, 16))});
		for(String name : new String[] {"PlaneStarter", "StarterActiveAnim", "PlaneMining", "MiningAnim", "PlaneCombat", "PlaneAirCarrier", "PlaneXB31", "Missile"})
			Game.loadedAnimations.put(name, anim);
		Game.sounds = new SoundSystem();
		Game.worldlyThings = new ArrayList<>();
		Game.playerPlane = null;
		home = planet(new Coordinate(0, 0));
		Game.respawnLoc = home;
	}

	Planet planet(Coordinate at)
	{
		Planet planet = new Planet(Game.gametime);
		planet.setPosition(at);
		Game.worldlyThings.add(planet);
		return planet;
	}

	void run(double seconds, int action)
	{
		for(int i = 0; i < seconds * 20; i++)
		{
			if(action >= 0)
				Game.doAction(action);
			Game.gametime.setTime(Game.gametime.time() + 50000000L);
			Game.update();
		}
	}

	/** Space with the player's starter plane colonizes: each colony adds one to population and to two levels. Other planes don't colonize. */
	@Test
	void colonizingRaisesPopulationAndLevels()
	{
		Plane other = new PlaneStarter();
		home.give(other);
		other.pushAction(Plane.ACTIVE);
		Game.givePlane(new PlaneStarter());
		int population = Game.population, alt = Game.playerMaxAltLevel, action = Game.playerActionLevel;
		run(20, -1);
		assertEquals(population, Game.population);
		Game.doAction(Plane.ACTIVE);
		run(20, -1);
		assertTrue(Game.population > population);
		assertEquals(Game.population - population, Game.playerMaxAltLevel - alt);
		assertEquals(Game.population - population, Game.playerActionLevel - action);
	}

	/** W, S, D and A held on each plane move altitude (in atmosphere fractions) and speed up to its limits, no further. */
	@Test
	void heldKeysChangeAltitudeAndSpeedWithinLimits()
	{
		for(Plane plane : new Plane[] {new PlaneStarter(), new PlaneMining(), new PlaneCombat(), new PlaneAirCarrier(), new PlaneXB31()})
		{
			Game.respawnLoc = planet(new Coordinate(0, 0));
			Game.givePlane(plane);
			double atmosphere = plane.parent().atmospheresize();
			run(10, Plane.ACTION_ASCENDING);
			assertEquals(atmosphere * plane.getMaxAltitude(), plane.getAltitude(), 1e-9, plane.baseImage());
			run(10, Plane.ACTION_DESCENDING);
			assertEquals(atmosphere * plane.getMinAltitude(), plane.getAltitude(), 1e-9, plane.baseImage());
			run(10, Plane.ACTION_ACCELERATING);
			assertEquals(plane.getMaxVelocity(), plane.getVelocity(), 1e-9, plane.baseImage());
			run(10, Plane.ACTION_DECELERATING);
			assertEquals(plane.getMinVelocity(), plane.getVelocity(), 1e-9, plane.baseImage());
		}
	}

	/** F with nothing ahead does nothing; with planets ahead the plane is hooked to the nearest and lands there, whichever way it flies. */
	@Test
	void hookshotLandsOnNearestPlanetAhead()
	{
		Plane plane = new PlaneStarter();
		Game.givePlane(plane);
		// Flying up and to the left: the plane moves clockwise, so it heads at orientation - pi/2
		plane.setOrientation(-3 * Math.PI / 4);
		Coordinate at = plane.getPosition(), heading = new Coordinate(Math.cos(3 * Math.PI / 4), Math.sin(3 * Math.PI / 4));
		planet(at.sub(heading.mult(300)));
		run(0.05, Plane.HOOKSHOT);
		assertFalse(plane.hookshotting());
		planet(at.add(heading.mult(700)));
		Planet near = planet(at.add(heading.mult(400)));
		Game.doAction(Plane.HOOKSHOT);
		run(0.05, -1);
		assertTrue(plane.hookshotting());
		run(10, -1);
		assertFalse(plane.hookshotting());
		assertSame(near, plane.parent());
	}

	/** An enemy combat plane on the player's planet fires missiles that destroy the player's plane. */
	@Test
	void enemyMissilesDestroyPlayer()
	{
		home.give(new PlaneCombat());
		Plane player = new PlaneStarter();
		Game.givePlane(player);
		run(60, -1);
		assertFalse(player.alive());
		assertEquals(-1, home.atmosphericContents.indexOf(player));
	}
}
