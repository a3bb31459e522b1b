package com.welbenor.ui;

import com.welbenor.datastruct.Coordinate;

/**
 * The cursor as the menus see it, synced once a frame. For each button: pressed while it is down,
 * where that press began, clicked on the frame it is let go, and where it was let go.
 */
public class CursorInfo {
	Coordinate position;
	boolean[] pressed;
	boolean[] clicked;
	Coordinate[] pressLocs;
	Coordinate[] releaseLocs;
	
	/**
	 * Every location starts at start, with no button pressed or clicked.
	 */
	public CursorInfo(Coordinate start, int buttons) {
		position = start;
		pressed = new boolean[buttons];
		clicked = new boolean[buttons];
		pressLocs = new Coordinate[buttons];
		releaseLocs = new Coordinate[buttons];
		for(int i = 0; i < buttons; i++) {
			pressLocs[i] = start;
			releaseLocs[i] = start;
		}
	}
	
	/**
	 * @param pos where the cursor is this frame
	 * @param down true for each button held this frame
	 * @param released true for each button let go this frame
	 */
	public void sync(Coordinate pos, boolean[] down, boolean[] released) {
		position = pos;
		for(int i = 0; i < pressed.length; i++) {
			// A press seen for the first time began here, even one let go within this frame.
			if((down[i] || released[i]) && !pressed[i])
				pressLocs[i] = pos;
			pressed[i] = down[i];
			clicked[i] = released[i];
			if(released[i])
				releaseLocs[i] = pos;
		}
	}
	
	public boolean pressed(int button) {
		return pressed[button];
	}
	
	/**
	 * True only on the frame the button is let go.
	 */
	public boolean clicked(int button) {
		return clicked[button];
	}
	
	/**
	 * Where the latest press of the button began.
	 */
	public Coordinate pressLoc(int button) {
		return pressLocs[button];
	}
	
	/**
	 * Where the button was last let go.
	 */
	public Coordinate releaseLoc(int button) {
		return releaseLocs[button];
	}
	
	public Coordinate position() {
		return position;
	}
}
