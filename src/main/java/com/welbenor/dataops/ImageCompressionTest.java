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

        String g;
        
        g = "F";
        
        // Fixed relative input path. g names both the bitmap read and the output file, "F.ixci" in
        // the working directory.
        BufferedImage ops = ImageLoader.loadFile("src/main/java/com/welbenor/dataops/" + g + ".bmp");
        byte[] ixie;
        
        System.out.println("Please don't freeze or crash that would be appreciated.");
        System.out.println("Total: ");
        
        ixie = ImageCompression.compress(ops);
        
        stdio.println("");
        System.out.println("AKA " + ixie.length + " bytes");
        
        try (FileOutputStream out = new FileOutputStream(g + ".ixci")) {
			// Writes the raw IXCI bytes from compress unchanged.
			out.write(ixie);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
