package com.welbenor.GraphIX;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** Test frames for the animation archive tests. */
public class AnimFrames
{
	/** Writes folder/walk0..2.png, each its own size and pixels, and walk.txt (120 ms, 3 loops) if asked. */
	public static BufferedImage[] write(Path folder, boolean txt) throws Exception
	{
		Files.createDirectories(folder);
		BufferedImage[] frames = new BufferedImage[3];
		for(int i = 0; i < 3; i++)
		{
			frames[i] = new BufferedImage(i + 2, 3 - i, BufferedImage.TYPE_INT_ARGB);
			for(int x = 0; x < i + 2; x++)
				for(int y = 0; y < 3 - i; y++)
					frames[i].setRGB(x, y, 0xff000000 | (i * 90 + x * 30) << 16 | y * 70);
			ImageIO.write(frames[i], "png", folder.resolve("walk" + i + ".png").toFile());
		}
		if(txt)
			Files.write(folder.resolve("walk.txt"), "120\n3\n".getBytes());
		return frames;
	}

	/** Same size and same pixels. */
	public static void assertFrame(BufferedImage expected, BufferedImage got)
	{
		int w = expected.getWidth(), h = expected.getHeight();
		assertArrayEquals(new int[] {w, h}, new int[] {got.getWidth(), got.getHeight()});
		assertArrayEquals(expected.getRGB(0, 0, w, h, null, 0, w), got.getRGB(0, 0, w, h, null, 0, w));
	}

	/** Runs the job with System.in fed from input and returns what it printed. */
	public static String console(String input, Runnable job)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream oldOut = System.out;
		java.io.InputStream oldIn = System.in;
		System.setOut(new PrintStream(out));
		System.setIn(new java.io.ByteArrayInputStream(input.getBytes()));
		try
		{
			job.run();
		}
		finally
		{
			System.setOut(oldOut);
			System.setIn(oldIn);
		}
		return out.toString();
	}
}
