package com.welbenor.ui;

import com.welbenor.io.stdio;

import java.util.LinkedList;

public class KeyboardInfo {
	boolean[] pressedKeys;
	boolean[] alteredKeys;
	
	public static final int LSHIFT = 26;
	public static final int RSHIFT = 27;
	public static final int LCONTROL = 28;
	public static final int RCONTROL = 29;
	public static final int ESCAPE = 30;
	public static final int RETURN = 31;
	public static final int PAUSE = 32;
	public static final int BACKSPACE = 33;
	public static final int SPACE = 34;
	public static final int LALT = 35;
	public static final int RALT = 36;
	public static final int LBRACE = 47;
	public static final int RBRACE = 48;
	public static final int MINUS = 49;
	public static final int EQUALS = 50;
	public static final int BSLASH = 51;
	public static final int FSLASH = 52;
	public static final int SEMICOLON = 53;
	public static final int APOSTROPHE = 54;
	public static final int COMMA = 55;
	public static final int PERIOD = 56;
	public static final int GRAVE = 57;
	public static final int DELETE = 58;
	public static final int TAB = 60;
	
	
	class Keypress {
		int key;
		boolean[] modifiers = new boolean[6];
		public static final int CONTROL_L = 0;
		public static final int CONTROL_R = 1;
		public static final int ALT_L = 2;
		public static final int ALT_R = 3;
		public static final int SHIFT_L = 4;
		public static final int SHIFT_R = 5;
		
		public Keypress(int k, boolean cl, boolean cr, boolean al, boolean ar, boolean sl, boolean sr) {
			key = k;
			modifiers[CONTROL_L] = cl;
			modifiers[CONTROL_R] = cr;
			modifiers[ALT_L] = al;
			modifiers[ALT_R] = ar;
			modifiers[SHIFT_L] = sl;
			modifiers[SHIFT_R] = sr;
		}
		
		public int getKey() {
			return key;
		}
		
		public boolean isAlphaNumeric() {
			return false;
		}
		
		/**
		 * Should be called with one of Keypress's CONTROL_, ALT_ or SHIFT_ constants.
		 */
		public boolean isModifiedBy(int modif) {
			return modifiers[modif];
		}
	}
	
	LinkedList<Keypress> bufferedPresses = new LinkedList<Keypress>();
	
	public KeyboardInfo(int bound) {
		pressedKeys = new boolean[bound];
		alteredKeys = new boolean[bound];
	}
	
	public void sync(boolean[] incomingPolls) {
		for(int i = 0; i < incomingPolls.length; i++) {
			if(incomingPolls[i] != pressedKeys[i]) {
				alteredKeys[i] = true;
				pressedKeys[i] = incomingPolls[i];
				if(pressedKeys[i])
					bufferedPresses.add(new Keypress(i, incomingPolls[LCONTROL], incomingPolls[RCONTROL], incomingPolls[LALT], incomingPolls[RALT], incomingPolls[LSHIFT], incomingPolls[RSHIFT]));
			}
		}
		//Each sync ends with an empty (-1) keypress.
		bufferedPresses.add(new Keypress(-1, false, false, false, false, false, false));
	}
	
	public boolean hasNext() {
		return bufferedPresses.size() > 1;
	}
	
	/**
	 * @return the number of buffered key events, including the empty end-of-sync entries.
	 */
	public int numEventsBuffered() {
		return bufferedPresses.size();
	}
	
	/**
	 * Checks the key status of the corresponding letter key.
	 */
	public boolean isKeyPressed(char k) {
		return pressedKeys[Character.toUpperCase(k) - 65];
	}
	
	public boolean isPressed(int k) {
		return pressedKeys[k];
	}
	
	public boolean isKeyUp(char k) {
		return !isKeyPressed(k);
	}
	
	public int keyPressed() {
		int key = 0;
		try {
			key = bufferedPresses.peekFirst().getKey();
		} catch(NullPointerException npe) {
			key = -1;
		}
		return key;
	}
	
	public boolean altL() {
		return pressedKeys[LALT];
	}
	
	public boolean altR() {
		return pressedKeys[RALT];
	}
	
	public boolean shiftL() {
		return pressedKeys[LSHIFT];
	}
	
	public boolean shiftR() {
		return pressedKeys[RSHIFT];
	}
	
