/*
 * A 2D OpenGL renderer built on LWJGL's Display. The constructor creates the window and GL
 * context, then loads the default font. Every image is uploaded as a power-of-two RGBA texture,
 * and everywhere else it is referred to by its index in textureList. Sprites are registered once,
 * with their layer textures cached under type-name-plus-layer keys. Each draw call then sets a
 * camera-scaled orthographic projection with setMode, translates by the camera, draws effects and
 * then sprites layer by layer, and unwinds the matrix stack with revertMode. Shared state includes
 * boundCam (used for zoom and visibility tests), the boundTex bind cache and the texturesPrimed
 * flag, which primitive drawers clear and textured paths restore.
 */
package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.font.FontDataAccelerated;
import com.welbenor.font.FontLoader;
import com.welbenor.io.stdio;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.opengl.PixelFormat;

/**
 * Holds every piece of renderer state, so all drawing calls share one GL context, one camera
 * binding and one texture bind cache.
 */
public class glEEngine {

	/**
	 * Registered sprites, drawn in list order by draw; registerSprite appends and deregisterSprite
	 * removes.
	 */
	ArrayList<glESprite> objects;
	/**
	 * Registered effects, drawn by draw before any sprite, so sprites appear on top of them.
	 */
	ArrayList<glEEffect>	effects;
	ArrayList<glESprite> spriteBuffer;
	ArrayList<glEEffect> effectBuffer;
	ArrayList<glESprite> spriteDebuffer;
	ArrayList<glEEffect> effectDebuffer;
	/**
	 * Every uploaded texture. The int returned by load, and held by sprite indices, the font and
	 * glEImage addresses, is an index into this list, not a GL texture name.
	 */
	ArrayList<glETexture> textureList;
	ArrayList<glELight> lights;
	ArrayList<glECamera> cameras;
	/**
	 * Camera number 0 for bindCam(int); draw rebinds it and overwrites its location every frame.
	 */
	glECamera primaryCam;
	glECamera screenCam;
	/**
	 * Camera used for game-mode zoom in setMode and for visibility tests in the seven-argument
	 * drawImage.
	 */
	glECamera boundCam;
	/**
	 * Sits at the origin with depth 1 and is not moved here; drawBackground binds it while drawing
	 * frames.
	 */
	glECamera nullCam;
	HashMap<String, glEBackgroundImage> backgroundFrames;
	/**
	 * Display modes matching the desktop refresh rate, filled by init; resize and getModeAsString
	 * take indices into it.
	 */
	DisplayMode[] validModes;
	/**
	 * Cursor moved only by getNextMode and getPreviousMode; resize does not change it.
	 */
	int currDisplayMode = 0;
	private boolean disengageEngine;
	private HashMap<String, glEImage> loadedImages;
	/**
	 * Animations cached by archive name; load(glEAnimArchive) always hands out copies.
	 */
	private HashMap<String, glEAnim> loadedAnimations;
	/**
	 * Maps sprite type name plus layer name to a textureList index, for example "Ship"+"Default"
	 * to the index of that layer's texture.
	 */
	private HashMap<String, Integer> loadedResources;
	private boolean started = false;
	private boolean vboSupported = false;
	FontDataAccelerated loadedFont = null;
	String defaultFont = "./com/welbenor/GraphIX/font/defaultFont.gixf";
	/**
	 * GL texture name last passed to glBindTexture through bindTex; it starts at 0.
	 */
	int boundTex = 0;
	int numSpritesDrawnThisFrame = 0;
	public static final int UI = 0;
	public static final int game = 1;
	/**
	 * Stays -1 until setMode first runs; afterwards it holds UI or game and is reused by resize.
	 */
	int currentMode = -1;
	boolean drawObjects;
	boolean drawEffects;
	/**
	 * Cleared by drawLine, drawCircle and drawRect; draw and drawImage call primeForTextures when
	 * it is false.
	 */
	boolean texturesPrimed;
	boolean fullscreen;
	/**
	 * True while the projection and modelview pushes made by setMode are still on the stacks.
	 */
	boolean modeSet = false;
	int antialiasing = 1;
	//Scaling modes:
	int smoothing_none = 0;
	int smoothing_nearestNeighbor = 1; 
	int smoothing_linear = 2;
	int smoothing_bilinear = 3;
	int smoothing_trilinear = 4;
	/**
	 * Passed to setFilter, which acts only on FILTER_LINEAR (0) and FILTER_NEAREST (1);
	 * smoothing_nearestNeighbor equals FILTER_NEAREST, so sprites default to nearest filtering.
	 */
	int spriteFilter = smoothing_nearestNeighbor;
	int backgroundFilter = smoothing_nearestNeighbor;
	int animFilter = smoothing_nearestNeighbor;
	
	public static final int FILTER_LINEAR = 0;
	public static final int FILTER_NEAREST = 1;
	
	public static final int STENCIL_SET = 1;
	public static final int STENCIL_EQUAL = 2;
	public static final int ALLOW_ALL = 0;
	public static final int ALLOW_NONE = 1;
	public static final int ALLOW_STENCIL_ONLY = 2;
	public static final int ALLOW_COLOR_ONLY = 3;
	public static final int CAM_PRIMARY = 0;
	
	boolean bloom = false;
	boolean shadows = false;
	
	
	Coordinate screenSize;
	Coordinate cameraLocation;
	float angle;
	/**
	 * Layer names drawn in this order by drawSprite; the constructor replaces the default with its
	 * drawOrder argument.
	 */
	String[] objectDrawOrder = {"Border","Default","Lights"};
	Canvas canvas;

