package com.welbenor.GraphIX;

import com.welbenor.datastruct.Coordinate;

import java.util.Arrays;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * <p>
 * <code>GIXInputWrapper</code> reads LWJGL's Keyboard and Mouse into
 * GIXVariables. Both are created along with the display, so call
 * <code>initInput</code> after the glEEngine exists, and <code>poll</code>
 * once a frame, after glEEngine.update.
 * </p>
 * @see GIXVariables
 * @see com.welbenor.ui.KeyboardInfo
 */
public class GIXInputWrapper {
	/**
	 * The LWJGL key read into each slot of GIXVariables.keyPresses, in KeyboardInfo's order: A to
	 * Z at 0 to 25, its named keys from 26, the digits 0 to 9 at 37 to 46. Slot 59 has no key.
	 */
	static final int[] keyCodes = {
		Keyboard.KEY_A, Keyboard.KEY_B, Keyboard.KEY_C, Keyboard.KEY_D, Keyboard.KEY_E,
		Keyboard.KEY_F, Keyboard.KEY_G, Keyboard.KEY_H, Keyboard.KEY_I, Keyboard.KEY_J,
		Keyboard.KEY_K, Keyboard.KEY_L, Keyboard.KEY_M, Keyboard.KEY_N, Keyboard.KEY_O,
		Keyboard.KEY_P, Keyboard.KEY_Q, Keyboard.KEY_R, Keyboard.KEY_S, Keyboard.KEY_T,
		Keyboard.KEY_U, Keyboard.KEY_V, Keyboard.KEY_W, Keyboard.KEY_X, Keyboard.KEY_Y,
		Keyboard.KEY_Z,
		Keyboard.KEY_LSHIFT, Keyboard.KEY_RSHIFT, Keyboard.KEY_LCONTROL, Keyboard.KEY_RCONTROL,
		Keyboard.KEY_ESCAPE, Keyboard.KEY_RETURN, Keyboard.KEY_PAUSE, Keyboard.KEY_BACK,
		Keyboard.KEY_SPACE, Keyboard.KEY_LMENU, Keyboard.KEY_RMENU,
		Keyboard.KEY_0, Keyboard.KEY_1, Keyboard.KEY_2, Keyboard.KEY_3, Keyboard.KEY_4,
		Keyboard.KEY_5, Keyboard.KEY_6, Keyboard.KEY_7, Keyboard.KEY_8, Keyboard.KEY_9,
		Keyboard.KEY_LBRACKET, Keyboard.KEY_RBRACKET, Keyboard.KEY_MINUS, Keyboard.KEY_EQUALS,
		Keyboard.KEY_BACKSLASH, Keyboard.KEY_SLASH, Keyboard.KEY_SEMICOLON, Keyboard.KEY_APOSTROPHE,
		Keyboard.KEY_COMMA, Keyboard.KEY_PERIOD, Keyboard.KEY_GRAVE, Keyboard.KEY_DELETE,
		Keyboard.KEY_NONE, Keyboard.KEY_TAB
	};

	/**
	 * The keyPresses slot each LWJGL key reads into, -1 for none. On X, LWJGL names a few keys by
	 * their shifted symbol while shift is held; these read into the slot of the key that carries
	 * the symbol on a US keyboard, the layout KeyboardInfo's shifted characters follow.
	 */
	static final int[] slots = new int[Keyboard.KEYBOARD_SIZE];
	static {
		Arrays.fill(slots, -1);
		for (int i = 0; i < keyCodes.length; i++) {
			if (keyCodes[i] != Keyboard.KEY_NONE)
				slots[keyCodes[i]] = i;
		}
		slots[Keyboard.KEY_AT] = slots[Keyboard.KEY_2];
		slots[Keyboard.KEY_CIRCUMFLEX] = slots[Keyboard.KEY_6];
		slots[Keyboard.KEY_UNDERLINE] = slots[Keyboard.KEY_MINUS];
		slots[Keyboard.KEY_COLON] = slots[Keyboard.KEY_SEMICOLON];
	}

	/**
	 * Sizes the input arrays of GIXVariables: one slot a key KeyboardInfo knows, one a mouse button.
	 */
	public static void initInput() {
		GIXVariables.keyPresses = new boolean[keyCodes.length];
		GIXVariables.mouseButtons = new boolean[Mouse.getButtonCount()];
		GIXVariables.mouseButtonsReleased = new boolean[Mouse.getButtonCount()];
		GIXVariables.mousePosition = new Coordinate(Mouse.getX(), Mouse.getY());
	}

	/**
	 * Reads this frame's keys, buttons and pointer into GIXVariables. A key that went down since
	 * the last poll counts as down for this frame even if it was let go again, so a quick tap is
	 * not lost between two frames; a quick click shows as a release only.
	 */
	public static void poll() {
		Arrays.fill(GIXVariables.keyPresses, false);
		for (int code = 0; code < slots.length; code++) {
			if (slots[code] >= 0 && Keyboard.isKeyDown(code))
				GIXVariables.keyPresses[slots[code]] = true;
		}
		while (Keyboard.next()) {
			if (Keyboard.getEventKeyState() && slots[Keyboard.getEventKey()] >= 0)
				GIXVariables.keyPresses[slots[Keyboard.getEventKey()]] = true;
		}
		for (int i = 0; i < GIXVariables.mouseButtons.length; i++) {
			GIXVariables.mouseButtons[i] = Mouse.isButtonDown(i);
			GIXVariables.mouseButtonsReleased[i] = false;
		}
		while (Mouse.next()) {
			int button = Mouse.getEventButton();
			// Pointer moves and wheel turns come as events with button -1.
			if (button >= 0 && button < GIXVariables.mouseButtons.length && !Mouse.getEventButtonState())
				GIXVariables.mouseButtonsReleased[button] = true;
		}
		// LWJGL counts from the bottom left, as the engine's projections do.
		GIXVariables.mousePosition = new Coordinate(Mouse.getX(), Mouse.getY());
	}
}