	public boolean controlL() {
		return pressedKeys[LCONTROL];
	}
	
	public boolean controlR() {
		return pressedKeys[RCONTROL];
	}
	
	public boolean keyShift() {
		boolean shift = false;
		try {
			Keypress p = bufferedPresses.peekFirst();
			shift = p.isModifiedBy(Keypress.SHIFT_L) |
					p.isModifiedBy(Keypress.SHIFT_R);
		} catch(NullPointerException npe) {
			stdio.debugAndLog(this, "No key events to read!");
		}
		return shift;
	}
	
	public boolean keyAlt() {
		boolean alt = false;
		try {
			Keypress p = bufferedPresses.peekFirst();
			alt = p.isModifiedBy(Keypress.ALT_L) |
					p.isModifiedBy(Keypress.ALT_R);
		} catch(NullPointerException npe) {
			stdio.debugAndLog(this, "No key events to read!");
		}
		return alt;
	}	
	
	public boolean keyControl() {
		boolean control = false;
		try {
			Keypress p = bufferedPresses.peekFirst();
			control = p.isModifiedBy(Keypress.CONTROL_L) |
					p.isModifiedBy(Keypress.CONTROL_R);
		} catch(NullPointerException npe) {
			stdio.debugAndLog(this, "No key events to read!");
		}
		return control;
	}
	
	public boolean nextKey() {
		boolean popSuccess = false;
		if(bufferedPresses.size() > 0) {
			popSuccess = true;
			bufferedPresses.pollFirst();
		}
		return popSuccess;
	}
	
	public char keyAsChar() {
		char c = '\u0000';
		int kp = keyPressed();
		String chars = "";
		if(kp < 0) {
			//No key to read.
		} else if(kp < 26) {
			kp += 65;
			if(keyShift())
				chars = new Character((char)kp).toString();
			else
				chars = new Character((char)(kp | 0x20)).toString();
		} else if(kp > 36 && kp < 47) { //If we're not alphabetic but could be numeric...
			if(!keyShift()) {
				chars = new Character((char)(kp + 11)).toString();
			} else {
				//Shifted digit symbols; layout specific.
				if(kp == 46)
					chars = "(";
				else if(kp == 38)
					chars = "!";
				else if(kp == 39)
					chars = "@";
				else if(kp == 40)
					chars = "#";
				else if(kp == 41)
					chars = "$";
				else if(kp == 42)
					chars = "%";
				else if(kp == 43)
					chars = "^";
				else if(kp == 44)
					chars = "&";
				else if(kp == 45)
					chars = "*";
				else if(kp == 37)
					chars = ")";
			}
		} else if(kp == LBRACE) {
			if(!keyShift())
				chars = "[";
			else
				chars = "{";
		} else if(kp == RBRACE) {
			if(!keyShift())
				chars = "]";
			else
				chars = "}";
		} else if(kp == MINUS) {
			if(!keyShift())
				chars = "-";
			else
				chars = "_";
		} else if(kp == EQUALS) {
			if(!keyShift())
				chars = "=";
			else
				chars = "+";
		} else if(kp == BSLASH) {
			if(!keyShift())
				chars = "\\";
			else
				chars = "|";
		} else if(kp == FSLASH) {
			if(!keyShift())
				chars = "/";
			else
				chars = "?";
		} else if(kp == SEMICOLON) {
			if(!keyShift())
				chars = ";";
			else
				chars = ":";
		} else if(kp == APOSTROPHE) {
			if(!keyShift())
				chars = "'";
			else
				chars = "\"";
		} else if(kp == COMMA) {
			if(!keyShift())
				chars = ",";
			else
				chars = "<";
		} else if(kp == PERIOD) {
			if(!keyShift())
				chars = ".";
			else
				chars = ">";
		} else if(kp == GRAVE) {
			if(!keyShift())
				chars = "`";
			else
				chars = "~";
		} else if(kp == RETURN) {
			c = '\n';
		} else if(kp == BACKSPACE) {
			System.out.println("Backspace.");
			c = '\b';
		} else if(kp == DELETE) {
			c = 127;
		} else if(kp == TAB) {
			c = '\t';
		}
		if(kp == SPACE)
			return ' ';
		if(chars.length() != 0) {
			c = chars.charAt(0);
		}
		return c;
	}
}
