package LansaRo;

import LansaRo.Menus.MenuIngame;
import LansaRo.Menus.MenuStart;
import LansaRo.Planes.PlaneAirCarrier;
import LansaRo.Planes.PlaneCombat;
import LansaRo.Planes.PlaneMining;
import LansaRo.Planes.PlaneStarter;
import LansaRo.Planes.PlaneXB31;

import com.welbenor.GraphIX.GIXEngine;
import com.welbenor.GraphIX.glEAnim;
import com.welbenor.GraphIX.glEAnimArchive;
import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.io.ImageLoader;
import com.welbenor.io.TextLoader;
import com.welbenor.io.stdio;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import paulscode.sound.SoundSystem;
import paulscode.sound.SoundSystemConfig;
import paulscode.sound.SoundSystemException;
import paulscode.sound.codecs.CodecWav;
import paulscode.sound.libraries.LibraryLWJGLOpenAL;

public class Game 
{
	public static boolean soundEnabled = false;
	public static SoundSystem sounds;
	
	public static char KEY_ASCEND = 'w', KEY_DESCEND = 's', KEY_ACCELERATE = 'd', KEY_DECELERATE = 'a', KEY_HOOKSHOT = 'f', KEY_PLANE_CHANGE = 'c';
	
	static GIXEngine engine;
	static HashMap<String, glEImage> loadedImages;
	static HashMap<String, glEAnim> loadedAnimations; //Allows me to load from compressed archive
	static LinkedList<Entity> entitiesToDraw; //The drawing sequence is this, sir.
	public static int playerMaxAltLevel = 1, playerMaxVelLevel = 1, playerMaxAccLevel = 1, playerMinVelLevel = 1, playerAscendLevel = 1, playerActionLevel = 1;
	public static int numDeaths = 0, population = 0, numPlanets = 20;
	public static boolean won = false;
	public static MenuIngame ingameMenu;
	static ArrayList<Planet> worldlyThings; //The nodes for the rail map
	static PlaneStarter plane;
	public static boolean escClose = false; //Allow me to say the game stops if I hit escape
	/**
	 * Paused starts true, so game time stays still until setPause(false) is called. Frames are
	 * still drawn meanwhile.
	 */
	static boolean paused = true, running = false, braceForNotRunning = false;
	
	public static Plane playerPlane = null;
	
	static GameTime gametime;
	
