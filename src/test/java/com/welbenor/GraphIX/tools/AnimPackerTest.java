package com.welbenor.GraphIX.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.welbenor.GraphIX.AnimFrames;

class AnimPackerTest
{
	/** Packed and unpacked at the console: the frames and the .txt come back. A file with no dot is skipped. */
	@Test
	void roundTripByConsole(@TempDir Path dir) throws Exception
	{
		BufferedImage[] frames = AnimFrames.write(dir.resolve("walk"), true);
		Files.write(dir.resolve("walk/NOTES"), "notes".getBytes());
		// The folder's path from the working directory, so the unpacked frames land in dir too.
		String walk = Path.of("").toAbsolutePath().relativize(dir) + "/walk";
		AnimFrames.console("pack\n" + walk + "\nunpack\n" + walk + "\nexit\n",
				() -> AnimPacker.main(new String[0]));
		for(int i = 0; i < 3; i++)
			AnimFrames.assertFrame(frames[i], ImageIO.read(dir.resolve("walk" + i + ".png").toFile()));
		assertEquals(List.of("120", "3"), Files.readAllLines(dir.resolve("walk.txt")));
	}

	/** An unknown word is asked again; a missing path or folder is only reported. */
	@Test
	void unknownWordAndMissingFolders()
	{
		String out = AnimFrames.console("hello\npath\nmissing\npack\nnowhere\nexit\n",
				() -> AnimPacker.main(new String[0]));
		assertTrue(out.startsWith("Instruction\nInstruction\nPlease enter new path"), out);
		assertTrue(out.contains("missing does not exist!") && out.contains("Folder does not exist"), out);
	}
}
