package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;

import java.awt.Color;

public class UITextInput extends UIActiveElement implements UIRecievesText
{	
	String currentTextBuffer;
	UIText displayable;
	Coordinate[] poly;
	Coordinate[] prompt;
	Coordinate bounds;
	int numChars;
	double downscale = 0.9;
	int behaviorOnEnterRecieved = STOP_RECIEVING;
	
	/* TUNNING SETTINGS */
	public static final int STOP_RECIEVING = 0; //Behavior if user presses enter to send info
	public static final int ADD_NEWLINE = 1;
	
	/**
	 *	Creates a new UITextInput at <tt>pos</tt>
	 *	@param pos The location of this element
	 *	@param bds The size of this element
	 *	@param mode The mode this box hands its menu when activated
	 */
	public UITextInput(Coordinate pos, Coordinate bds, int mode)
	{
		super(pos, mode);
		currentTextBuffer = "";
		// poly[0] and poly[2] are opposite corners; draw uses them as the rectangle diagonal.
		poly = new Coordinate[] {bds.mult(0.5).add(pos),new Coordinate(bds.getX()/2, -(bds.getY()/2)).add(pos),
				bds.mult(-0.5).add(pos),new Coordinate(-(bds.getX()/2), bds.getY()/2).add(pos)};
		// The caret is a small block 8 wide and 2 tall at the left edge; draw shifts it right per
		// character.
		prompt = new Coordinate[] {new Coordinate(pos.getX()-bds.getX()/2+8, pos.getY()-6),new Coordinate(pos.getX()-bds.getX()/2, pos.getY()-8)};
		displayable = new UIText(pos.sub(new Coordinate(bds.getX()/2-5, 0)), "", UIText.H_LEFT);
		// Assumes 8 units per character: a width of 160 gives 20 characters, and UIText then shows
		// up to 20.
		this.numChars = ((int)bds.getX())/8;
		displayable.setNumChars(((int)bds.getX())/8);
		this.bounds = bds;
	}
	
	public String getText()
	{
		return currentTextBuffer;
	}
	
	public void resetText()
	{
		currentTextBuffer = "";
		displayable.setText("");
	}
	
	public void testForActive(CursorInfo input)
	{
		//If clicked, toggle 'active' mode
		// Uses the release location, so the click must end inside the box.
		if (input.clicked(0) && this.contains(input.releaseLoc(0)))
			this.toggleActiveMode=true;
		
		this.makeActive();
	}
	
	public boolean contains(Coordinate pos)
	{
		boolean inBounds = false;
		
		double minX = centerpoint.getX()-bounds.getX()/2;
		double maxX = centerpoint.getX()+bounds.getX()/2;
		double minY = centerpoint.getY()-bounds.getY()/2;
		double maxY = centerpoint.getY()+bounds.getY()/2;
		
		// Strict comparisons leave the edges outside.
		if (pos.getX() > minX && pos.getX() < maxX && pos.getY() > minY && pos.getY() < maxY)
			inBounds = true;
		
		return inBounds;
	}
	
	public boolean recieveText(char c)
	{
		// false is returned only for Enter in STOP_RECIEVING mode.
		boolean acceptsMore = true;
		if (c == '\0')
		{
			//ignore
		}
		else if (c == '\b')
		{
			// Backspace on an empty buffer leaves it empty.
			currentTextBuffer = currentTextBuffer.substring(0, Math.max(0, currentTextBuffer.length()-1));
		}
		else if (c == '\n')
		{
			if (behaviorOnEnterRecieved == STOP_RECIEVING)
				acceptsMore = false;
			else if (behaviorOnEnterRecieved == ADD_NEWLINE)
				currentTextBuffer = currentTextBuffer.concat("\n");
		}
		else if (c == '\u007F' || c == '\t') //Unicode 007f is the delete character
		{
			//Ignore
		}
		else
			currentTextBuffer = currentTextBuffer.concat(new Character(c).toString());
		
		// Runs for every character, ignored ones included.
		displayable.setText(currentTextBuffer);
		
		return acceptsMore;
	}
	
	public void draw(glEEngine g)
	{
		g.fillRect(poly[0],poly[2], new Color(0.4f, 0.8f, 0.4f, 0.75f));
		displayable.draw(g);
		
		if (focused)
		{
			// The caret stops at the last visible slot: numChars 20 with 30 characters gives an x
			// offset of 8*19+5 = 157.
			g.fillRect(prompt[0].add(new Coordinate(8*Math.min((numChars-1), currentTextBuffer.length())+5, 0)),prompt[1].add(new Coordinate(8*Math.min((numChars-1), currentTextBuffer.length())+5, 0)),new Color(190,190,190));
			// The focus outline is the box scaled to 90% about its centre.
			g.drawRect(poly[0].sub(centerpoint).mult(downscale).add(centerpoint),poly[2].sub(centerpoint).mult(downscale).add(centerpoint), new Color(0.7f, 0.2f, 0.5f, 0.9f));
		}
	}
	
}