	/**
	 * Uses the single layer "default" and, through the three-argument constructor, the title
	 * "Game".
	 */
	public glEEngine(int gamewidth, int gameheight){
		this(new String[]{"default"}, gamewidth, gameheight);
	}
	/**
	 * Order matters here: init creates the display and GL context, and glGetString, loadFont's
	 * texture upload and GLContext.getCapabilities all need that context. The resource maps are
	 * created only at the end, so nothing earlier in the constructor may use them.
	 */
	public glEEngine(String gameTitle, String[] drawOrder, int gamewidth, int gameheight){
		Display.setTitle(gameTitle);
		objects = new ArrayList<glESprite>();
		effects = new ArrayList<glEEffect>();
		spriteBuffer = new ArrayList<glESprite>();
		effectBuffer = new ArrayList<glEEffect>();
		spriteDebuffer = new ArrayList<glESprite>();
		effectDebuffer = new ArrayList<glEEffect>();
		textureList = new ArrayList(0);
		lights = new ArrayList(0);
		cameras = new ArrayList<glECamera>();
		backgroundFrames = new HashMap<String,glEBackgroundImage>();
		drawObjects = true;
		drawEffects = true;
		texturesPrimed = true;
		fullscreen = false;
		// GIXVariables holds static screen dimensions shared across the program; resize updates
		// them later.
		GIXVariables.fastMath = new GIXMath();
		GIXVariables.gamewidth = gamewidth;
		GIXVariables.gameheight = gameheight;
		screenSize = new Coordinate( gamewidth, gameheight, 0);
		primaryCam = new glECamera( new Coordinate(0.0,0.0,0.0), screenSize, 0.0);
		nullCam = new glECamera(new Coordinate(0.0,0.0,1.0), screenSize, 1.0);
		// Binds the primary camera before init, so boundCam is never null once construction is
		// done.
		bindCam(CAM_PRIMARY);

		init(gamewidth, gameheight);
		
		stdio.log(this, 			"Initializing GLEngine: "+	
									GL11.glGetString(GL11.GL_VENDOR)+" "+
									GL11.glGetString(GL11.GL_RENDERER)+" "+				
									GL11.glGetString(GL11.GL_VERSION)	);
		
			
		loadFont(defaultFont);
		
		vboSupported = GLContext.getCapabilities().GL_ARB_vertex_buffer_object;
		objectDrawOrder = drawOrder;
		disengageEngine = false;
		loadedResources = new HashMap<String,Integer>();
		loadedImages = new HashMap<String, glEImage>();
		loadedAnimations = new HashMap<String, glEAnim>();
	}
	public glEEngine( String[] drawOrder, int gamewidth, int gameheight){
		this("Game", drawOrder, gamewidth, gameheight);
	}
	/**
	 * An empty draw order leaves drawSprite with no layers, so sprites made with this constructor
	 * draw nothing.
	 */
	public glEEngine( String gameTitle, int gamewidth, int gameheight){
		this( gameTitle, new String[0], gamewidth, gameheight);
	}
	
	public Canvas getDrawingSurface(){
		return canvas;
	}
	
	/**
	 * A missing file is only logged and leaves the previous font in place; while loadedFont is
	 * null, drawString draws nothing.
	 */
	public void loadFont( String file ){
		if (new File(file).exists()){
			loadedFont = FontLoader.loadAcceleratedFont( file );
			// Uploads the glyph image and stores its textureList index in the font, where
			// drawString looks it up.
			loadedFont.setImageAddress( load( loadedFont.getImage() ) );
			stdio.debugAndLog( this, "Loaded font: " + file );
		}else{
			stdio.debugAndLog( this, "glEEngine.loadfont: File specified doesn't exist! " + file);
		}
	}
	
	public glEVBOSpriteData[] createBuffers( glESprite sprite ){
		Integer[] spriteIndices = sprite.getSpriteIndices();
		String[] key = sprite.getResources();
		glEVBOSpriteData[] vboData  = new glEVBOSpriteData[spriteIndices.length];
		for( int i = 0; i < spriteIndices.length; i++ ){
			if( vboData[i] == null){
				IntBuffer vboIDs = ByteBuffer.allocateDirect(1*4).asIntBuffer();
				ARBVertexBufferObject.glGenBuffersARB(vboIDs);
				int buff = vboIDs.get(0);
			}
		}
		return vboData;
	}
	
	public int[] load( glEEffect effect, String[] resources){
		System.out.println("glEEngine.load(effect) does nothing! Fix it!");
		return new int[0];
	}
	
	/**
	 * Uploads each named layer image and caches its index under type name plus layer name. The
	 * returned array and the sprite's indices are textureList indices in the same order as
	 * resources. It does not check the cache itself; registerSprite calls it only when loaded() is
	 * false.
	 */
	public int[] load( glESprite sprite, String[] resources){
		stdio.log(this, "Engine is loading " + resources.length + " sprites");
		int[] spriteAddressArray = new int[resources.length];
		String spriteName = sprite.getTypeName();
		for (int i = 0; i < resources.length; i++){
			stdio.log(this, "Loading " + spriteName + resources[i]);
			spriteAddressArray[i] = load( sprite.getImage( resources[i]) );
			loadedResources.put( spriteName + resources[i], spriteAddressArray[i] );
		}
		Integer[] spriteIndices = new Integer[spriteAddressArray.length];
		for (int i = 0; i < spriteIndices.length; i++){
			spriteIndices[i] = new Integer ( spriteAddressArray[i] );
		}
		sprite.setSpriteIndices( spriteIndices );
		return spriteAddressArray;
	}
	
	/**
	 * On a cache hit it returns a copy of the cached animation. Otherwise it looks up each frame
	 * under archive name plus frame index (for example "walk" and 3 give "walk3"), uploads any
	 * missing frame at its own image size, and caches the finished animation. Both the cached and
	 * the returned objects come from copy(), so callers never hold the cached instance.
	 */
	public glEAnim load( glEAnimArchive archive ){
		glEImage[] images;
		glEAnim anim;
		if (!loaded(archive)){
			images = new glEImage[archive.numFrames()];
			for (int i = 0; i < images.length; i++){
				if (loadedImages.get( archive.name().concat( Integer.toString(i) ) ) != null){
					images[i] = loadedImages.get( archive.name().concat( Integer.toString(i) ) );
				}else{
					BufferedImage tempImage = archive.getImage(i);
					int addr = load( tempImage );
					images[i] = new glEImage( addr, new Coordinate(0,0), new Coordinate( tempImage.getWidth(null), tempImage.getHeight(null ) ) );
					loadedImages.put( archive.name().concat( Integer.toString(i) ), images[i]);
				}
			}
			anim = new glEAnim( images, archive.getDefaultLoops(), archive.getMsPerFrame() );
			loadedAnimations.put( archive.name(), anim.copy() );
		}else{
			anim = loadedAnimations.get( archive.name() ).copy();
		}
		return anim;
	}

	/**
	 * Pushes both the projection and modelview matrices, so every call must be matched by
	 * revertMode. If an earlier mode is still set, it is reverted first so the stacks do not grow.
	 * An unknown mode such as -1 pushes nothing but is still recorded in currentMode.
	 */
	public void setMode( int windowingMode ){
		if( modeSet == true ){
			revertMode();
		}
		switch( windowingMode ){
			case glEEngine.UI:
				currentMode = windowingMode;
				GL11.glDisable(GL11.GL_STENCIL_TEST);
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				GL11.glDisable(GL11.GL_DEPTH_TEST);
				
				//Draw GUI elements:		
				GL11.glMatrixMode(GL11.GL_PROJECTION);
				GL11.glPushMatrix();
				
				// Centers the origin on screen: an 800x600 screen gives x from -400 to 400 and y
				// from -300 to 300.
				GL11.glOrtho(-screenSize.getX() / 2, screenSize.getX() / 2, (-screenSize.getY() / 2), (screenSize.getY() / 2), -1, 1);
				GL11.glMatrixMode(GL11.GL_MODELVIEW);
				GL11.glPushMatrix();
				GL11.glLoadIdentity();
				modeSet = true;
				break;
			case glEEngine.game:
				currentMode = windowingMode;
				GL11.glDisable(GL11.GL_STENCIL_TEST);
				
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				GL11.glDisable(GL11.GL_DEPTH_TEST);
				
				GL11.glMatrixMode(GL11.GL_PROJECTION);
				GL11.glPushMatrix();
				
				if( boundCam == null ){
					stdio.debugAndLog( this, "Bound camera is set to null. That's not cool. This shouldn't really happen...");
					GL11.glOrtho(-screenSize.getX() / 2, screenSize.getX() / 2, (-screenSize.getY() / 2), (screenSize.getY() / 2), -1, 1);
				}else{
					// The camera's z acts as zoom. With z=2 on 800x600, x spans -800 to 800, so
					// twice as much world is shown and images appear half size.
					double zoom = boundCam.getLocation().getZ();
					GL11.glOrtho(-screenSize.getX() * zoom / 2, screenSize.getX() * zoom / 2, (-screenSize.getY() * zoom / 2), (screenSize.getY() * zoom / 2), -1, 1);
				}
				GL11.glMatrixMode(GL11.GL_MODELVIEW);
				GL11.glPushMatrix();
				GL11.glLoadIdentity();
				modeSet = true;
				break;
		}
		currentMode = windowingMode;
	}
	
