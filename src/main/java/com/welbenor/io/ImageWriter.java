/*
 * Writes a BufferedImage to a PNG file through ImageIO, sending any write error to the console and
 * the log instead of throwing.
 */
package com.welbenor.io;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageWriter {
	
	private ImageWriter() {}
	
	/**
	 * Writes an image to a PNG file.
	 */
	public static void writeImage(BufferedImage image, String path) {
		try {
			ImageIO.write(image, "png", new File(path));
		} catch (IOException e) {
			// The new instance only gives stdio the "[ImageWriter]" tag for the message.
			stdio.debugAndLog(new ImageWriter(), "Could not write image " + path + ": " + e.getMessage());
		}
	}
}
