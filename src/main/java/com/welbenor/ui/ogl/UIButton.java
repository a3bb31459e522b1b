/*
 * Rectangular button bound to a mode. testForActive records a held press for the pressed look and
 * turns a click released inside it into activation. draw shows the back color and text, or the
 * active color and active text while pressed, plus a focus outline taken from boundingPoly.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;

import java.awt.Color;

public class UIButton extends UIActiveElement{
	
	protected Coordinate bounds;
	protected String text="", activeText="";
	
	protected Color backColor=Color.BLUE;
	protected Color activeColor=Color.RED; 
	protected Color textColor=new Color(20, 250, 40);
	
	protected boolean pressed=false;
	
	//bounding polygon
	double[] boundingPoly=new double[8];
	
	Color focusColor=new Color(120, 50, 100);
	
	double downscale = .9;
	
	public UIButton(Coordinate loc, Coordinate size) {
		this(loc, size, -1);
	}
	
	public UIButton(Coordinate loc, Coordinate size, int mode) {
		this(loc, size, mode, "");
	}
	
	public UIButton(Coordinate loc, Coordinate size, int mode, String text) {
		this(loc, size, mode, text, Color.BLUE, Color.RED);
	}
	
	public UIButton(Coordinate loc, Coordinate size, int mode, String text, Color asleep, Color awake){
		super(loc, mode);
		bounds=size;
		this.text=text;
		this.activeText=text;
		backColor=asleep;
		activeColor=awake;
		
		// Corners are half-size offsets, then scaled by downscale and moved to loc; size 100x40 at
		// (0,0) gives x = ±45 and y = ±18.
		boundingPoly[0]=size.getX()/2;
		boundingPoly[1]=size.getY()/2;
		
		boundingPoly[2]=size.getX()/2;
		boundingPoly[3]=-size.getY()/2;
		
		boundingPoly[4]=-size.getX()/2;
		boundingPoly[5]=-size.getY()/2;
		
		boundingPoly[6]=-size.getX()/2;
		boundingPoly[7]=size.getY()/2;
		
		// Computed once here, so later setCenter or rotate calls do not move or reshape the focus
		// outline.
		for(int i=0; i<boundingPoly.length; i+=2){
			boundingPoly[i]=boundingPoly[i]*downscale+loc.getX();
			boundingPoly[i+1]=boundingPoly[i+1]*downscale+loc.getY();
		}
		
		
	}
	
	public Coordinate getBounds(){
		return bounds;
	}
	
	public void setAppearance(Color col) {
		backColor = col;
	}
	
	public Color getColor(){
		return backColor;
	}

	public void setActiveAppearance(Color col) {
		activeColor = col;
	}
	
	public Color getActiveColor(){
		return activeColor;
	}
	
	public void setActiveText(String activeText){
		this.activeText=activeText;
	}
	public void setTextColor(Color col) { textColor=col; }
	
	public void setText(String text){
		this.text=text;
	}
	
	/**
	 * Swaps width and height on the stored bounds object itself, which is the same Coordinate
	 * passed to the constructor.
	 */
	public void rotate(){
		double temp=bounds.getX();
		bounds.setX(bounds.getY());
		bounds.setY(temp);
	}

	public void testForActive(CursorInfo info){
		Coordinate click=info.releaseLoc(0);
		
		// Reset on every poll, so pressed is true only while button 0 is held and its press point
		// is inside.
		pressed=false;
		if(info.pressed(0) && contains(info.pressLoc(0)))pressed=true;
		// Activation needs a completed click released inside; makeActive then turns the flag into
		// active.
		if(info.clicked(0) && contains(click))toggleActiveMode=true;
		
		
		
		makeActive();
	}
	
	public void toggleColors(){
		Color temp=backColor;
		backColor=activeColor;
		activeColor=temp;
	}
	
	/**
	 * Edges are excluded. With center (0,0) and bounds 100x40, the point (49,0) is inside and
	 * (50,0) is not.
	 */
	public boolean contains(Coordinate pnt){
		boolean contained=false;
		double minX = centerpoint.getX()-(bounds.getX()/2);
		double maxX = centerpoint.getX()+(bounds.getX()/2);
		double minY = centerpoint.getY()-(bounds.getY()/2);
		double maxY = centerpoint.getY()+(bounds.getY()/2);
		if((pnt.getX()>minX && pnt.getX()<maxX) && (pnt.getY()>minY && pnt.getY()<maxY)) contained=true;
		return contained;
	}

	@Override
	public void draw(glEEngine draw) {
		if(pressed){
			
				draw.fillRect(centerpoint.add(new Coordinate(bounds.getX()/2, bounds.getY()/2, 0)), centerpoint.sub(new Coordinate(bounds.getX()/2,bounds.getY()/2, 0)), activeColor); 
				draw.drawString(activeText, centerpoint.getX(), centerpoint.getY(), textColor);
			
		}
		else {
			draw.fillRect(centerpoint.add(new Coordinate(bounds.getX()/2, -bounds.getY()/2, 0)), centerpoint.sub(new Coordinate(bounds.getX()/2,-bounds.getY()/2, 0)), backColor); 
			
			draw.drawString(text, centerpoint.getX(), centerpoint.getY(), textColor);
		}
		if(focused) draw.drawPoly(boundingPoly, focusColor);
	}
	
	
}
