/*
 * Draws one glEImage at the element's center; the one-argument constructor builds an image from 0
 * and two zero coordinates rather than leaving it null.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;

public class UIImage extends UIElement {

	glEImage image;
	
	public UIImage(Coordinate loc) {
		super(loc);
		image = new glEImage(0, new Coordinate(0, 0), new Coordinate(0, 0));
	}
	
	public UIImage(Coordinate loc, glEImage im) {
		super(loc);
		setImage(im);
	}
	
	public void setImage(glEImage image){
		this.image = image;
	}
	
	public glEImage getImage(){
		return image;
	}
	
	@Override
	public void draw(glEEngine draw) {
		
		draw.drawImage(image, centerpoint);
	}

}
