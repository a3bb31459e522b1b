package com.welbenor.font;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The font of the .ixf format: one image per char code, 0 to 127. A code never set has no image.
 */
public class FontData {
	BufferedImage[] charImages = new BufferedImage[128];
	
	public FontData(){}
	
	public void setChar(int charCode, BufferedImage image){
		charImages[charCode] = image;
	}
	
	/**
	 * @return the character's image, or null if it has none
	 */
	public Image charToImage(char character){
		return charImages[character];
	}
}
