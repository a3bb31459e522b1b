/*
 * Decodes ImageCompression.compress output by hand using ByteBuffer's default big-endian ints. The
 * layout is width, height, colour count, the colour table, then 12-byte rects, each a colour index
 * and two corner indices of the form y * width + x. The tests check the table order, the rect
 * order and the total length. That length leaves 4 bytes beyond the header, the table and the
 * rects.
 */
package com.welbenor.dataops;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class ImageCompressionOutputTest {

	/**
	 * Both corners are inclusive.
	 */
	static void fill(BufferedImage img, int color, int left, int top, int right, int bottom) {
		for (int x = left; x <= right; x++)
			for (int y = top; y <= bottom; y++)
				img.setRGB(x, y, color);
	}

	@Test
	void nestedRectsComeOutInnermostFirst() {
		int size = 8, a = 0xFF3060C0, b = 0xFFE0C020, c = 0xFF20A040;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		fill(img, a, 0, 0, size - 1, size - 1);
		fill(img, b, 2, 1, 6, 5);
		fill(img, c, 3, 3, 4, 4);
		ByteBuffer out = ByteBuffer.wrap(ImageCompression.compress(img));

		assertEquals(size, out.getInt(0));
		assertEquals(size, out.getInt(4));
		int colors = out.getInt(8);
		int[] table = new int[colors];
		for (int i = 0; i < colors; i++)
			table[i] = out.getInt(12 + 4 * i);
		// The table begins with -1, followed by the colours in the order the fills laid them, so
		// rect colour indices start at 1.
		assertArrayEquals(new int[] {-1, a, b, c}, table);

		// color index, then each corner as y * size + x
		int[][] expected = {{3, 3 * size + 3, 4 * size + 4}, {2, 1 * size + 2, 5 * size + 6}, {1, 0, size * size - 1}};
		// 16 + 4·4 + 12·3 = 68 bytes for four table entries and three rects.
		assertEquals(16 + 4 * colors + 12 * expected.length, out.capacity());
		for (int r = 0; r < expected.length; r++) {
			int at = 12 + 4 * colors + 12 * r;
			assertArrayEquals(expected[r], new int[] {out.getInt(at), out.getInt(at + 4), out.getInt(at + 8)});
		}
	}

	/** A colour beside a differing region in pixels no scan reaches still has its colour-table place. */
	@Test
	void colourBesideTheScansHasItsPlace() {
		int a = 0xFF3060C0, b = 0xFFE0C020, c = 0xFF20A040;
		BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB);
		fill(img, a, 0, 0, 3, 1);
		img.setRGB(0, 0, c);
		img.setRGB(0, 1, b);
		ByteBuffer out = ByteBuffer.wrap(ImageCompression.compress(img));

		// Four table entries: -1 followed by the three colours used.
		assertEquals(4, out.getInt(8));
		// The rect at corner 4, which is (0,1), names index 2: that is b's pixel.
		int[][] expected = {{3, 1, 7}, {2, 4, 4}, {1, 0, 7}};
		for (int r = 0; r < expected.length; r++) {
			int at = 12 + 4 * 4 + 12 * r;
			assertArrayEquals(expected[r], new int[] {out.getInt(at), out.getInt(at + 4), out.getInt(at + 8)});
		}
	}

	/** A wide image of more colours than a byte can number: each rect names its own pixel's colour and place. */
	@Test
	void everyRectKeepsItsColourAndCornerInAWideManyColouredImage() {
		int width = 20, height = 15;
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				img.setRGB(x, y, 0xFF000000 | (y * width + x + 1));
		ByteBuffer out = ByteBuffer.wrap(ImageCompression.compress(img));

		// Each pixel has its own colour, so there is one rect per pixel and 300 + 1 = 301 table
		// entries.
		int colors = out.getInt(8), rects = width * height;
		assertEquals(rects + 1, colors);
		assertEquals(16 + 4 * colors + 12 * rects, out.capacity());
		for (int r = 0; r < rects; r++) {
			int at = 12 + 4 * colors + 12 * r, corner = out.getInt(at + 4);
			// Each rect's colour, looked up through the table, must match the pixel at its first
			// corner.
			assertEquals(img.getRGB(corner % width, corner / width), out.getInt(12 + 4 * out.getInt(at)), "rect " + r);
		}
		// The last rect ends at the last pixel, 20·15 − 1 = 299.
		assertEquals(width * height - 1, out.getInt(12 + 4 * colors + 12 * (rects - 1) + 8));
	}
}
