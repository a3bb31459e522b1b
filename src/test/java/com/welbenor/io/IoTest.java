package com.welbenor.io;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IoTest
{
	static void assertPixels(BufferedImage expected, BufferedImage actual)
	{
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		for(int x = 0; x < expected.getWidth(); x++)
			for(int y = 0; y < expected.getHeight(); y++)
				assertEquals(expected.getRGB(x, y), actual.getRGB(x, y));
	}
	
	/** The AnimPackers unpack frames to PNG and a .txt, and pack PNG or BMP frames back in. */
	@Test
	void imagesAndTextRoundTrip(@TempDir Path dir) throws Exception
	{
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0x80ff0000);
		image.setRGB(2, 1, 0xff00ff00);
		ImageWriter.writeImage(image, dir + "/frame0.png");
		assertPixels(image, ImageLoader.loadFile(dir + "/frame0.png"));
		
		BufferedImage bmp = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		bmp.setRGB(1, 1, 0x123456);
		ImageIO.write(bmp, "BMP", dir.resolve("frame1.bmp").toFile());
		assertPixels(bmp, ImageLoader.loadFile(dir + "/frame1.bmp"));
		
		// a second write replaces the lines of the first
		TextWriter.writeFile(new String[]{"walk", "120", "3"}, dir + "/walk.txt");
		TextWriter.writeFile(new String[]{"run", "60"}, dir + "/walk.txt");
		assertEquals(Arrays.asList("run", "60"), Files.readAllLines(dir.resolve("walk.txt")));
	}
	
	/** glEAnimArchive checks that the archive exists, then reads all its bytes. */
	@Test
	void fileLoaderReadsWholeFile(@TempDir Path dir) throws Exception
	{
		byte[] data = {-127, 0, 4, 99};
		Files.write(dir.resolve("walk.gixani"), data);
		assertTrue(FileLoader.exists(dir + "/walk.gixani"));
		assertArrayEquals(data, FileLoader.loadFile(dir + "/walk.gixani"));
		assertFalse(FileLoader.exists(dir + "/run.gixani"));
	}
	
	/** The AnimPackers prompt for a line and look it up in their list of instructions. */
	@Test
	void inputPromptsAndMatchesWords()
	{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream("UNpack\nquit\n".getBytes()));
		System.setOut(new PrintStream(printed, true));
		try
		{
			Input input = new Input();
			String[] words = {"pack", "unpack", "quit"};
			assertEquals(1, Input.checkValidity(input.getInput("Instruction"), words));
			assertEquals(2, Input.checkValidity(input.getInput("Instruction"), words));
			assertEquals(-1, Input.checkValidity("pac", words));
			assertNull(input.getInput("Instruction"));
			stdio.debug(input, "done");
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\\R");
		assertEquals("Instruction", lines[0]);
		assertEquals(2, Arrays.asList(lines).lastIndexOf("Instruction"));
		// debug tags the message with the class of its source
		assertTrue(lines[3].contains("Input") && lines[3].endsWith("done"), lines[3]);
	}
}
