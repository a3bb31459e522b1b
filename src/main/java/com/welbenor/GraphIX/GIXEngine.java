package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;
import com.welbenor.ui.KeyboardInfo;
import com.welbenor.ui.ogl.MenuOGL;
import com.welbenor.ui.ogl.MenuStackOGL;

import java.awt.image.BufferedImage;

/**
 * <p>
 * <code>GIXEngine</code> ties the glE classes together. It owns the graphics
 * engine, the menu stack and the cursor and keyboard state, and forwards trig
 * lookups to the shared fast math table.
 * </p><p>
 * When you create a <code>GIXEngine</code> object, it creates a glEEngine, a
 * MenuStackOGL (menu stack class), a CursorInfo and a KeyboardInfo object.
 * </p>
 * @see glEEngine
 * @see IxImage
 * @see Coordinate
 * @see CursorInfo
 * @see KeyboardInfo
 * @see GIXMath
 * @see BufferedImage
 */
public class GIXEngine extends Thread {
	/**
	 * Set in the constructor and never replaced, so every caller of graphics() shares this one
	 * engine.
	 */
	glEEngine graphics;
	CursorInfo cursorInfo;
	KeyboardInfo keyboardInfo;
	MenuStackOGL menus;
	/**
	 * Holds the release point of a scene click for the current frame only; null whenever no such
	 * click happened.
	 */
	Coordinate mouseLoc;

	/**
	 * <p>
	 * Constructor for <code>GIXEngine</code>. Generates a new graphics
	 * engine with the parameters given and shoves it into the <code>graphics</code> variable. Generates a new
	 * CursorInfo for mouse information.
	 * </p><p>
	 * The name of the screen is "Default Name".
	 * </p>
	 * @param screenW
	 *            Width of the screen, in pixels
	 * @param screenH
	 *            Height of the screen, in pixels
	 */
	public GIXEngine(int screenW, int screenH) {
		this("Default Name", screenW, screenH);
	}

	/**
	 * <p>
	 * Constructor for <code>GIXEngine</code>. Generates a new graphics
	 * engine with the parameters given and shoves it into the <code>graphics</code> variable. Generates a new
	 * CursorInfo for mouse information.
	 * </p>
	 * @param name
	 *            the name of the screen
	 * @param screenW
	 *            Width of the screen, in pixels
	 * @param screenH
	 *            Height of the screen, in pixels
	 */
	public GIXEngine(String name, int screenW, int screenH) {
		// The graphics engine must exist before the cursor is built, because the cursor's start
		// point is read from its size.
		graphics = new glEEngine(name, screenW, screenH);
		graphics.setMode(glEEngine.game);
		graphics.setOrthPersp(new Coordinate(0.0, 0.0, 1.0));
		// Input is set up before the cursor and keyboard objects, which are sized from the lengths
		// of GIXVariables.mouseButtons and GIXVariables.keyPresses.
		GIXInputWrapper.initInput();
		mouseLoc = null;
		menus = new MenuStackOGL();
		// The cursor starts at half the screen size, the same offset update() later subtracts from
		// the raw mouse position.
		cursorInfo = new CursorInfo(graphics.getSize().mult(0.5),
				GIXVariables.mouseButtons.length);
		keyboardInfo = new KeyboardInfo(GIXVariables.keyPresses.length);
	}

	public void addMenu(MenuOGL menu) {
		menus.addMenu(menu);
	}

	public void renderMenus() {
		menus.draw(graphics);
	}

	public MenuStackOGL menus() {
		return menus;
	}

	public glEImage loadImage(BufferedImage image) {
		return graphics.loadImage(image);
	}

	/**
	 * Updates the graphics engine, polls the input wrapper, syncs the cursor
	 * and keyboard state, checks the mouse against the menus and clears the
	 * screen.
	 * @see GIXInputWrapper#poll()
	 * @see glEEngine#update()
	 */
	public void update() {
		graphics.update();
		// Input is polled before the cursor and keyboard sync, so the menus and the scene both see
		// this frame's state.
		GIXInputWrapper.poll();
		// The raw mouse position is shifted by half the screen size before the cursor gets it.
		cursorInfo.sync(GIXVariables.mousePosition.sub(graphics.getSize().mult(0.5)),
				GIXVariables.mouseButtons,
				GIXVariables.mouseButtonsReleased);
		keyboardInfo.sync(GIXVariables.keyPresses);
		checkMouse();
		// The screen is cleared only after the menus have been checked.
		graphics.clear();
	}

	/**
	 * Also true on any frame with no click on button 0, not only when a menu consumed the input.
	 */
	public boolean mouseIntercepted() {
		return mouseLoc == null;
	}

	public Coordinate mousePosition() {
		return mouseLoc;
	}

	public void checkMouse() {
		// Reset on every call, so a click is reported for one frame only.
		mouseLoc = null;
		int button = 0;
		// a click only reaches the scene if no menu took the input
		if (!menus.check(cursorInfo, keyboardInfo)) {
			if (cursorInfo.clicked(button)) {
				mouseLoc = cursorInfo.releaseLoc(button);
			}
		}
	}

	/**
	 * Simply returns the reference to the variable <code>graphics</code>.
	 * @return Reference to the graphics engine
	 */
	public glEEngine graphics() {
		return graphics;
	}

	/**
	 * Returns the reference to our Keyboard state.
	 * @return KeyboardInfo instance of our Keyboard state 
	 */
	public KeyboardInfo getKeyboardState() {
		return keyboardInfo;
	}

	/**
	 * Returns the reference to our Cursor state.
	 * @return CursorInfo instance of our cursor state 
	 */
	public CursorInfo getCursorState() {
		return cursorInfo;
	}

	/**
	 * Returns the size of the display.
	 * @return Coordinate summary of the size of the display 
	 */
	public Coordinate getSize() {
		return graphics.getSize();
	}

	/**
	 * The angle is in radians; GIXMath converts it to degrees before the table lookup.
	 */
	public double cos(double radians) {
		return GIXVariables.fastMath.cos(radians);
	}

	public double sin(double radians) {
		return GIXVariables.fastMath.sin(radians);
	}

	public boolean closeRequested() {
		return graphics.closeRequested();
	}
}
