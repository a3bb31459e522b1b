/*
 * Drives keyboard text entry without a real keyboard. frame fills GIXVariables.keyPresses through
 * GIXInputWrapper.slots, which maps an LWJGL key index to a keyPresses slot, and then
 * KeyboardInfo.sync reads those flags in. One test feeds the frames to a MenuOGL that holds a
 * UITextInput. The other drains KeyboardInfo's queue into a string. Each stroke is one frame with
 * its keys down, followed by one frame with only the modifier down, or with nothing down.
 */
package com.welbenor.GraphIX;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;
import com.welbenor.ui.KeyboardInfo;
import com.welbenor.ui.ogl.MenuOGL;
import com.welbenor.ui.ogl.MenuStackOGL;
import com.welbenor.ui.ogl.UITextInput;

class GIXInputWrapperTest
{
	/** Keys read into GIXVariables.keyPresses as poll reads them reach a clicked UITextInput. */
	@Test
	void typedKeysReachTheTextInputOfAMenu()
	{
		UITextInput input = new UITextInput(new Coordinate(0, 0), new Coordinate(160, 20), 0);
		// An anonymous subclass whose instance initializer puts the input in both elements and
		// activeElements, so check reaches it.
		MenuOGL menu = new MenuOGL(new MenuStackOGL()) {{ elements.add(input); activeElements.add(input); }};
		CursorInfo cursor = new CursorInfo(new Coordinate(0, 0), 3);
		KeyboardInfo keys = new KeyboardInfo(GIXInputWrapper.keyCodes.length);
		GIXVariables.keyPresses = new boolean[GIXInputWrapper.keyCodes.length];
		// The first button flag is set at (10,2), which lies inside the input's 160 by 20 box;
		// this is the click the input needs before keys reach it.
		cursor.sync(new Coordinate(10, 2), new boolean[3], new boolean[] {true, false, false});
		menu.check(cursor, keys);
		// The flags are cleared again so that the later checks see no further clicks.
		cursor.sync(new Coordinate(10, 2), new boolean[3], new boolean[3]);
		for(String stroke : new String[] {"H", "LSHIFT I", "2", "LSHIFT 1", "LSHIFT AT", "Z", "BACK", "SPACE"}) {
			frame(keys, stroke.split(" "));
			menu.check(cursor, keys);
			frame(keys);
			menu.check(cursor, keys);
		}
		// Traced from the strokes: h, shifted I, 2, shifted 1 as !, shifted AT as @, then z, which
		// BACK removes, then a space.
		assertEquals("hI2!@ ", input.getText());
	}

	/** Each LWJGL key reads back from KeyboardInfo as the US-layout character, shifted or not. */
	@Test
	void keysReadAsKeyboardInfoCharacters()
	{
		String letters = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z";
		String others = "0 1 2 3 4 5 6 7 8 9 LBRACKET RBRACKET MINUS EQUALS BACKSLASH SLASH SEMICOLON APOSTROPHE COMMA PERIOD GRAVE";
		assertEquals("abcdefghijklmnopqrstuvwxyz", typed("NONE", letters));
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", typed("RSHIFT", letters));
		assertEquals("0123456789[]-=\\/;',.`", typed("NONE", others));
		assertEquals(")!@#$%^&*({}_+|?:\"<>~", typed("LSHIFT", others));
		// X names these shifted keys by their symbol.
		assertEquals("@^_:", typed("LSHIFT", "AT CIRCUMFLEX UNDERLINE COLON"));
		assertEquals(" \n\b\t\u007f", typed("NONE", "SPACE RETURN BACK TAB DELETE"));
		// Keys that make no character add nothing, whether they have no slot or read as char 0.
		assertEquals("", typed("NONE", "NONE LCONTROL RMENU F1"));
	}

	/** Sets keyPresses for the named keys as poll does, then syncs them into keys. */
	static void frame(KeyboardInfo keys, String... names)
	{
		Arrays.fill(GIXVariables.keyPresses, false);
		for(String name : names) {
			// A negative slot means the key has no place in keyPresses, so it is left unset.
			int slot = GIXInputWrapper.slots[Keyboard.getKeyIndex(name)];
			if(slot >= 0)
				GIXVariables.keyPresses[slot] = true;
		}
		keys.sync(GIXVariables.keyPresses);
	}

	static String typed(String modifier, String names)
	{
		// A fresh array sized to keyCodes, so each call starts with no key down.
		GIXVariables.keyPresses = new boolean[GIXInputWrapper.keyCodes.length];
		KeyboardInfo keys = new KeyboardInfo(GIXVariables.keyPresses.length);
		for(String name : names.split(" ")) {
			frame(keys, name, modifier);
			frame(keys, modifier);
		}
		String text = "";
		// Every queued key is read in order; keys that read as 0 are skipped, which is why the
		// held modifier never shows up in the expected strings.
		for(; keys.hasNext(); keys.nextKey()) {
			if(keys.keyAsChar() != 0)
				text += keys.keyAsChar();
		}
		return text;
	}
}
