package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;

import java.awt.Color;

public class UIPoly extends UIElement {
	
	Coordinate[] vertices;
	
	Color drawCol;
	
	boolean fill = false;
	
	/**
	 * Here verts are offsets from loc; the given array is left as it is. The other constructor
	 * takes them as absolute with the center at the origin.
	 */
	public UIPoly(Coordinate loc, Coordinate[] verts, Color col){
		super(loc);
		setCoords(verts);
		drawCol=col;
	}
	
	public UIPoly(Coordinate[] verts, Color col) {
		super(new Coordinate(0, 0, 0));
		vertices = verts;
		drawCol=col;
	}
	
	@Override
	public void setCenter(Coordinate pnt){
		for(int i=0; i<vertices.length; i++){
			// Moves every vertex by pnt minus the old center. Going from (0,0) to (5,2) moves
			// vertex (1,1) to (6,3).
			vertices[i]=vertices[i].sub(centerpoint).add(pnt);
		}
		centerpoint=pnt;
	}
	
	public void setColor(Color col){
		drawCol=col;
	}
	
	/**
	 * Keeps a copy of the given array with centerpoint added to each entry; the array itself is
	 * left as it is.
	 */
	public void setCoords(Coordinate[] verts){
		vertices=verts.clone();
		for(int i=0; i<vertices.length; i++){
			vertices[i]=vertices[i].add(centerpoint);
		}
	}

	public void setFill(boolean fill){
		this.fill=fill;
	}
	
	public void draw(glEEngine draw) {
		double[] doubleArray=new double[vertices.length*2];
		for(int i=0; i<vertices.length; i++){
			doubleArray[2*i]=vertices[i].getX();
			doubleArray[2*i+1]=vertices[i].getY();
		}
		
		if(!fill)draw.drawPoly(doubleArray, drawCol);
		else draw.fillPoly(doubleArray, drawCol);
	}

	/**
	 * Always false, so a click on a polygon never makes MenuOGL.check return true.
	 */
	public boolean contains(Coordinate pnt){ return false; }

}
