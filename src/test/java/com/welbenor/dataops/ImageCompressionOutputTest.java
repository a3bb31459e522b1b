package com.welbenor.dataops;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class ImageCompressionOutputTest {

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
		assertArrayEquals(new int[] {-1, a, b, c}, table);

		// color index, then each corner as y * size + x
		int[][] expected = {{3, 3 * size + 3, 4 * size + 4}, {2, 1 * size + 2, 5 * size + 6}, {1, 0, size * size - 1}};
		assertEquals(16 + 4 * colors + 9 * expected.length, out.capacity());
		for (int r = 0; r < expected.length; r++) {
			int at = 12 + 4 * colors + 9 * r;
			assertArrayEquals(expected[r], new int[] {out.get(at), out.getInt(at + 1), out.getInt(at + 5)});
		}
	}
}
