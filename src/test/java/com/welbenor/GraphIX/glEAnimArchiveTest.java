package com.welbenor.GraphIX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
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

	/** An archive written by asBytes reads back with 130 frames, and with a name of multi-byte characters. */
	@Test
	void manyFramesAndMultiByteNameReadBack(@TempDir Path dir) throws Exception
	{
		glEAnimArchive many = new glEAnimArchive(130);
		BufferedImage last = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		last.setRGB(1, 0, 0xff123456);
		for(int i = 0; i < 130; i++)
			many.setImage(i, i < 129 ? new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB) : last);
		many.setName("walk");
		Files.write(dir.resolve("many.gixani"), many.asBytes());
		glEAnimArchive read = new glEAnimArchive(dir + "/many.gixani");
		assertEquals(130, read.numFrames());
		AnimFrames.assertFrame(last, read.getImage(129));

		BufferedImage[] frames = AnimFrames.write(dir.resolve("größe"), true);
		AnimPacker.pack(dir.toString(), "größe");
		glEAnimArchive named = new glEAnimArchive(dir + "/größe.gixani");
		AnimFrames.assertFrame(frames[1], named.getImage(1));
		assertEquals("größe", named.name());
	}

	/** An archive made with a frame count gives back the frames set in it. */
	@Test
	void inMemoryArchiveGivesItsFrames()
	{
		glEAnimArchive archive = new glEAnimArchive(2);
		BufferedImage frame = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		archive.setImage(1, frame);
		assertSame(frame, archive.getImage(1));
	}
}