	/**
	 * Leaves the matrix mode on modelview. It does not check modeSet, so each call must match one
	 * earlier setMode.
	 */
	public void revertMode(){
		GL11.glMatrixMode( GL11.GL_PROJECTION );
		GL11.glPopMatrix();
		GL11.glMatrixMode( GL11.GL_MODELVIEW );
		GL11.glPopMatrix();
		modeSet = false;
	}
	
	public void putBackgroundFrame( glEBackgroundImage bg, String key ){
		// Putting a frame under an existing key replaces the earlier frame.
		backgroundFrames.put(key, bg);
	}
	
	/**
	 * The key must already have been added with putBackgroundFrame, whereas
	 * setBackgroundVisibility ignores unknown keys.
	 */
	public void setBackgroundParallax( String key, double parallax){
		backgroundFrames.get(key).setParallaxFactor( parallax);
	}
	public void setBackgroundVisibility( String key, boolean b){
		if( backgroundFrames.get(key) != null)
			backgroundFrames.get(key).setDrawable(b);
	}
	
	/**
	 * The glEImage holds the textureList index, is centered at the origin and keeps the unpadded
	 * image size.
	 */
	public glEImage loadImage(BufferedImage image){
		return  new glEImage( load( image ), new Coordinate(0,0,0), new Coordinate( image.getWidth(null), image.getHeight(null), 0) );
	}
	
	/**
	 * Pads each dimension up to a power of two, so a 100x60 image becomes a 128x64 RGBA texture.
	 * The image sits in the top-left corner and the rest stays zero, which is transparent black.
	 * The textureList index is returned, and the glETexture keeps the original width and height.
	 */
	public Integer load(BufferedImage bufferedImage) {
		int width = 	bufferedImage.getWidth(null);
		int height = 	bufferedImage.getHeight(null);

		int textureID;
		IntBuffer idBuffer = ByteBuffer.allocateDirect(1*4).asIntBuffer();
		GL11.glGenTextures(idBuffer); //Create a texture ID		
		textureID = idBuffer.get(0);		
		int targetPixelNum = Math.max( nearPow2(width), nearPow2(height) );
		ComponentColorModel colorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
																 new int[]{8,8,8,8},
																 true,
																 false,
																 Transparency.TRANSLUCENT,
																 DataBuffer.TYPE_BYTE);
		
		// Four interleaved byte bands in R, G, B, A order, matching the GL_RGBA / GL_UNSIGNED_BYTE
		// upload below.
		WritableRaster raster = Raster.createInterleavedRaster(0, nearPow2(width), nearPow2(height), 4, null);
		
		BufferedImage texImage = new BufferedImage(colorModel, raster, false, new Hashtable());
		

		texImage.getGraphics().drawImage(bufferedImage, 0, 0, null);

		byte[] data = ((DataBufferByte) texImage.getRaster().getDataBuffer()).getData();
		// LWJGL needs a direct buffer, so the raster bytes are copied into one and rewound for
		// reading.
		ByteBuffer imageBuffer = ByteBuffer.allocateDirect( data.length );
		imageBuffer.order(ByteOrder.nativeOrder());
		imageBuffer.put(data);
		imageBuffer.rewind();
		
