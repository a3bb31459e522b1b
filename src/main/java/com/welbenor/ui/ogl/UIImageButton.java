/*
 * Button sized from its image's size, with a fully transparent back color. Its draw paints only
 * the image, the text and the focus outline, so the pressed colors and active text set by UIButton
 * are never shown. The default active color is a translucent red.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;

import java.awt.Color;

public class UIImageButton extends UIButton {

	glEImage buttonImage;
	
	public UIImageButton(Coordinate loc, glEImage tex, int mode, String text, Color ac) {
		super(loc, tex.getSize(), mode, text, new Color(0.f, 0.f, 0.f, 0.f), ac);
		buttonImage = tex;
	}
	
	public UIImageButton(Coordinate loc, glEImage tex, int mode, String text) {
		super(loc, tex.getSize(), mode, text, new Color(0.f, 0.f, 0.f, 0.f), new Color(.4f, 0.f, 0.f, .8f));
		buttonImage = tex;
	}

	public UIImageButton(Coordinate loc, glEImage tex, int mode) {
		super(loc, tex.getSize(), mode, "", new Color(0.f, 0.f, 0.f, 0.f), new Color(.4f, 0.f, 0.f, .8f));
		buttonImage = tex;
	}
	
	public void setImage(glEImage image){
		buttonImage=image;
	}
	
	public void draw(glEEngine draw) {
		// setImage(null) is allowed; then only the text and outline appear.
		if(buttonImage!=null)draw.drawImage(buttonImage, centerpoint, 0.0);
		draw.drawString(text, centerpoint.getX(), centerpoint.getY(), textColor);
		if(focused) draw.drawPoly(boundingPoly, focusColor); 
	}


}
