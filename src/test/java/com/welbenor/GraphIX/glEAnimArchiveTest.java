package com.welbenor.GraphIX;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.welbenor.GraphIX.tools.AnimPacker;

class glEAnimArchiveTest
{
	/** A packed folder read back the way glEEngine.load reads it gives the frames and the .txt's timing. */
	@Test
	void packedArchiveReadsBack(@TempDir Path dir) throws Exception
	{
		BufferedImage[] frames = AnimFrames.write(dir.resolve("walk"), true);
		AnimPacker.pack(dir.toString(), "walk");
		glEAnimArchive archive = new glEAnimArchive(dir + "/walk.gixani");
		assertEquals(3, archive.numFrames());
		for(int i = 0; i < 3; i++)
			AnimFrames.assertFrame(frames[i], archive.getImage(i));
		assertEquals("walk", archive.name());
		assertEquals(120, archive.getMsPerFrame());
		assertEquals(3, archive.getDefaultLoops());
	}
}
