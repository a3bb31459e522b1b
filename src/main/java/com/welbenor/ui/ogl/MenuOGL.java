/*
 * Keeps one screen menu made of drawable elements plus a separate list of clickable elements, and
 * turns each frame's mouse and keyboard input into a chosen mode. Each call to check does four
 * things in order: it tests whether a press landed on any element, polls the active elements for
 * focus and mode, feeds queued keys to the text receiver, and then handles one Enter or Tab before
 * running the doStuff hook. draw and the click test walk only elements, while focus, mode and Tab
 * walk only activeElements, so an element held in just one list gets only that half. close starts
 * a timer, and closed reports when the longest element close delay has passed.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.ui.AbstractMenu;
import com.welbenor.ui.CursorInfo;
import com.welbenor.ui.KeyboardInfo;

import java.util.ArrayList;

public class MenuOGL implements AbstractMenu {
	
	protected ArrayList<UIElement> elements;
	protected ArrayList<UIActiveElement> activeElements;
	protected boolean top, occludable = true;
	protected double closeTime, closeStartTime;
	/**
	 * A mode of -1 means nothing has been chosen, matching what getMode returns for an element
	 * that is not active.
	 */
	protected int mode = -1, behaviorOnActiveChange = CHANGE_ONLY_TO_TEXT;
	protected UIRecievesText activeText;
	protected UIActiveElement mostRecentElement;
	protected MenuStackOGL parent = null;
	
	
	public static final int CHANGE_ONLY_TO_TEXT = 0, CHANGE_TO_ANY_ELEMENT = 1;
	
	public MenuOGL(MenuStackOGL parent) {
		this.parent = parent;
		elements = new ArrayList<UIElement>();
		activeElements = new ArrayList<UIActiveElement>();
		top = false;
		closeTime = 0;
		closeStartTime = 0;
	}
	
	public ArrayList<UIElement> getElements(){ return elements; }
	public boolean isOccludable() { return occludable; }
	
	/*Determines if this menu would go into a vertical MenuStack
	 * @see com.welbenor.ui.AbstractMenu#topMenu()
	 */
	public boolean topMenu() { return top; }
	
	public void doStuff() { }
	
	
	public String whatWillThisDo(int mode) {
		return "This is the default menu. It won't do anything for any mode.";
	}
	
	/**
	 * One mode per active element, so a menu with three buttons reports 3.
	 */
	public int validModes() {
		return activeElements.size();
	}
	
	public void resize() { }
	
	public void draw(glEEngine draw) {
		for(int i = 0; i < elements.size(); i++){
			elements.get(i).draw(draw);
		}
	}
	
	
	/**
	 * Returns true when button 0 or 1 is clicked or held over any element, letting the caller
	 * treat that input as consumed by this menu.
	 */
	public boolean check(CursorInfo cursor, KeyboardInfo keys){
		boolean terminated = false;
		for(int i=0; i<elements.size(); i++){
			if(   (cursor.clicked(0) || cursor.clicked(1) || cursor.pressed(0) || cursor.pressed(1)) && 
				 (elements.get(i).contains(cursor.position())))terminated=true;
		}
		for(int i=0; i<activeElements.size(); i++){
			activeElements.get(i).testForActive(cursor);
			if(activeElements.get(i).isActive()){
				if(mostRecentElement != null)mostRecentElement.setFocused(false);
				mostRecentElement = activeElements.get(i);
				mostRecentElement.setFocused(true);
				// Under CHANGE_ONLY_TO_TEXT, activating a button that takes no text leaves the
				// earlier text field as the keyboard target.
				if(mostRecentElement instanceof UIRecievesText)activeText = (UIRecievesText)mostRecentElement;
				else if(behaviorOnActiveChange == CHANGE_TO_ANY_ELEMENT) activeText = null;
				// getMode hands back the bound mode and clears the element's active flag, so the
				// same activation is reported only once.
				mode = activeElements.get(i).getMode();
			}				
		}
		boolean hasActiveText = (activeText != null);
		// Keys go to the text receiver until it returns false or the queue empties, and the key it
		// refused is still consumed by nextKey.
		while(keys.hasNext() && hasActiveText){
			hasActiveText = activeText.recieveText(keys.keyAsChar());
			keys.nextKey();
		}
		// At most one leftover key per call is examined here, so further keys wait for the next
		// check.
		if(keys.hasNext()){
			if(keys.keyAsChar() == '\n'){
				if(mostRecentElement != null) mode = mostRecentElement.getMode();
			}
			else if(keys.keyAsChar() == '\t') {
				System.out.println("Tab...!");
				if(!activeElements.isEmpty()) {
					// indexOf gives -1 when nothing has focus yet, so Tab moves to index 0; with
					// three elements, index 2 wraps to (2+1)%3 = 0.
					mostRecentElement = activeElements.get((activeElements.indexOf(mostRecentElement)+1)%activeElements.size());
					mode = mostRecentElement.getMode();
				}
			}
			keys.nextKey();
		}
		doStuff();
		
		return terminated;
	}
	
	/**
	 * Takes the largest delay of all elements, or 0 for an empty menu.
	 */
	public double getCloseDelay(){
		double max = 0;
		for (int i = 0; i < elements.size(); i++) {
			max = Math.max(elements.get(i).getCloseDelay(), max);
		}
		return max;
	}
	
	/**
	 * Compared in milliseconds; closeStartTime starts at 0, so for any realistic delay this is
	 * already true before close is called.
	 */
	public boolean closed(){
		return (getCloseDelay()) < (System.currentTimeMillis()-closeStartTime);
	}
	
	public void close() {
		closeStartTime = System.currentTimeMillis();
		for (int i = 0; i < elements.size(); i++) {
			elements.get(i).close();
		}
	}
	
}