		// Binds through bindTex, so its cached boundTex records this bind.
		bindTex(textureID);	
		// Every new texture starts with nearest filtering; registerSprite and setSpriteFilter may
		// change it through setFilter.
		GL11.glTexParameterf(	GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);		
		GL11.glTexParameterf(	GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexImage2D(		GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, nearPow2(width), nearPow2(height), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, imageBuffer);
		textureList.add(new glETexture( textureID, width, height ) );
		
		// The texture was just appended, so its index is size minus one.
		return textureList.size()-1;
	}
	/**
	 * Creates a windowed display of the game size with 32 bits per pixel, 24 depth bits and 8
	 * stencil bits. An LWJGLException is only printed, and the constructor then continues.
	 */
	private void init(int gamewidth, int gameheight){
		try {
			DisplayMode[] modes = Display.getAvailableDisplayModes();
			ArrayList<DisplayMode> validModes = new ArrayList<DisplayMode>(); 
			for( int i = 0; i < modes.length; i++ ){
				// Keeps only modes whose refresh rate equals the desktop's; a 60 Hz desktop keeps
				// only the 60 Hz entries.
				if( modes[i].getFrequency() == Display.getDesktopDisplayMode().getFrequency() ){
					validModes.add( modes[i] );
				}
			}
			this.validModes = validModes.toArray(new DisplayMode[validModes.size()]);
			Display.setDisplayMode(new DisplayMode(gamewidth, gameheight));
			System.out.println("Creating display.");
			Display.create(new PixelFormat( 32, 0, 24, 8, 0));
			System.out.println("Created display.");
			Display.update();

			
		} catch (LWJGLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes an index into validModes. Fullscreen is applied only when the mode supports it. On
	 * success it updates screenSize and GIXVariables, rebuilds the current projection and resets
	 * the viewport. On LWJGLException it restores the previous mode and fullscreen flag and drops
	 * to windowed.
	 */
	public void resize( int displayMode, boolean fullscreen){ //FullscreenCapable conversion is still experimental!!! be careful!
		DisplayMode backupDisplayMode;
		backupDisplayMode = Display.getDisplayMode();
		boolean backupFullscreen = this.fullscreen;
		try {
				Display.setDisplayMode(validModes[displayMode]);
				if ( validModes[displayMode].isFullscreenCapable() )
					Display.setFullscreen(fullscreen);
				else
					Display.setFullscreen(false);
				this.screenSize = new Coordinate( validModes[displayMode].getWidth(), validModes[displayMode].getHeight() );
				GIXVariables.gamewidth = screenSize.intX();
				GIXVariables.gameheight = screenSize.intY();
				// Reapplies currentMode with the new screenSize; setMode pops the old pushes first
				// if modeSet is true.
				this.setMode(this.currentMode);
				this.fullscreen = fullscreen;
				GL11.glViewport(0,0,screenSize.intX(),screenSize.intY());
		} catch (LWJGLException e) {
			try {
				Display.setDisplayMode(backupDisplayMode);
				this.fullscreen = backupFullscreen;
				Display.setFullscreen(false);
				e.printStackTrace();
			} catch (LWJGLException e1) {
				e1.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Draws every drawable frame in UI projection. Frames come from HashMap values, so the draw
	 * order follows neither key nor insertion order.
	 */
	public void drawBackground(){
		GL11.glEnableClientState( GL11.GL_VERTEX_ARRAY );
		GL11.glEnableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
		GL11.glEnable( GL11.GL_TEXTURE_2D );
		glEBackgroundImage[] frames = backgroundFrames.values().toArray( new glEBackgroundImage[backgroundFrames.values().size()] );
		setMode(UI);
		for( int i = 0; i < frames.length; i++ ){
			if( !frames[i].drawable )
				continue;
			Coordinate calcParallax = new Coordinate(0,0);
			if( frames[i].parallaxFactor() != 0 ){
				// With parallax 0.5 and camera z=4, ncpa is 2 and log2(4) is 2, so zoom is (2+2)/2
				// = 2 and the frame is drawn at half size. At camera z=1 the zoom is 1.
				double ncpa = 1 / frames[i].parallaxFactor();//new camera parallax amount
				float zoom = (float)( ( ( Math.log(this.boundCam.getLocation().getZ() ) / Math.log(2) ) + ncpa) / ncpa );
				// Camera at (100,0) with parallax 0.5 gives an offset of (-3.75, 0), so the frame
				// drifts slowly against camera motion.
				Coordinate locAdjust = this.boundCam.getLocation().mult( -frames[i].parallaxFactor() * 0.075);
				// Binds nullCam so drawImage's visibility test uses it instead of the scene
				// camera; the scene camera is restored right after.
				glECamera backup = this.boundCam;
				bindCam(nullCam);
				drawImage( frames[i].getAddress(), (float)(frames[i].getSize().getX() / zoom), (float)(frames[i].getSize().getY() / zoom),  (float)locAdjust.getX(), (float)locAdjust.getY(), 0);
				bindCam(backup);
			}else{
				glECamera backup = this.boundCam;
				bindCam(nullCam);
				// boundCam is nullCam at this point, so the frame is placed at nullCam's x and y.
				drawImage( frames[i].getAddress(), (float)(frames[i].getSize().getX()), (float)(frames[i].getSize().getY()), (float)this.boundCam.getLocation().getX(), (float)this.boundCam.getLocation().getY(), 0);
				bindCam(backup);
			}
		}
		GL11.glDisableClientState( GL11.GL_VERTEX_ARRAY );
		GL11.glDisableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
		// Pops both matrices pushed by setMode(UI), so the next setMode has nothing left to pop.
		revertMode();
	}
	
	/**
	 * Sets the flag before destroying the display; no GL call may follow.
	 */
	public void end(){
		disengageEngine = true;
		Display.destroy();
	}
	
	/**
	 * Pushes the projection matrix, so it must be paired with revertPersp. It multiplies in an
	 * ortho volume scaled by location's z and leaves the matrix mode on projection.
	 */
	public void setOrthPersp( Coordinate location ){
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		
		GL11.glOrtho((float)(-screenSize.getX() / 2 * location.getZ()), (float)(screenSize.getX() / 2 * location.getZ()), (float)(-screenSize.getY() / 2 * (float)location.getZ()), (float)(screenSize.getY() / 2 * location.getZ()), -1, 1);
	}
	
	public void revertPersp(){
		GL11.glMatrixMode( GL11.GL_PROJECTION );
		GL11.glPopMatrix();
	}
	
	/**
	 * Moves whichever camera is bound; draw rebinds the primary camera and overwrites its location
	 * every frame.
	 */
	public void setCamLoc( Coordinate location){
		boundCam.setLocation(location);
	}
	
	public void bindCam( glECamera cam ){
		this.boundCam = cam;
	}
	/**
	 * 0 selects primaryCam and 1..n select cameras.get(n-1); with two extra cameras, 2 gives
	 * cameras.get(1), while 3 or -1 leave the binding unchanged.
	 */
	public void bindCam( int cam ){
		if (cam >= 0 && cam < cameras.size() + 1){
			if ( cam == 0 ){
				this.boundCam = this.primaryCam;
			}else{
				this.boundCam = cameras.get(cam-1);
			}
		}
	}
	
	public glECamera getCam(){
		return this.boundCam;
	}
	
	/**
	 * The projection from setMode(game) uses the camera's z as zoom, and the modelview is
	 * translated by minus the camera's x and y. Effects are drawn first, then sprites with the
	 * camera's z as depth, and the matrices are unwound in the reverse order of their pushes.
	 */
	public void draw(Coordinate cameraLocation){
		numSpritesDrawnThisFrame = 0;
		GL11.glEnableClientState( GL11.GL_VERTEX_ARRAY );
		GL11.glEnableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
		GL11.glEnable( GL11.GL_TEXTURE_2D );
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		bindCam( CAM_PRIMARY );
		boundCam.setLocation(cameraLocation);
		setMode( game );
		GL11.glMatrixMode( GL11.GL_MODELVIEW );
		// This second modelview push holds the camera translation. Its pop below comes before
		// revertMode pops the two matrices pushed by setMode.
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		// Camera (50,20) maps world point (50,20) to the screen center.
		GL11.glTranslatef((float)-cameraLocation.getX(), (float)-cameraLocation.getY(), 0);
		if (drawEffects){
			for (int i = 0; i < effects.size(); i++){
				if ( effects.get(i).isVisible( boundCam ) ){
					drawEffect( effects.get(i));
					// An effect may bind another camera, so the primary camera is restored before
					// the next visibility test.
					bindCam( CAM_PRIMARY );
				}
			}
		}
		if (!texturesPrimed){
			// Effects may have drawn untextured primitives, so texturing and blending are restored
			// before sprites.
			primeForTextures();
		}
		if (drawObjects){
			for (int i = 0; i < objects.size(); i++){
				drawSprite( objects.get(i), (float) cameraLocation.getZ() );
			}
		}
		if( shadows ){
			for (int i = 0; i < objects.size(); i++){
				if( objects.get( i ).shadable() == true ){
					for( int j = 0; j < lights.size(); j++ ){
						stdio.debug( this, "Shadows requested, but code is not present. Write this please." );
					}
				}
			}
		}
		GL11.glMatrixMode( GL11.GL_MODELVIEW );
		GL11.glPopMatrix();
		revertMode();
		GL11.glDisableClientState( GL11.GL_VERTEX_ARRAY );
		GL11.glDisableClientState( GL11.GL_TEXTURE_COORD_ARRAY );
	}
	
	public void update(){
		// LWJGL's Display.update presents the frame and processes window messages, so it runs once
		// per frame after drawing.
		Display.update(); 
	}
	
	public void clear(){
		// Clears only the color buffer; stencil contents are left alone.
		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear( GL11.GL_COLOR_BUFFER_BIT );
	}
	
	public void drawSprite( glESprite object, float cameraDepth){
		// Uses the sprite's own x, y and spin.
		this.drawSprite(object, (float)object.x, (float)object.y, (float)object.spin, cameraDepth);
	}
	
	/**
	 * Draws each visible layer in objectDrawOrder whose texture is cached under type name plus
	 * layer name and whose on-screen box is visible to primaryCam. drawInfo[2] is the base alpha,
	 * which grows by drawInfo[1] per unit of depth beyond drawInfo[0]. drawInfo[5] is the base
	 * zoom, which grows by drawInfo[4] per unit beyond drawInfo[3] and is finally scaled by
	 * drawInfo[6].
	 */
	public void drawSprite(glESprite object, float x, float y, float angle, float cameraDepth){
		boolean matrixPushed = false;
		String spriteName = object.getTypeName();
		// The matrix is pushed at most once, on the first visible layer, and matrixPushed makes
		// the single pop at the end match it.
		for (int i = 0; i < objectDrawOrder.length; i++){ //Loop through each
			if (object.isVisible(objectDrawOrder[i]) ){
			if( loadedResources.get( spriteName + objectDrawOrder[i] ) != null ){
			// The visibility test uses primaryCam, not boundCam, with the layer's size at (x, y).
			if (new glEImage( loadedResources.get( spriteName + objectDrawOrder[i] ), new Coordinate( x, y ), object.getSize( objectDrawOrder[i] ) ).isVisible( primaryCam ) ){
				if( matrixPushed == false ){
					GL11.glMatrixMode( GL11.GL_MODELVIEW );
					GL11.glPushMatrix();
					GL11.glTranslatef( x,  y, 0);
					// The sprite angle is in radians and converted to degrees for glRotatef.
					GL11.glRotatef( (float) Math.toDegrees( angle ), 0f, 0f, 1f);
					matrixPushed = true;
				}
				float[] drawInfo;
				drawInfo = object.getDrawInfo(objectDrawOrder[i]);
				float zoomAlpha = drawInfo[2];
				// Base alpha 0.2, threshold 1, rate 0.5 and camera depth 2 give 0.2 + (2-1)*0.5 =
				// 0.7.
				if( cameraDepth > drawInfo[0] )
					zoomAlpha += ( cameraDepth - drawInfo[0] ) * drawInfo[1];
				zoomAlpha = Math.max( Math.min( zoomAlpha, 1.0f), 0.0f);
				// Layers whose alpha is clamped to 0.01 or below are skipped entirely.
				if( zoomAlpha > 0.01 ){
					float zoom = drawInfo[5];
					boolean scaleWithDepth = false;
					// A NaN rate means the zoom is multiplied by the camera depth instead of
					// growing past a threshold.
					if( Float.isNaN(drawInfo[4]) == true ){
						scaleWithDepth = true;
					}else if( cameraDepth > drawInfo[3])
						zoom += ( cameraDepth - drawInfo[3]) * drawInfo[4];
					if( scaleWithDepth == true )
						zoom *= cameraDepth;
					int wOri = object.getImage(objectDrawOrder[i]).getWidth(null);
					int hOri = object.getImage(objectDrawOrder[i]).getHeight(null);
					// A 64-pixel-wide layer at zoom 1.5 with a correction of 1 draws 96 units
					// wide; the int casts truncate at each step.
					int wCalc = (int)( wOri * zoom);
					int hCalc = (int)( hOri * zoom);
					int wCorrect = (int)(wCalc * drawInfo[6]);
					int hCorrect = (int)(hCalc * drawInfo[6]);
					Color tint = object.getColor(objectDrawOrder[i]);
					// Keeps the tint's RGB as 0..1 floats and replaces its alpha with zoomAlpha;
					// setColor converts these back to the same range.
					Color localCol = new Color( tint.getRed() / 255f, tint.getGreen() / 255f, tint.getBlue() / 255f, zoomAlpha);
					
					setColor( localCol );
					// Draws centered on the origin set by the translate and rotate above.
					drawImage( loadedResources.get(spriteName + objectDrawOrder[i]) , wCorrect, hCorrect);
				}
			}
			}
			}			
		}
		if( matrixPushed == true )
			GL11.glPopMatrix();
	}
	
	/**
	 * Tests visibility against primaryCam here, and the six-argument overload tests again against
	 * boundCam.
	 */
	public void drawImage( glEImage img ){
		if( img.isVisible(this.primaryCam)){
			drawImage( img.getAddress(), (float)img.getSize().getX(), (float)img.getSize().getY(), (float)img.getCenter().getX(), (float)img.getCenter().getY(), 0 );
		}
	}
	
	/**
	 * Offsets the image center by loc before drawing.
	 */
	public void drawImage( glEImage img, Coordinate loc ){
		drawImage( img.getAddress(), (float)img.getSize().getX(), (float)img.getSize().getY(), (float)(img.getCenter().getX() + loc.getX()), (float)(img.getCenter().getY() + loc.getY()), 0 );
	}
	
	public void drawImage( glEImage img, Coordinate loc, double rotation ){
		drawImage( img.getAddress(), (float)img.getSize().getX(), (float)img.getSize().getY(), (float)(img.getCenter().getX() + loc.getX()), (float)(img.getCenter().getY() + loc.getY()), (float)rotation );
	}
	
	public void drawImage( glEImage img, Coordinate loc, Color col){
		drawImage( img.getAddress(), (float)img.getSize().getX(), (float)img.getSize().getY(), (float)(img.getCenter().getX() + loc.getX()), (float)(img.getCenter().getY() + loc.getY()), 0, col );
	}
	
	/**
	 * Draws a w-by-h quad centered on the current modelview origin. Texture coordinates run from 0
	 * to texSpaceWidth and texSpaceHeight, with t=0 at the top edge, so the image's first row
	 * appears at the top.
	 */
	public void drawImage( int spriteNumber, float w, float h ){
		GL11.glEnable( GL11.GL_TEXTURE_2D );
		glETexture texture = textureList.get(spriteNumber);
		//Bind the texture
		bindTex( texture.getAddr() );
		
		// Reset at the start of draw, so it counts quads drawn since then.
		numSpritesDrawnThisFrame++;
		GL11.glBegin(GL11.GL_TRIANGLE_FAN);   		//Begin quad coord assignments
		
			GL11.glTexCoord2f(0, texture.texSpaceHeight()); GL11.glVertex2f( -w/2, -h/2 ); //Bottom left
			GL11.glTexCoord2f(0, 0); 					    GL11.glVertex2f( -w/2, h/2 ); //Top left
			GL11.glTexCoord2f(texture.texSpaceWidth(), 0);  GL11.glVertex2f( w/2, h/2 ); //Top right
			GL11.glTexCoord2f(texture.texSpaceWidth(), texture.texSpaceHeight()); GL11.glVertex2f( w/2, -h/2 ); //Bottom right
			
		GL11.glEnd();					//End quad coord assignments
	}
	
	public void drawImage( int spriteNumber, float w, float h, float x, float y, float angle ){
		drawImage( spriteNumber, w, h, x, y, angle, new Color( 255, 255, 255) );
	}
	
	/**
	 * Skipped when a temporary w-by-h box at (x, y) is not visible to boundCam; otherwise it draws
	 * tinted inside its own modelview push and pop.
	 */
	public void drawImage( int spriteNumber, float w, float h, float x, float y, float angle, Color color ){
		glETexture texture = textureList.get(spriteNumber);
	
		if ( (new glEImage( texture.getAddr() , new Coordinate( x, y), new Coordinate( w, h) ) ).isVisible( this.boundCam ) ){
			if (!texturesPrimed){
				primeForTextures();
			}
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glPushMatrix();
			this.setColor(color);
			
			GL11.glTranslatef(x,  y, 0);
			GL11.glRotatef( (float)(angle*360f/Math.PI), 0f, 0f, 1f);
			
			drawImage( spriteNumber , w, h);
			
			GL11.glPopMatrix();
		}
	}
	
	public void drawEffect(glEEffect object){
		// The effect draws itself through this engine.
		object.draw( this);
	}
	
	/**
	 * Unlike draw, it runs no visibility test and does not rebind the camera between effects.
	 */
	public void drawRegisteredEffects(){
		for (int i = 0; i < effects.size(); i++){
				drawEffect( effects.get(i) );
		}
	}
	
	
	/**
	 * Adds the sprite, then either uploads its layers or reuses the indices already cached for its
	 * type name, and finally applies spriteFilter to each texture. Two sprites of the same type
	 * share textures.
	 */
	public void registerSprite( glESprite object ){
		objects.add( object );
		if ( !loaded( object ) ){
			load( object, object.getResources() );
		}else{	
			Integer[] resourceArray = new Integer[object.numResources()];
			for (int i = 0; i < resourceArray.length; i++){
				resourceArray[i] = loadedResources.get( object.getTypeName().concat(object.getResources()[i]) );
			}
			object.setSpriteIndices(resourceArray);			
		}
		for (int i = 0; i < object.numResources(); i++){
			setFilter( object.getSpriteIndices()[i], spriteFilter );
		}
	}
	public void registerEffect( glEEffect object ){
		// Effect resources are looked up by resource name alone, with no type-name prefix.
		effects.add( object );
		if( !loaded(object) ){
			load( object, object.getResources() );
		}
		
	}
	/**
	 * Removes the sprite from drawing only; its textures and cache entries stay, so registering
	 * the same type again reuses them.
	 */
	public void deregisterSprite( glESprite object ){
		objects.remove( object );
	}
	public void deregisterEffect( glEEffect object){
		effects.remove( object );
	}
	

	/**
	 * Smallest power of two not below min: 100 gives 128, 128 gives 128, and 0 or 1 gives 1.
	 */
	public static int nearPow2(int min) { 
		 int x; 
		 for(x = 1; x < min; x *= 2); 
		 return x;
	}
	
	/**
	 * True only when every layer key is cached; a sprite with no resources counts as loaded.
	 */
	public boolean loaded( glESprite object ){
		boolean status = true;
		String[] keys = object.getResources();
		String spriteType = object.getTypeName();
		for (int i = 0; i < keys.length; i++){
			if ( loadedResources.get( spriteType + keys[i] ) == null ){
				status = false;
			}
		}
		return status;
	}
	public boolean loaded( glEEffect object ){
		boolean status = true;
		String[] keys = object.getResources();
		for (int i = 0; i < keys.length; i++){
			if ( loadedResources.get(keys[i]) == null ){
				status = false;
			}
		}
		return status;
	}
	
	public boolean loaded( glEAnimArchive archive){
		return !(loadedAnimations.get( archive.name()) == null);
	}
	
	public void drawLine( Coordinate start, Coordinate end, Color edgeColor ){
		drawLine( start, end, edgeColor, edgeColor );
	}
	
	public void drawLine( Coordinate start, Coordinate end, Color edgeColor1, Color edgeColor2 ){
		drawLine( start, end, edgeColor1, edgeColor2, 2 );
	}
	
	/**
	 * From (0,0) to (3,4) the quad is 5 units long and rotated atan2(4,3), about 53.13 degrees,
	 * around the start point. Texturing is off while drawing and is switched back on afterwards,
	 * but texturesPrimed is left false.
	 */
	public void drawLine( Coordinate start, Coordinate end, Color edgeColor1, Color edgeColor2, float thickness ){
		float length = (float) Math.sqrt( Math.pow( end.getX() - start.getX(), 2 ) + Math.pow( end.getY() - start.getY(), 2 ) );
		double angle = Math.atan2 ( end.getY() - start.getY() , end.getX() - start.getX() );
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		
		GL11.glTranslatef( (float)start.getX(), (float)start.getY(), 0 );
		GL11.glRotatef( (float) Math.toDegrees( angle ), 0f, 0f, 1f );
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		texturesPrimed = false;
		float[] poly = new float[]{		0f, 	-thickness/2,	//TopLeft
										0f, 	thickness/2,	//TopRight
										length, thickness/2,
										length, -thickness/2};
		GL11.glBegin(GL11.GL_QUADS);
		// edgeColor1 colors the start edge and edgeColor2 the far edge; GL's default smooth
		// shading blends between them.
		setColor( edgeColor1 );
		GL11.glVertex2f( poly[0], poly[1] );
		GL11.glVertex2f( poly[2], poly[3] );
		
		setColor(edgeColor2);
		GL11.glVertex2f( poly[4], poly[5] );
		GL11.glVertex2f( poly[6], poly[7] );
		GL11.glEnd();
		
		GL11.glPopMatrix();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}
	
	/**
	 * segmentAngle must be positive, because the loop advances by it. With 90 the fan passes
	 * through 0, 90, 180 and 270 degrees and closes at (radius, 0). Texturing is left disabled
	 * with texturesPrimed false.
	 */
	public void drawCircle( Coordinate location, float radius, int segmentAngle, Color edgeColor ){
		float originX = (float)location.getX();
		float originY = (float)location.getY();
		setColor( edgeColor );
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glTranslatef( originX, originY, 0);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		texturesPrimed = false;
		GL11.glBegin(GL11.GL_TRIANGLE_FAN);
		GL11.glVertex2f( 0, 0 );
		for (int i = 0; i < 360; i += segmentAngle ){
			GL11.glVertex2f( (float)Math.cos( Math.toRadians( i ) ) * radius, (float)Math.sin( Math.toRadians( i ) ) * radius);
		}
		GL11.glVertex2f( radius, 0 );
		GL11.glEnd();
		GL11.glPopMatrix();
	}
	
	/**
	 * Corners are emitted in order A, (B.x, A.y), B, (A.x, B.y), which walks around the rectangle.
	 */
	public void fillRect( Coordinate pointA, Coordinate pointB, Color localCol ){
		double[] editArray = new double[8];
		editArray[0] = pointA.getX();
		editArray[1] = pointA.getY();
		
		editArray[2] = pointB.getX();
		editArray[3] = pointA.getY();
		
		editArray[4] = pointB.getX();
		editArray[5] = pointB.getY();
		
		editArray[6] = pointA.getX();
		editArray[7] = pointB.getY();
		
		fillPoly( editArray, localCol );
	}
	
	/**
	 * Reads a flat x0,y0,x1,y1,... array; a trailing odd element is dropped by the integer
	 * division. GL_POLYGON expects a convex shape. The color is reset to opaque white afterwards.
	 */
	public void fillPoly( double[] editPoly, Color spriteColor){
		
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		setColor( spriteColor );
		GL11.glBegin(GL11.GL_POLYGON);
		for (int i = 0; i < editPoly.length / 2; i++ ){
			GL11.glVertex2f( (float)editPoly[i*2], (float)editPoly[i*2+1] );
		}
		GL11.glEnd();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		this.setColor( new Color( 1.0f, 1.0f, 1.0f, 1.0f) );
	}
	
	/**
	 * Switches to line mode, so the same vertex path draws only an outline, then restores fill
	 * mode.
	 */
	public void drawPoly( double[] editPoly, Color spriteColor){ //follow convention of swivelpoint, location
		GL11.glPolygonMode( GL11.GL_FRONT_AND_BACK,  GL11.GL_LINE);
		fillPoly( editPoly, spriteColor );
		GL11.glPolygonMode( GL11.GL_FRONT_AND_BACK,  GL11.GL_FILL);
	}
	
	/**
	 * The angle is in radians; translation and rotation are confined to this push and pop.
	 */
	public void drawPoly( double[] editPoly, double angle, double x, double y, Color spriteColor ){
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glTranslatef( (float)x,  (float)y, 0);
		GL11.glRotatef( (float) Math.toDegrees( angle ), 0f, 0f, 1f);
		
		drawPoly( editPoly, spriteColor);
		
		GL11.glPopMatrix();
	}
	
	public void fillPoly( double[] editPoly, double angle, double x, double y, Color spriteColor ){
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glTranslatef( (float)x,  (float)y, 0);
		GL11.glRotatef( (float) Math.toDegrees( angle ), 0f, 0f, 1f);
		
		fillPoly( editPoly, spriteColor);
		
		GL11.glPopMatrix();
	}
	
	/**
	 * Draws only the outline of the rectangle, through drawPoly.
	 */
	public void drawRect( Coordinate pointA, Coordinate pointB, Color localCol ){
		texturesPrimed = false;
		double[] editArray = new double[8];
		editArray[0] = pointA.getX();
		editArray[1] = pointA.getY();
		
		editArray[2] = pointB.getX();
		editArray[3] = pointA.getY();
		
		editArray[4] = pointB.getX();
		editArray[5] = pointB.getY();
		
		editArray[6] = pointA.getX();
		editArray[7] = pointB.getY();
		
		drawPoly( editArray, localCol );
	}
	
	/**
	 * Restores the texture, blend and fill state that draw and drawImage expect whenever
	 * texturesPrimed is false.
	 */
	public void primeForTextures( ){ //enable(GL_TEXTURE_2D) doesn't bind a texture, just allows one to be drawn over.
		GL11.glEnable( GL11.GL_TEXTURE_2D );
		GL11.glEnable( GL11.GL_BLEND );
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glPolygonMode( GL11.GL_FRONT_AND_BACK,  GL11.GL_FILL);
		texturesPrimed = true;
	}

	public void drawString( String unicodeString, double x , double y ){
		drawString( unicodeString, x, y, new Color(255,255,255) );
	}
	/**
	 * Advances a fixed 8 units per character and centers the string on (x, y) using the font's
	 * reported width and height. All glyphs are drawn in one GL_QUADS batch, and each counts as a
	 * sprite. The color is set even when nothing is drawn, for an empty string or no font.
	 */
	public void drawString( String unicodeString, double x , double y, Color c ){
		this.setColor(c);
		float xCoord = (float)x;
		float yCoord = (float)y;
		if (!texturesPrimed){
		}
		char[] stringAsChars = unicodeString.toCharArray();
		if( loadedFont != null ){
			if( stringAsChars.length > 0){
				GL11.glEnable( GL11.GL_TEXTURE_2D );
				float width = loadedFont.getWidth(unicodeString);
				float ratio = loadedFont.getRatio();
				glETexture texture = textureList.get( loadedFont.getImageAddress() );
				this.bindTex(texture.getAddr());
				float height = loadedFont.getHeight();
				int dx = 8;
				int dy = 8;
				GL11.glBegin(GL11.GL_QUADS);
				for( int i = 0; i < stringAsChars.length; i++ ){
					int mLoc = (int)loadedFont.charToLoc(stringAsChars[i]);
					// Each glyph spans dx units of the font image starting at charToLoc, scaled by
					// ratio and texSpaceWidth into texture coordinates.
					GL11.glTexCoord2f(mLoc * ratio  * texture.texSpaceWidth(), texture.texSpaceHeight()); 	GL11.glVertex2f( xCoord+dx*i-width/2, 	yCoord-height/2); //Bottom left
					GL11.glTexCoord2f(mLoc * ratio  * texture.texSpaceWidth(), 0); 								GL11.glVertex2f( xCoord+dx*i-width/2, 	yCoord-height/2+height); //Top left
					GL11.glTexCoord2f((mLoc+dx) * ratio * texture.texSpaceWidth(), 0);  						GL11.glVertex2f( xCoord+dx*(i+1)-width/2, yCoord-height/2+height); //Top right
					GL11.glTexCoord2f((mLoc+dx) * ratio * texture.texSpaceWidth(), texture.texSpaceHeight()); 	GL11.glVertex2f( xCoord+dx*(i+1)-width/2, yCoord-height/2); //Bottom right
					numSpritesDrawnThisFrame++;
				}
				GL11.glEnd();					//End quad coord assignments
			}
		}
		return;
	}
	
	public void setColor( Color c ){
		// Converts 0..255 components to GL's 0..1, so Color(255,255,255) becomes 1,1,1,1.
		GL11.glColor4f( c.getRed()/255f, c.getGreen()/255f, c.getBlue()/255f, c.getAlpha()/255f );
	}
	
	public void useShadows( boolean setting ){
		shadows = setting;
	}
	
	public boolean usingShadows(){
		return this.shadows;
	}
	
	public void addLight( glELight light ){
		lights.add( light );
	}
	
	public void removeLight( glELight light ){
		lights.remove( light );
	}
	
	public FontDataAccelerated getFont(){
		return loadedFont;
	}
	
	public double getHeight(){
		return screenSize.getY();
	}
	
	public double getWidth(){
		return screenSize.getX();
	}
	
	public Coordinate getSize(){
		return this.screenSize;
	}
	
	/**
	 * Skips redundant binds by comparing with the cached name. A glBindTexture call made outside
	 * this method is not seen by the cache.
	 */
	public void bindTex( int location ){
		if( boundTex != location ){
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, location);
			boundTex = location;
		}
	}
	
	/**
	 * Pairs with pop; both work on the modelview stack.
	 */
	public void push(){
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
	}
	
	public void pop(){
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
	}
	
	public void translate( float x, float y){
		GL11.glTranslatef(x,y,0);
	}
	
	public void rotate( double x ){
		
	}
	
	/**
	 * ALLOW_STENCIL_ONLY and ALLOW_NONE set identical masks here; the stencil write mask is never
	 * changed by this method.
	 */
	public void mask( int type ){
		if ( type == ALLOW_STENCIL_ONLY ){
			GL11.glColorMask(false, false, false, false);
			GL11.glDepthMask(false);
		}else if( type == ALLOW_COLOR_ONLY){
			GL11.glColorMask(true, true, true, true);
			GL11.glDepthMask(false);
		}else if( type == ALLOW_NONE ){
			GL11.glColorMask(false, false, false, false);
			GL11.glDepthMask(false);
		}else if( type == ALLOW_ALL ){
			GL11.glColorMask(true, true, true, true);
			GL11.glDepthMask(true);
		}
	}

	/**
	 * STENCIL_SET writes val wherever something is drawn, and STENCIL_EQUAL passes only where the
	 * stencil already equals val. setMode disables GL_STENCIL_TEST, so these settings only take
	 * effect once the test is enabled again.
	 */
	public void stencilMode( int mode, int val ){
		if( mode == STENCIL_SET ){
			GL11.glStencilFunc(GL11.GL_ALWAYS, val,  0xFFFFFFFF);
			GL11.glStencilOp(GL11.GL_REPLACE, GL11.GL_REPLACE, GL11.GL_REPLACE);
		}else if( mode == STENCIL_EQUAL ){
			GL11.glStencilFunc(GL11.GL_EQUAL, val,  0xFFFFFFFF);
			GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);
		}
	}
	/**
	 * Clears only the stencil bits.
	 */
	public void clearStencil( ){
		GL11.glClearColor(0,0,0,1);
		GL11.glClear( GL11.GL_STENCIL_BUFFER_BIT );
	}
	
	public void setDrawObjects( boolean val ){
		drawObjects = val;
	}
	public void setDrawEffects( boolean val ){
		drawEffects = val;
	}
	public DisplayMode[] getModes(){
		return validModes;
	}
	public int getNumModes(){
		return validModes.length;
	}
	public int getCurrentMode(){
		return currDisplayMode;
	}
	/**
	 * Steps the cursor back with wrap-around: with 5 modes, 0 becomes 4. It also stores the result
	 * in currDisplayMode.
	 */
	public int getPreviousMode(){
		int mode = currDisplayMode;
		mode--;
		if( mode < 0 )
			mode = validModes.length - 1;
		currDisplayMode = mode;
		return mode;
	}
	/**
	 * Steps forward with wrap-around: with 5 modes, 4 becomes 0. It stores the result as well.
	 */
	public int getNextMode(){
		int mode = currDisplayMode;
		mode++;
		if( mode >= validModes.length )
			mode = 0;
		currDisplayMode = mode;
		return mode;
	}
	/**
	 * Formats a mode such as 800x600@60.
	 */
	public String getModeAsString( int mode ){
		DisplayMode displayMode = validModes[mode];
		return Integer.toString( displayMode.getWidth() ).concat("x").concat(Integer.toString( displayMode.getHeight() )).concat("@"+Integer.toString( displayMode.getFrequency() ));
	}
	public int getError(){
		return GL11.glGetError();
	}
	/**
	 * Binds the texture, then sets both filters. Values other than FILTER_LINEAR and
	 * FILTER_NEAREST, such as smoothing_linear (2), change nothing.
	 */
	public void setFilter( int spriteNum, int filter){
		glETexture texture = textureList.get( spriteNum );
		switch( filter ){
		case FILTER_LINEAR:
			this.bindTex( texture.getAddr() );
			GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
					GL11.GL_LINEAR);		
			GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
					GL11.GL_LINEAR);
			break;
		case FILTER_NEAREST:
			this.bindTex( texture.getAddr() );
			GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
					GL11.GL_NEAREST);		
			GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
					GL11.GL_NEAREST);
			break;
		}
	}
	public boolean closeRequested(){
		return Display.isCloseRequested();
	}
	
	public void drawCurve( Coordinate start, Coordinate end, Coordinate intercept, Color color1, Color color2 ){
		//Approximates the curve with three straight segments bent towards the intercept.
		// Start (0,0), intercept (10,10), end (20,0) gives segments to (8,8), then to (12,8), then
		// to (20,0); only the last uses color2.
		Coordinate endSegment = start.add( (intercept.sub(start)).mult(0.8));
		drawLine(start, endSegment, color1);
		Coordinate endSeg2 = end.add( (intercept.sub(end)).mult(0.8));
		drawLine(endSegment, endSeg2, color1);
		drawLine(endSeg2, end, color2);
	}
	
	/**
	 * Updates screenSize and the viewport; GIXVariables and any projection pushed by setMode stay
	 * as they were.
	 */
	public void fullscreenToDesktopResolution(){
		try {
			Display.setDisplayMode(Display.getDesktopDisplayMode());
			Display.setFullscreen(true);
			this.screenSize = new Coordinate( Display.getDesktopDisplayMode().getWidth(), Display.getDesktopDisplayMode().getHeight() );
			GL11.glViewport(0,0,screenSize.intX(),screenSize.intY());
		} catch (LWJGLException e) {
			e.printStackTrace();
		}
	}
	
	public void setTitle( String s ){
		Display.setTitle(s);
	}
	
	/**
	 * Counts quads drawn since the last draw call, including drawImage calls and drawString
	 * glyphs.
	 */
	public int getNumSpritesDrawn( ){
		return numSpritesDrawnThisFrame;
	}
	
	/**
	 * Refilters every registered sprite's textures now, and stores alg so that later
	 * registerSprite calls use it too.
	 */
	public void setSpriteFilter( int alg ){
		for (int i = 0; i < objects.size(); i++ ){
			for (int j = 0; j < objects.get(i).numResources(); j++){
				setFilter( objects.get(i).getSpriteIndices()[j], alg );
			}
		}
		spriteFilter = alg;
	}
	public void setAnimFilter( int alg ){
	
	}
	public void setBackgroundFilter( int alg ){
		
	}

}
