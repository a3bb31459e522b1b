package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

/**
 * <p>
 * <code>GIXVariables</code> holds the state the GraphIX classes share: the fast
 * math table, the game size and the input read each frame.
 * </p><p>
 * glEEngine sets <code>fastMath</code>, <code>gamewidth</code> and
 * <code>gameheight</code>; GIXInputWrapper sizes and fills the input fields.
 * </p>
 * @see GIXInputWrapper
 * @see glEEngine
 */
public class GIXVariables {
	public static GIXMath fastMath;
	public static int gamewidth;
	public static int gameheight;
	/**
	 * One slot a key, in the order KeyboardInfo reads them; true while the key is down.
	 */
	public static boolean[] keyPresses;
	/**
	 * One slot a mouse button; true while the button is down.
	 */
	public static boolean[] mouseButtons;
	/**
	 * One slot a mouse button; true only on the frame the button is let go.
	 */
	public static boolean[] mouseButtonsReleased;
	/**
	 * The pointer in window pixels, from the bottom left corner.
	 */
	public static Coordinate mousePosition;
}
