/*
 * Builds, saves and loads bitmap fonts covering character codes 0 to 127, either as FontData with
 * one image per character or as FontDataAccelerated with one glyph image plus a start position per
 * character. The make methods read loose files under fontFilesPath, writeFont saves a binary file
 * of one header byte, 128 four-byte ints and image bytes, and the load methods parse that layout
 * back. The header's sign tells the two formats apart. fontFilesPath is static, so setPath changes
 * it for every caller.
 */
package com.welbenor.font;

import com.welbenor.dataops.BitOperations;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import javax.imageio.ImageIO;

public class FontLoader {
	/**
	 * Base directory for the make and loadFromDefault methods; both writeFont methods write into
	 * the working directory instead.
	 */
	public static String fontFilesPath = ".";
	static String defaultLoadable = "/defaultIn.ixf";
	static String defaultSaveable = "/defaultOut.ixf";
	
	static String defaultAcceleratedSaveable = "/defaultOut.gixf";
	static String defaultAcceleratedLoadable = "/defaultIn.gixf";
	static String defaultGlyphImageName = "/glyphs.png";
	
	public FontLoader(){}
	
	public void setPath(String newPath){
		FontLoader.fontFilesPath = newPath;
	}
	
	public static void writeFont(FontDataAccelerated data){
		/*
		 * Header information is the first byte. If it's between
		 *  0 and 127, then it's the old file format. If it's between
		 *  -128 and -1 (in other words, the sign bit is switched), 
		 *  it is the new format for a gixf file.
		 *    Header is 1 byte.
		 *    	* Header is an int which is -127 if serialized to binary.
		 *  Now the positions of the glyphs are listed. Each one is an int
		 *    and is serialized into four bytes. These are all put together
		 *    without any delimiters.
		 *  Last of all is the image for the glyph file.
		 */
		int header = -127;
		// The PNG is encoded in memory first so its bytes can follow the position table.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try{
			ImageIO.write(data.getImage(), "PNG", baos);
			baos.toByteArray();
			File file = new File("." + defaultAcceleratedSaveable);
			FileOutputStream fos = new FileOutputStream(file);
			// write(int) keeps the low 8 bits, so -127 becomes the byte 0x81, whose sign bit marks
			// this format.
			fos.write(header);
			// With four bytes per character, the table spans bytes 1 to 512 and the image starts
			// at 513, where loadAcceleratedFont looks for it.
			for (char i = 0; i < 128; i++){
				fos.write(BitOperations.toByteArray(data.charToLoc(i))); //should write 4 bytes each
			}
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		}
		catch (IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	public static void writeFont(FontData data){
		// Every character is encoded up front because the offset table needs each image's length
		// before any image is written; absent characters get an empty array.
		byte[][] charImages = new byte[128][];
		for (char i = 0; i < 128; i++){
			if (data.charToImage(i) != null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try{
					ImageIO.write((BufferedImage) data.charToImage(i), "PNG", baos);
				}
				catch (IOException ioe){
					//baos writes to memory, not to a file.
				}
				charImages[i] = baos.toByteArray();
			}
			else{
				charImages[i] = new byte[0];
			}
		}
		try{
			File file = new File("." + defaultSaveable);
			FileOutputStream fos = new FileOutputStream(file);
			// Header 1 is non-negative, which loadAcceleratedFont rejects as the per-character
			// format.
			fos.write(1);
			// 1 header byte followed by 128 four-byte offsets
			int charPos = 513;
			for (char i = 0; i < 128; i++){
				fos.write(BitOperations.toByteArray(charPos));
				// Each offset adds the previous image's length: a 100-byte PNG for code 0 and none
				// for code 1 give codes 0, 1, 2 the offsets 513, 613, 613.
				charPos = charPos + charImages[i].length;
			}
			for (char i = 0; i < 128; i++){
				fos.write(charImages[i]);
			}
			fos.flush();
			fos.close();
		}
		catch (IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	public static FontData makeFont(){
		FontData data = new FontData();
		for (int i = 0; i < 128; i++){
			// Missing or unreadable files leave that character unset.
			File file = new File(fontFilesPath + "/" + i + ".png");
			if (file.exists()){
				try {
					data.setChar(i, ImageIO.read(file));
				} catch (IOException e) {
				}
			}
		}
		return data;
	}
	
	public static FontDataAccelerated makeAcceleratedFont(){
		FontDataAccelerated data = new FontDataAccelerated();
		File file = new File(fontFilesPath + "/glyph.bmp");
		try {
			data.setGlyphs(ImageIO.read(file));
			File positions = new File(fontFilesPath + "/glyphLocations.txt");
			BufferedReader read = new BufferedReader(new FileReader(positions));
			String line = read.readLine();
			while(line != null){
				System.out.println(line);
				// Each line holds a decimal character code and a start position separated by one
				// space, e.g. "65 120" starts 'A' at 120.
				String[] whitespaceSplit = line.split(" ");
				char character = (char) Integer.parseInt(whitespaceSplit[0]);
				int start = Integer.parseInt(whitespaceSplit[1]);
				data.setCharPosition(start, character);
				line = read.readLine();
			}
			read.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static FontDataAccelerated loadAcceleratedFont(String fontName){
		FontDataAccelerated data = new FontDataAccelerated();
		File inFile = new File(fontName);
		byte[] wholeFile = new byte[(int) inFile.length()];
		try (FileInputStream in = new FileInputStream(inFile)){
			in.read(wholeFile);
		}catch (IOException ioe){
			ioe.printStackTrace();
			return null;
		}
		int startLocs = 1;
		int headerByte = wholeFile[0];
		// A negative first byte marks the layout written by writeFont(FontDataAccelerated); zero
		// or positive returns null.
		if (headerByte < 0){
			byte[] intValue = new byte[4];
			for (char i = 0; i < 128; i++){
				System.arraycopy(wholeFile, startLocs, intValue, 0, 4);
				data.setCharPosition(BitOperations.toInt(intValue),i);
				startLocs = startLocs + 4;
			}
			// The rest of the file is the glyph image: a 10,513-byte file yields 10,000 image
			// bytes.
			byte[] glyphFile = new byte[wholeFile.length - 513];
			System.arraycopy(wholeFile, 513, glyphFile, 0, glyphFile.length);
			System.out.println("Copying " + glyphFile.length);
			ByteArrayInputStream glyphBytes = new ByteArrayInputStream(glyphFile);
			BufferedImage image;
			try {
				image = ImageIO.read(glyphBytes);
				
				System.out.println("Setting font glyphs");
				data.setGlyphs(image);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			System.out.println("Invalid header. This file is marked as an .ixf, not .gixf");
			return null;
		}
		
		return data;
	}
	
	public static FontData loadFont(String fontName){
		FontData data = new FontData();
		File inFile = new File(fontName);
		byte[] wholeFile = new byte[(int) inFile.length()];
		try (FileInputStream in = new FileInputStream(inFile)){
			in.read(wholeFile);
		}catch (IOException ioe){
			ioe.printStackTrace();
		}
		int[] ranges = new int[128];
		int curByte = 0;
		byte[] tempInt = new byte[4];
		// The header byte is skipped without being checked.
		curByte++;
		for (int i = 0; i < 128; i++){
			System.arraycopy(wholeFile, curByte, tempInt, 0, 4);
			ranges[i] = BitOperations.toInt(tempInt);
			curByte = curByte + 4;
		}
		
		for (int i = 0; i < 127; i++){
			// A character's image runs from its offset to the next one's; a difference of 0 or
			// less means no image.
			if (ranges[i + 1] - ranges[i] > 0){
				byte byteImage[] = new byte[ranges[i + 1] - ranges[i]];
				System.arraycopy(wholeFile, ranges[i], byteImage, 0, byteImage.length);
				ByteArrayInputStream bais = new ByteArrayInputStream(byteImage);
				try {
					data.setChar(i, ImageIO.read(bais));
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Code 127 has no following offset, so its image runs to the end of the file.
		if (wholeFile.length - ranges[127] > 0){
			byte byteImage[] = new byte[wholeFile.length - ranges[127]];
			System.arraycopy(wholeFile, ranges[127], byteImage, 0, byteImage.length);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteImage);
			try {
				data.setChar(127, ImageIO.read(bais));
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return data;
	}
	
	public static FontData loadFromDefaultPath(){
		return loadFont(fontFilesPath + defaultLoadable);
	}
	
	public static FontDataAccelerated loadFromDefaultAcceleratedPath(){
		return loadAcceleratedFont(fontFilesPath + defaultAcceleratedLoadable);
	}
	
}