	static String gameWindowName = "First Import";
	public static final String assets = "./Assets/";
	static int resX = 800, resY = 575;
	public static GameCamera camera;
	static Planet respawnLoc, oldPlayerPlanet;
	public static void main(String[] args)
	{
		//Initialize sound
		try
		{
			// Sound counts as enabled only if both the OpenAL library and the wav codec register
			// without error.
			SoundSystemConfig.addLibrary( LibraryLWJGLOpenAL.class );
			SoundSystemConfig.setCodec( "wav", CodecWav.class );
			soundEnabled = true;
		}
		catch(SoundSystemException e)
		{
			soundEnabled = false;
			stdio.debugAndLog("Could not start sound. Saaaad");
		}
		//Step inside the sound system
		sounds = new SoundSystem();
		//Only try to load assets if we booted right >_<
		if(soundEnabled)
		{
			loadSounds(TextLoader.loadFile("./Assets/soundList.txt"));
		}
		// These ids are names given in soundList.txt. Looping is set before BGM plays so that it
		// repeats.
		sounds.setLooping("BGM", true);
		playSound("BGM");
		sounds.setLooping("Propeller", true);
		sounds.setLooping("MissileAmbient", true);
		
		gametime = new GameTime(0);
		
		//Start graphics engine
		engine = new GIXEngine(gameWindowName, resX, resY);
		
		//Debug GUI
		engine.addMenu(new MenuStart(engine.menus()));
		
		entitiesToDraw = new LinkedList<Entity>();
		loadedImages = new HashMap<String, glEImage>();
		loadedAnimations = new HashMap<String, glEAnim>();
		worldlyThings = new ArrayList<Planet>();
		// One sample at 25 ms spacing, so the camera returns the latest player position with no
		// smoothing.
		camera = new GameCamera(1, new Coordinate(0,0), 25);
		
		//Load font
		engine.graphics().loadFont("./Assets/Fonts/defaultfont.gixf");
		
		//Start game code
		running = true;
		
		//Load assets and resourcelist
		loadResources(TextLoader.loadFile("./Assets/resourceList.txt"));
		//A starter plane is constructed once before the worlds are generated
		new PlaneStarter();
		
		//Generate worlds
		generateWorlds(numPlanets);
		
		//Place plane on land (allows for easy tinkering)
		worldlyThings.set(0, new Planet(gametime));
		// Slot 0 is the starter world. respawnLoc must be set before givePlane, which places the
		// plane there.
		respawnLoc = worldlyThings.get(0);
		oldPlayerPlanet = worldlyThings.get(0);
		
		//Give the player a plane
		givePlane(new PlaneStarter());
		//Main loop
		long lastTime = 0;
		lastTime = System.currentTimeMillis();
		long startTick;
		long frameNanos;
		int framesSince = 0;
		
		// Shutdown takes two passes: a close request sets braceForNotRunning, and the next pass
		// clears running, so sound cleanup happens after the loop.
		while(running)
		{
			startTick = System.nanoTime();
			if(!braceForNotRunning)
			{
				//Update modules
				update();
				//Draw modules
				engine.graphics().fillRect(new Coordinate(-(resX + 10)/2,-(resY + 10)/2),new Coordinate((resX + 10)/2,(resY + 10)/2), new Color(0x98E3F1));
				draw(engine.graphics());
				//Draw GUI
				engine.renderMenus();
				//Flip engine
				engine.update();
				//Test one of possible failure cases of running == true while in this loop
				if(engine.closeRequested() || escClose)
					braceForNotRunning = true;
			}
			else
			{
				//Game only gets here upon trying to shut down (clean up Resources if necessary, then...
				running = false;
				braceForNotRunning = false;
			}
			//Ease the processor a little bit so that it doesn't go into over-drive...
			try {
				// The 10 ms nap keeps the loop below about 100 frames per second.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			// The elapsed span includes the sleep, so unpaused game time follows wall time in
			// nanoseconds.
			frameNanos = System.nanoTime()-startTick;
			//Progress time
			if(!paused)
			{
				gametime.setTime(gametime.time() + frameNanos);
			}
			
			//Debug some crap about FPS
			if(System.currentTimeMillis() - lastTime > 2000)
			{
				// Frames are counted over roughly two seconds, hence the halving. Integer division
				// drops the fraction.
				System.out.println("FPS: " + framesSince/2);
				lastTime = System.currentTimeMillis();
				framesSince = 0;
			}
			//If the player plane is destroyed, respawn in a starter plane
			if(!playerPlane.alive())
			{
				playSound("Died");
				numDeaths++;
				givePlane(new PlaneStarter());
			}
			//Otherwise if the player's current planet is different from the previous iteration's that should be the new respawn location
			else if(oldPlayerPlanet != playerPlane.parent())
			{
				//Should more than likely ignore most things that live in space for the case of respawn setting...
				respawnLoc = oldPlayerPlanet;
				// respawnLoc lags one planet behind: it becomes the planet just left, while
				// oldPlayerPlanet follows the current one.
				oldPlayerPlanet = playerPlane.parent();
			
			}
			//If the player has finished colonizing the planets
			if(numPlanets*10 == population)
			{
				//win the game
				won = true;
			}
			framesSince++;
			// Offered every frame, but GameCamera keeps at most one sample per interval.
			camera.offerSample(playerPlane.getPosition());
		}
		//If we get here for some reason it's safe to kill it
		sounds.cleanup();
	}
	
	/**
	 * Each line is "type,name,path": type "a" loads an animation archive and "i" an image, with
	 * the path relative to assets. Bad lines are logged with their index and skipped, and a
	 * failing archive is logged and skipped too.
	 */
	public static void loadResources(String[] lines)
	{
		String[] parts;
		for(int i=0; i <lines.length; i++)
		{
			parts = lines[i].split(",");
			if(parts.length == 3)
			{
				if(parts[0].equals("a"))
				{
					try
					{
						glEAnimArchive archive = new glEAnimArchive(assets + parts[2]);
						loadedAnimations.put(parts[1], engine.graphics().load(archive));
						loadedAnimations.get(parts[1]).setLoops(-1);
					}
					catch(Exception e)
					{
						stdio.debugAndLog("In attempt to load archive " + parts[1] + ", something bad happened and it's now ignored. Error follows in prompt.");
						e.printStackTrace();
					}
					
				}
				else if(parts[0].equals("i"))
				{
					loadedImages.put(parts[1], engine.loadImage(ImageLoader.loadFile(assets + parts[2])));
				}
				else
				{
					stdio.debugAndLog("Invalid line in resourcelist.txt, unknown asset identifier: " + i);
				}
			}
			else
				stdio.debugAndLog("invalid line in resourcelist.txt, not enough parts: " + i);
		}
	}

	/**
	 * Appends quantity planets. The loop index matches the list index only when the list starts
	 * empty. Planet 0 gets no position or planes. Each other planet lands uniformly in a 3000 by
	 * 3000 square around the origin and gets one or two planes.
	 */
	public static void generateWorlds(int quantity)
	{
		Random r = new Random();
		Plane toPlanet;
		int numPlanes;
		for(int i=0; i<quantity; i++)
		{
			worldlyThings.add(new Planet(gametime));
			if(i > 0) //Ignore the starter world
			{
				//Generate 1-2 planes
				numPlanes = r.nextInt(2) + 1;
				worldlyThings.get(i).setPosition(new Coordinate(r.nextDouble()*3000 - 1500, r.nextDouble() * 3000 - 1500));
				for(int j=0; j<numPlanes; j++)
				{
					//Finds a random plane type and gives it to the planet
					toPlanet = null;
					switch(r.nextInt(5))
					{
						case 0:
							toPlanet = new PlaneStarter();
							break;
						case 1:
							toPlanet = new PlaneAirCarrier();
							break;
						case 2:
							toPlanet = new PlaneCombat();
							break;
						case 3:
							toPlanet = new PlaneMining();
							break;
						case 4:
							toPlanet = new PlaneXB31();
							break;
					}
					// Altitude is a random point between the plane's min and max altitude
					// fractions, scaled by atmosphere size. Min .4, max .8 and atmosphere 100 give
					// 40 to 80.
					if(toPlanet != null)
					{
						toPlanet.pushAction(Plane.ACTIVE);
						toPlanet.setOrientation(r.nextDouble()*Math.PI*2);
						toPlanet.setAltitude((r.nextDouble() *
													   (toPlanet.getMaxAltitude()-toPlanet.getMinAltitude()) +
									  			toPlanet.getMinAltitude())* worldlyThings.get(i).atmospheresize());
						worldlyThings.get(i).give(toPlanet);
					}
				}
				
			}
			
		}
	}

	public static void update()
	{
		for(int i=0; i<worldlyThings.size(); i++)
		{
			worldlyThings.get(i).update();
		}
	}
	public static void draw(glEEngine engine)
	{
		//Draw all planets
		for(int i=0; i<worldlyThings.size(); i++)
		{
			worldlyThings.get(i).draw(engine);
		}
		//Draw all entities currently set to draw
		while(entitiesToDraw.size() > 0)
		{
			// The queue is emptied every frame, so entities must queue themselves again each
			// frame. push adds at the head and pollFirst takes from the head, so the last entity
			// queued is drawn first.
			entitiesToDraw.pollFirst().draw(engine);
		}
	}

	/**
	 * Stops the old plane's ambient sound before replacing the plane. respawnLoc must be non-null.
	 */
	public static void givePlane(Plane newPlane)
	{
		if(playerPlane != null)
		{
			stopSound(playerPlane.getAmbientSound());
		}
		playerPlane = newPlane;
		playSound(newPlane.getAmbientSound());
		respawnLoc.give(playerPlane);
		//Tell the player they got a new plane
		if(ingameMenu != null)
			ingameMenu.sendText("New plane!");
	}
	//For back-end stuff
	public static Plane playerPlane()
	{
		return playerPlane;
	}
	public static void setPause(boolean pause)
	{
		paused = pause;
	}
	public static void doAction(int action)
	{
		playerPlane.pushAction(action);
	}
	public static void close()
	{
		braceForNotRunning = true;
	}
	public static glEEngine graphics()
	{
		return engine.graphics();
	}

	public static glEImage getImage(String name) {
		return loadedImages.get(name);
	}

	public static glEAnim getAnim(String name) {
		return loadedAnimations.get(name);
	}

	/**
	 * Returns the nearest planet, other than the plane's own, that lies within maxDist and inside
	 * the angular window. Returns null if none qualifies.
	 */
	public static Planet hookshotDest(Plane plane) 
	{
		//Make a list of candidates in range
		//Then search for a planet inside a triangle formed by plane, max distance, and horizon tangent position.
		ArrayList<Planet> candidates = new ArrayList<Planet>(worldlyThings.size());
		Coordinate plpos = plane.getPosition();
		// Comparing squared distances skips a square root, so 800 becomes 640000.
		double maxdistsq = Hookshot.maxDist*Hookshot.maxDist; //Store it as a square distance to be more efficient...
		//The horizontal component of the angle from the center to the plane
		double horiz = plane.getLongitude() - Math.PI/2;
		
		Planet approved = null;
		//First stage spherical culling: Distance from plane
		for(int i=0; i< worldlyThings.size(); i++)
		{
			if(worldlyThings.get(i) != plane.parent())
				if(pythag(worldlyThings.get(i).getPosition().sub(plpos)) <= maxdistsq)
				{
					candidates.add(worldlyThings.get(i));
				}
		}
		// Only shrinks the backing array. The contents stay the same.
		candidates.trimToSize(); //In case we're allocating memory hugely
		
		//For each remaining candidate, cull by position within frustum
		Coordinate cvector; //Vector from the plane to the candidate
		double clongitude, crange;
		// A candidate passes when its bearing differs from horiz by less than
		// atan(groundradius/range), the half angle the planet subtends. Radius 100 at range 100
		// gives π/4. Among the passing candidates, the closest wins.
		for(int i=0; i<candidates.size(); i++)
		{
			//Generate a vector from the plane to the candidate
			cvector = candidates.get(i).getPosition().sub(plpos);
			//Get its range from the plane
			crange = Math.sqrt(pythag(cvector));
			//Get its longitude
			clongitude = Math.atan2(cvector.getY(), cvector.getX());
			//Make sure that it falls with both the range of the plane's longitude and the angular elevation of the tangent horizon
			//ie: That it is along the range of the plane's direction and between the plane and the horizon.
			if(Math.abs(Math.IEEEremainder(clongitude - horiz, 2*Math.PI)) < Math.atan2(candidates.get(i).groundradius(), crange))
			{
				//If it's the shortest distance within the bounds, declare it approved
				if(approved == null || crange*crange < pythag(approved.getPosition().sub(plpos)))
					approved = candidates.get(i);
			}
		}
		
		
		return approved;
	}

	/**
	 * Squared length, not length: (3, 4) gives 25. Callers take the square root when they need a
	 * distance.
	 */
	public static double pythag(Coordinate coordinate) {
		return coordinate.getX()*coordinate.getX() + coordinate.getY() * coordinate.getY();
	}

	public static void loadArchive(String name) {
		try
		{
			// Uses its own path rather than the assets root used by loadResources. The name is
			// both the map key and the file's base name.
			glEAnimArchive archive = new glEAnimArchive("./LansaRo/Assets/Animations/" + name + ".gixani");
			loadedAnimations.put(name, engine.graphics().load(archive));
			loadedAnimations.get(name).setLoops(-1);
		}
		catch(Exception e)
		{
			stdio.debugAndLog("In attempt to load archive " + name + ", something bad happened and it's now ignored. Error follows in prompt.");
			e.printStackTrace();
		}
	}

	/**
	 * Each line is "id,file". Lines with another field count, and files whose URL fails, are
	 * skipped without a message. Sources start non-looping at (0, 0, -10) with rolloff
	 * attenuation, and looping is set later by id.
	 */
	public static void loadSounds(String[] lines) {
		for(int i=0; i<lines.length; i++)
		{
			String[] parts = lines[i].split(",");
			if(parts.length == 2)
			{
					try {
						sounds.newSource(false, parts[0], new URL("file:./Assets/Sounds/" + parts[1]), "./Assets/Sounds/" + parts[1], false, 0, 0, -10, 1, SoundSystemConfig.getDefaultRolloff());
					} catch (MalformedURLException e)
					{
						
					}
				
			}	
		}
	}

	public static void playSound(String id)
	{
		sounds.play(id);
	}

	public static void stopSound(String id) {
		sounds.stop(id);
	}

	/**
	 * Queued at the head, drawn once by the next frame's draw, then dropped.
	 */
	public static void draw(Entity entity) {
		entitiesToDraw.push(entity);
		
	}

	public static void givePlayer(Resource resource)
	{
		
	}

	public static GameTime clock() {
		return gametime;
	}


}
