/*
 * Renders through a real glEEngine and reads pixels back with glReadPixels to check what reached
 * the frame buffer. The cases are a sprite over a background frame, a texture drawn again after
 * another image is loaded, and fullscreen sizing. Each test calls end in a finally block, so it
 * runs even when an assertion fails.
 */
package com.welbenor.GraphIX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import com.welbenor.datastruct.Coordinate;

class glEEngineDrawTest
{
	/**
	 * A size by size square in one opaque colour.
	 */
	static BufferedImage flat(int size, Color color)
	{
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		for(int x = 0; x < size; x++)
			for(int y = 0; y < size; y++)
				image.setRGB(x, y, color.getRGB());
		return image;
	}

	/**
	 * A sprite that is always visible: 16 by 16 and solid red, on the single Default resource.
	 */
	static class Box extends glESprite
	{
		public String getTypeName() { return "Box"; }
		public String[] getResources() { return new String[] {"Default"}; }
		public BufferedImage getImage(String resource) { return flat(16, Color.RED); }
		public boolean isVisible(String resource) { return true; }
		public Coordinate getSize(String resource) { return new Coordinate(16, 16); }
		public float[] getDrawInfo(String resource) { return new float[] {1, 0, 1, 1, 0, 1, 1}; }
		public Color getColor(String resource) { return Color.WHITE; }
		public boolean shadable() { return false; }
	}

	/**
	 * Reads one pixel as unsigned RGBA bytes; & 0xFF undoes Java's signed bytes, and alpha is
	 * dropped so the result compares equal to opaque Color constants. OpenGL counts y from the
	 * bottom of the window.
	 */
	static Color pixel(int x, int y)
	{
		ByteBuffer rgba = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgba);
		return new Color(rgba.get(0) & 0xFF, rgba.get(1) & 0xFF, rgba.get(2) & 0xFF);
	}

	/** A registered sprite is drawn by draw at its x, y over a frame drawn by drawBackground; a hidden frame is not drawn. */
	@Test
	void spriteAndBackgroundFrameAreDrawn()
	{
		glEEngine engine = new glEEngine(new String[] {"Default"}, 64, 64);
		try {
			engine.putBackgroundFrame(new glEBackgroundImage(engine.load(flat(64, Color.GREEN)), new Coordinate(64, 64), 0), "sky");
			Box box = new Box();
			// The assertions put this x of 16 and y of -16 at pixel (48,16), which is 16 right of
			// and 16 below the centre of the 64 by 64 window.
			box.x = 16;
			box.y = -16;
			engine.registerSprite(box);
			engine.clear();
			engine.drawBackground();
			engine.draw(new Coordinate(0, 0, 1));
			// (16,48) lies away from the sprite, so only the green background frame can colour it
			// there.
			assertEquals(Color.GREEN, pixel(16, 48));
			assertEquals(Color.RED, pixel(48, 16));
			engine.setBackgroundVisibility("sky", false);
			engine.clear();
			engine.drawBackground();
			// Only "not green" is checked, because the cleared colour is not fixed by this test.
			assertNotEquals(Color.GREEN, pixel(16, 48));
		} finally {
			engine.end();
		}
	}

	/** Loading another image between two draws of one texture does not change what the second draw shows. */
	@Test
	void loadBetweenDrawsKeepsTexture()
	{
		glEEngine engine = new glEEngine(64, 64);
		try {
			int green = engine.load(flat(64, Color.GREEN));
			engine.setMode(glEEngine.UI);
			engine.drawImage(green, 64, 64, 0, 0, 0);
			// Loading the red image between the two draws is the step under test; the second draw
			// must still show the green texture.
			engine.load(flat(8, Color.RED));
			engine.drawImage(green, 64, 64, 0, 0, 0);
			assertEquals(Color.GREEN, pixel(32, 32));
		} finally {
			engine.end();
		}
	}

	/** Going fullscreen at the desktop resolution sizes the screen and the viewport to it. */
	@Test
	void fullscreenTakesDesktopSize()
	{
		glEEngine engine = new glEEngine(64, 64);
		try {
			engine.fullscreenToDesktopResolution();
			int w = Display.getDesktopDisplayMode().getWidth(), h = Display.getDesktopDisplayMode().getHeight();
			assertEquals(w, engine.getWidth());
			assertEquals(h, engine.getHeight());
			// GL_VIEWPORT returns x, y, width and height, so indices 2 and 3 hold the width and
			// height.
			IntBuffer viewport = BufferUtils.createIntBuffer(16);
			GL11.glGetInteger(GL11.GL_VIEWPORT, viewport);
			assertEquals(w, viewport.get(2));
			assertEquals(h, viewport.get(3));
		} finally {
			engine.end();
		}
	}
}
