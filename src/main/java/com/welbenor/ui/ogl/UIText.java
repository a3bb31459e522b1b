/*
 * Draws a string at its centre point, shifted by half its measured size according to an alignment
 * byte whose low nibble sets the horizontal mode and high nibble the vertical mode. The text is
 * measured in draw, because the font comes from the renderer, and only after setText has flagged a
 * change; maxChars cuts both measurement and drawing to a prefix.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;

import java.awt.Color;

public class UIText extends UIElement
{
	public static final byte H_LEFT = 0x01;
	public static final byte H_RIGHT = 0x02;
	public static final byte H_CENTER = 0x03;
	public static final byte V_TOP = 0x10;
	public static final byte V_BOTTOM = 0x20;
	public static final byte V_CENTER = 0x30;
	public static final byte B_LEFT = V_BOTTOM|H_LEFT;
	public static final byte B_RIGHT = V_BOTTOM|H_RIGHT;
	public static final byte T_LEFT = V_TOP|H_LEFT;
	public static final byte T_RIGHT = V_TOP|H_RIGHT;
	
	static final int V_MASK = 0xF0;
	static final int H_MASK = 0x0F;
	
	Color textColor = new Color(1f,1f,1f);
	int centering;
	String text;
	
	/**
	 * These are zero until the first draw measures the text, so contains returns false for every
	 * point before then.
	 */
	int width;
	int height;
	int maxChars = 900;
	boolean textChanged = false;
	
	/**
	 *	The renderer is not used.
	 */
	public UIText(Coordinate pos, String text, byte centering, glEEngine g)
	{
		this(pos, text, centering);
	}
	
	public UIText(Coordinate pos, String text, byte centering)
	{
		this(pos, text, centering, new Color(1f,1f,1f));
	}
	
	public UIText(Coordinate pos, String text, byte centering, Color c)
	{
		super(pos);
		
		this.textColor = c;
		int alignment = 0x00;
		// OR-ing into zero widens the byte to an int unchanged, so T_LEFT is stored as 0x11.
		alignment = alignment | centering;
		this.centering = alignment;
		this.setText(text);
	}
	
	/**
	 *	The renderer is not used.
	 */
	public UIText(Coordinate pos, String text, byte centering, glEEngine g, Color c)
	{
		this(pos, text, centering, c);
	}
	
	/**
	 *	@return <tt>true</tt> if pos is in this text
	 */
	public boolean contains(Coordinate pos)
	{
		// Measured from the centre point whatever the alignment, so a point passes if it is less
		// than a full width and a full height away.
		boolean inBounds = false;
		
		//return true if it is inside the text region.
		if (Math.abs(centerpoint.getX()-pos.getX()) < width && Math.abs(centerpoint.getY()-pos.getY()) < height)
			inBounds = true;
		
		return inBounds;
	}
	
	public void setCenter(byte centering)
	{
		this.centering = centering;
	}
	
	/**
	 *	The renderer is not used.
	 */
	public void setText(String text, glEEngine g)
	{
		this.setText(text);
	}
	
	public void setText(String text)
	{
		this.text = text;
		textChanged = true;
	}
	
	public void setNumChars(int max)
	{
		// Stored as an end index, so setNumChars(10) shows up to 10 characters.
		this.maxChars = max;
	}
	
	public void draw(glEEngine g)
	{
		if (textChanged)
		{
			this.height = g.getFont().getHeight();
			// When maxChars exceeds the text length, the whole text is measured.
			this.width = g.getFont().getWidth(text.substring(0, Math.min(maxChars, text.length())));
			textChanged = false;
		}
		
		// B_RIGHT (0x22) gives hMode 0x02 and vMode 0x20, so both offsets become negative halves.
		int hMode = centering&H_MASK;
		int vMode = centering&V_MASK;
		
		int hOffset = 0;
		int vOffset = 0;
		// Centre modes match no branch and leave the offset at 0.
		if (hMode == H_LEFT)
			hOffset = width/2;
		else if (hMode == H_RIGHT)
			hOffset = -width/2;
		if (vMode == V_TOP)
			vOffset = height/2;
		else if (vMode == V_BOTTOM)
			vOffset = -height/2;
		
		g.drawString(text.substring(0, Math.min(maxChars, text.length())), centerpoint.getX()+hOffset, centerpoint.getY()+vOffset, textColor);
	}
	
}
