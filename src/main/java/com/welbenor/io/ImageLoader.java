package com.welbenor.io;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageLoader {
	
	private ImageLoader() {}
	
	/**
	 * Loads a PNG or BMP image.
	 * @param path Path to the image.
	 * @return the image, or null if it could not be read
	 */
	public static BufferedImage loadFile(String path) {
		try {
			BufferedImage image = ImageIO.read(new File(path));
			if(image == null) stdio.debugAndLog(new ImageLoader(), "Not a readable image: " + path);
			return image;
		} catch (IOException e) {
			stdio.debugAndLog(new ImageLoader(), "Could not read image " + path + ": " + e.getMessage());
			return null;
		}
	}
}
