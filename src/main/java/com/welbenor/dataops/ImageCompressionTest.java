package com.welbenor.dataops;

import com.welbenor.io.ImageLoader;
import com.welbenor.io.stdio;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ImageCompressionTest compresses a bitmap with ImageCompression and writes the result
 * to an .ixci file.
 */
public class ImageCompressionTest {
	public static void main(String[] args) {

        String name;
        
        name = "F";
        
        // Fixed relative input path. name gives both the bitmap read and the output file, "F.ixci" in
        // the working directory.
        BufferedImage image = ImageLoader.loadFile("src/main/java/com/welbenor/dataops/" + name + ".bmp");
        byte[] compressed;
        
        System.out.println("Please don't freeze or crash that would be appreciated.");
        System.out.println("Total: ");
        
        compressed = ImageCompression.compress(image);
        
        stdio.println("");
        System.out.println("AKA " + compressed.length + " bytes");
        
        try (FileOutputStream out = new FileOutputStream(name + ".ixci")) {
			// Writes the raw IXCI bytes from compress unchanged.
			out.write(compressed);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
