/*
 * Horizontal progress bar centered on its location and sized by bounds. draw paints the
 * background, then a fill rectangle from the left edge, then a border outline over both. setFill
 * clamps the stored fraction into 0..1, for example 1.5 becomes 1 and -0.2 becomes 0.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;

import java.awt.Color;

public class UIBar extends UIElement {

	double fillAmount=0;
	
	Coordinate heightWidthThickness=new Coordinate(1, 1, 0);
	Coordinate bounds=new Coordinate(0, 0, 0);
	Color backColor=Color.GREEN;
	Color borderColor=Color.YELLOW;
	Color fillColor=Color.WHITE;
	
	public UIBar(Coordinate loc, Coordinate bounds) {
		super(loc);
		this.bounds=bounds;
	}
	
	public UIBar(Coordinate loc, Coordinate bounds, Color back, Color fillColor) {
		this(loc, bounds);
		backColor=back;
		this.fillColor=fillColor;
	}

	public void setBorderThickness(Coordinate heightWidthThickness){
		this.heightWidthThickness=heightWidthThickness;
	}
	
	public void setBorder(Coordinate bounds){
		this.bounds=bounds;
	}
	
	public void setBorderColor(Color col){
		borderColor=col;
	}
	
	public void setFillColor(Color col){
		fillColor=col;
	}
	
	public void setBackColor(Color col){
		backColor=col;
	}
	
	public void setFill(double fraction){
		fillAmount=Math.min(1, Math.max(fraction, 0));
	}
	
	
	@Override
	public void draw(glEEngine draw) {
		
		
		draw.fillRect(centerpoint.add(bounds.mult(.5)), centerpoint.sub(bounds.mult(.5)), backColor);
		
		// The fill's right edge moves left by width*(1-fill); for width 100 and fill 0.25 it ends
		// 75 units short of the right edge.
		draw.fillRect(centerpoint.sub(bounds.mult(.5)), centerpoint.add(bounds.mult(.5)).sub(new Coordinate(bounds.getX()*(1-fillAmount), 0, 0)), fillColor);
		
		draw.drawRect(centerpoint.add(bounds.mult(.5)), centerpoint.sub(bounds.mult(.5)), borderColor);
	}

}
