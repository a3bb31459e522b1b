package com.welbenor.font;

import java.awt.image.BufferedImage;

/**
 * The font of the .gixf format: one image holding every glyph side by side, and for each char
 * code 0 to 127 the column its glyph starts at. Every glyph is a cell of GLYPH_WIDTH columns and
 * the whole height of the image. A code never set starts at column 0.
 */
public class FontDataAccelerated {
	/**
	 * The width of one glyph, in image columns and in drawn units alike, as glEEngine.drawString
	 * lays them out.
	 */
	static final int GLYPH_WIDTH = 8;
	BufferedImage glyphs;
	int[] charLocations = new int[128];
	/**
	 * Where the engine keeps the glyph image once loaded, set by glEEngine.loadFont.
	 */
	int imageAddress = -1;
	
	public FontDataAccelerated(){}
	
	public void setGlyphs(BufferedImage glyphs){
		this.glyphs = glyphs;
	}
	
	public BufferedImage getImage(){
		return glyphs;
	}
	
	public void setCharPosition(int start, char character){
		charLocations[character] = start;
	}
	
	/**
	 * @return the column of the glyph image where the character's glyph starts
	 */
	public int charToLoc(char character){
		return charLocations[character];
	}
	
	public void setImageAddress(int address){
		this.imageAddress = address;
	}
	
	public int getImageAddress(){
		return imageAddress;
	}
	
	/**
	 * @return the width the string is drawn in, a glyph's width for each character
	 */
	public int getWidth(String text){
		return text.length() * GLYPH_WIDTH;
	}
	
	/**
	 * @return the height of the glyph image, which is the height every glyph is drawn in
	 */
	public int getHeight(){
		return glyphs.getHeight();
	}
	
	/**
	 * A column times the ratio is that column's place as a fraction of the glyph image's width.
	 */
	public float getRatio(){
		return 1f / glyphs.getWidth();
	}
}
