package LansaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.welbenor.GraphIX.glEAnim;
import com.welbenor.GraphIX.glEEngine;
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

	/** A longitude and altitude set on an entity place it around its planet; a steady camera stays where it is. */
	@Test
	void entityAndCameraPositions()
	{
		Plane plane = new PlaneStarter();
		home.give(plane);
		plane.setPosition(Math.PI / 2, 100);
		assertAt(0, 100, plane.getPosition());
		assertAt(10, 20, new GameCamera(3, new Coordinate(10, 20), 25).getlocation());
	}

	static class Box extends Entity
	{
		int size, hits;
		Box(double orientation, double altitude, int size) { this.orientation = orientation; this.altitude = altitude; this.size = size; }
		public void update() {}
		public void draw(glEEngine graphics) {}
		public boolean hookshotting() { return false; }
		public int height() { return size; }
		public int width() { return size; }
		public void collide(Entity other) { hits++; }
	}

	int hits(Box a, Box b)
	{
		Planet planet = planet(new Coordinate(0, 0));
		planet.give(a);
		planet.give(b);
		planet.update();
		return a.hits + b.hits;
	}

	/** Entities collide only where both their altitude spans and their angular spans overlap. */
	@Test
	void collisionNeedsOverlapInAltitudeAndAngle()
	{
		assertEquals(2, hits(new Box(0, 100, 20), new Box(0.15, 101, 20)));
		// 0.25 rad apart at 100, each 20 wide: about 0.1 rad to either side, so no overlap
		assertEquals(0, hits(new Box(0, 100, 20), new Box(0.25, 101, 20)));
		// 113..117 lies above 90..110
		assertEquals(0, hits(new Box(0, 115, 4), new Box(0, 100, 20)));
	}

	static class Recorder extends glEEngine
	{
		List<Coordinate> at = new ArrayList<>();
		Recorder() { super(new String[0], 64, 64); }
		@Override
		public void drawImage(glEImage img, Coordinate loc, double rotation) { at.add(loc); }
	}

	static void assertAt(double x, double y, Coordinate at)
	{
		assertEquals(x, at.getX(), 1e-6, at.toString());
		assertEquals(y, at.getY(), 1e-6, at.toString());
	}

	/** With the camera off the player, a colony, a resource and a hookshot are drawn where they are, less the camera. */
	@Test
	void drawnWhereTheyAreLessTheCamera()
	{
		Recorder engine = new Recorder();
		try
		{
			glEImage image = new glEImage(0, new Coordinate(0, 0), new Coordinate(4, 4));
			Game.camera = new GameCamera(1, new Coordinate(30, 40), 25);
			// The starter plane colonizing at orientation pi/2 fills 0.25 of the way round
			home.colonyImage = image;
			home.addPeopleToSection(20000, 0.25);
			home.draw(engine);
			assertAt(0 - 30, home.groundradius() - 40, engine.at.get(0));
			Resource resource = new Resource() { public int height() { return 0; } public int width() { return 0; } };
			resource.resourceImage = image;
			resource.putInPlanet(home);
			resource.orientation = Math.PI;
			resource.altitude = 100;
			resource.draw(engine);
			assertAt(-100 - 30, 0 - 40, engine.at.get(1));
			Plane plane = new PlaneStarter();
			home.give(plane);
			Hookshot hook = new Hookshot(plane, planet(new Coordinate(500, 0)));
			hook.setImage(image);
			hook.draw(engine);
			assertAt(plane.getPosition().getX() - 30, plane.getPosition().getY() - 40, engine.at.get(2));
		}
		finally
		{
			engine.end();
		}
	}
}
