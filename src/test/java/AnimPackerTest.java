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
import com.welbenor.GraphIX.glEAnimArchive;

class AnimPackerTest
{
	/** The folder's path from the working directory, so the unpacked frames land in dir too. */
	static String walk(Path dir)
	{
		return Path.of("").toAbsolutePath().relativize(dir) + "/walk";
	}

	/** Packed and unpacked by arguments: the frames and the .txt come back, then the run ends. A file with no dot is skipped. */
	@Test
	void roundTripByArguments(@TempDir Path dir) throws Exception
	{
		BufferedImage[] frames = AnimFrames.write(dir.resolve("walk"), true);
		Files.write(dir.resolve("walk/NOTES"), "notes".getBytes());
		AnimPacker.main(new String[] {"pack", walk(dir), "unpack", walk(dir)});
		for(int i = 0; i < 3; i++)
			AnimFrames.assertFrame(frames[i], ImageIO.read(dir.resolve("walk" + i + ".png").toFile()));
		assertEquals(List.of("120", "3"), Files.readAllLines(dir.resolve("walk.txt")));
	}

	/**
	 * An unknown argument is skipped and a missing path or folder is only reported; the console
	 * asks again after an unknown word. Without a .txt the archive loops once at 1 / frames ms.
	 */
	@Test
	void unknownWordsMissingFoldersAndNoTxt(@TempDir Path dir) throws Exception
	{
		AnimFrames.write(dir.resolve("walk"), false);
		String out = AnimFrames.console("", () -> AnimPacker.main(new String[] {"bogus", "path", "missing",
				"pack", "nowhere", "pack", walk(dir)}));
		assertTrue(out.contains("missing does not exist!") && out.contains("Folder does not exist"), out);
		glEAnimArchive archive = new glEAnimArchive(dir + "/walk.gixani");
		assertEquals(3, archive.numFrames());
		assertEquals(1, archive.getDefaultLoops());
		assertEquals(1000 / 3, archive.getMsPerFrame());
		out = AnimFrames.console("bogus\nexit\n", () -> AnimPacker.main(new String[0]));
		assertEquals(2, out.split("Instruction").length - 1, out);
	}
}
