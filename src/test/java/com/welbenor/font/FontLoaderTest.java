package com.welbenor.font;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The font tools write into their working directory, so they run as a user runs them: in a new
 * JVM started in a temporary folder.
 */
class FontLoaderTest
{
	/** Builds the .ixf of the N.png files in the working directory, as makeFont and writeFont do. */
	public static class WriteIxf
	{
		public static void main(String[] args)
		{
			FontLoader.writeFont(FontLoader.makeFont());
		}
	}
	
	static void run(Path dir, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(args));
		assertEquals(0, new ProcessBuilder(cmd).directory(dir.toFile()).inheritIO().start().waitFor());
	}
	
	static BufferedImage image(int width, int height, int seed)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for(int x = 0; x < width; x++)
			for(int y = 0; y < height; y++)
				image.setRGB(x, y, (x * 40 + y * 7 + seed) * 0x010305);
		return image;
	}
	
	static void assertSame(BufferedImage expected, BufferedImage actual)
	{
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		for(int x = 0; x < expected.getWidth(); x++)
			for(int y = 0; y < expected.getHeight(); y++)
				assertEquals(expected.getRGB(x, y) | 0xff000000, actual.getRGB(x, y) | 0xff000000);
	}
	
	/** Runs `test` on glyph.bmp and glyphLocations.txt. */
	static void runTest(Path dir, BufferedImage glyphs, String... locations) throws Exception
	{
		Files.createDirectories(dir.resolve("font"));
		ImageIO.write(glyphs, "BMP", dir.resolve("glyph.bmp").toFile());
		ImageIO.write(glyphs, "BMP", dir.resolve("font/glyph.bmp").toFile());
		Files.write(dir.resolve("glyphLocations.txt"), Arrays.asList(locations));
		run(dir, "test");
	}
	
	/** `test` joins glyph.bmp and glyphLocations.txt into a .gixf the engine lays text out from. */
	@Test
	void testToolBuildsGixf(@TempDir Path dir) throws Exception
	{
		BufferedImage glyphs = image(24, 10, 1);
		runTest(dir, glyphs, "65 8", "66 16");
		FontDataAccelerated font = FontLoader.loadAcceleratedFont(dir + "/defaultOut.gixf");
		assertSame(glyphs, font.getImage());
		assertEquals(8, font.charToLoc('A'));
		assertEquals(16, font.charToLoc('B'));
		assertEquals(0, font.charToLoc('C'));
		// drawString: 8 units a glyph, the image's height, a column times the ratio is its share of the width
		assertEquals(24, font.getWidth("ABC"));
		assertEquals(10, font.getHeight());
		assertEquals(16f / 24, 16 * font.getRatio(), 1e-6);
	}
	
	/** `fontMaker` swaps font/glyphs.bmp, its top-left colour made transparent, into defaultFont.gixf; `fontMaker false X.gixf` writes X.bmp. */
	@Test
	void fontMakerPacksAndUnpacks(@TempDir Path dir) throws Exception
	{
		runTest(dir, image(16, 8, 2), "120 8");
		Files.move(dir.resolve("defaultOut.gixf"), dir.resolve("defaultFont.gixf"));
		BufferedImage glyphs = image(32, 10, 3);
		ImageIO.write(glyphs, "BMP", dir.resolve("font/glyphs.bmp").toFile());
		run(dir, "fontMaker");
		FontDataAccelerated font = FontLoader.loadAcceleratedFont(dir + "/defaultOut.gixf");
		// the top-left colour turns transparent here, and black in the .bmp
		assertEquals(0, font.getImage().getRGB(0, 0));
		assertEquals(0xff, font.getImage().getRGB(1, 0) >>> 24);
		glyphs.setRGB(0, 0, 0);
		assertSame(glyphs, font.getImage());
		assertEquals(8, font.charToLoc('x'));
		
		run(dir, "fontMaker", "false", "defaultOut.gixf");
		BufferedImage bmp = ImageIO.read(dir.resolve("defaultOut.bmp").toFile());
		assertSame(glyphs, bmp);
	}
	
	/** An .ixf written from the N.png files loads back with the same images; missing codes stay empty. */
	@Test
	void ixfRoundTrip(@TempDir Path dir) throws Exception
	{
		int[] codes = {0, 65, 66, 127};
		BufferedImage[] images = new BufferedImage[codes.length];
		for(int i = 0; i < codes.length; i++)
		{
			images[i] = image(5 + i, 9, i);
			ImageIO.write(images[i], "PNG", new File(dir + "/" + codes[i] + ".png"));
		}
		run(dir, WriteIxf.class.getName());
		FontData font = FontLoader.loadFont(dir + "/defaultOut.ixf");
		for(int i = 0; i < codes.length; i++)
			assertSame(images[i], (BufferedImage) font.charToImage((char) codes[i]));
		assertNull(font.charToImage('C'));
		// the .gixf loader refuses an .ixf
		assertNull(FontLoader.loadAcceleratedFont(dir + "/defaultOut.ixf"));
	}

	/** makeAcceleratedFont takes glyph.bmp and glyphLocations.txt from fontFilesPath. */
	@Test
	void makeAcceleratedFontHasGlyphs(@TempDir Path dir) throws Exception
	{
		BufferedImage glyphs = image(16, 8, 4);
		ImageIO.write(glyphs, "BMP", dir.resolve("glyph.bmp").toFile());
		Files.write(dir.resolve("glyphLocations.txt"), Arrays.asList("65 8"));
		String path = FontLoader.fontFilesPath;
		FontLoader.fontFilesPath = dir.toString();
		try {
			FontDataAccelerated font = FontLoader.makeAcceleratedFont();
			assertSame(glyphs, font.getImage());
			assertEquals(8, font.charToLoc('A'));
		} finally {
			FontLoader.fontFilesPath = path;
		}
	}
}
