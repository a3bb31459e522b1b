package com.welbenor.GraphIX;

import com.welbenor.dataops.BitOperations;
import com.welbenor.io.FileLoader;
import com.welbenor.io.MarkedInputStream;
import com.welbenor.io.MarkedOutputStream;
import com.welbenor.io.stdio;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * <p>
 * <code>glEAnimArchive</code> stores glEAnim data in an archive: a header with the frame count,
 * default loops, name, ms per frame and frame sizes, followed by each frame as PNG data.
 * To create a new glEAnimArchive, type
 * </p><code>
 * glEAnimArchive newAnim = new glEAnimArchive(int frames);
 * </code><p>
 * To load it from a file,
 * </p><code>
 * glEAnimArchive newAnim = new glEAnimArchive(String name);
 * </code><p>
 * To load an animation from an archive, use
 * </p><code>
 * glEAnim fromArchive = newAnim.load(glEEngine engine);
 * </code><p>
 * To load from an archive without using the instance,
 * </p><code>
 * glEAnimArchive.loadArchive(String file, glEEngine engine);
 * </code>
 * <p>
 * You can specify which image, as well. <code>glEAnimArchive.getImage(int frame)</code> is how to specify this. To set an image, use <code>glEAnimArchive.setImage(int frame, {@link java.awt.image.BufferedImage image})</code>. To access the current images, use <code>glEAnimArchive.getImages()</code>.
 * </p>
 * @see glEAnim
 * @see BufferedImage
 */
public class glEAnimArchive {
	BufferedImage[] images;
	int[] imageSizes;
	int msPerFrame;
	int defaultLoops;
	String archiveName;
	String archiveLoc;

	public glEAnimArchive(int numImages) {
		images = new BufferedImage[numImages];
		// Spreads one second over the frames, e.g. 4 images give 250 ms. With 0 images, 1000 / 0.0
		// is infinity, and the cast turns it into Integer.MAX_VALUE.
		msPerFrame = (int) (1000 / (double) numImages);
		defaultLoops = 0;
		archiveName = "";
	}

	/**
	 * When the file is missing, the error is only logged, and archiveLoc stays null for any later
	 * header or image read.
	 */
	public glEAnimArchive(String file) {
		if (!FileLoader.exists(file)) {
			stdio.debugAndLog(this, "File requested was not found! " + file);
		} else {
			archiveLoc = file;
		}
	}

	public glEAnim load(glEEngine engine) {
		return engine.load(this);
	}

	/**
	 * Header layout: image count, loops and name length, one byte each; then the name bytes, a
	 * 4-byte ms per frame and a 4-byte size for each image. The image count and name length are read
	 * unsigned, so they hold up to 255; loops is signed, so it holds at most 127.
	 */
	public void loadArchiveHeader() {
		MarkedInputStream min = new MarkedInputStream(
				FileLoader.loadFile(archiveLoc));
		int numImages = min.get() & 0xFF;
		defaultLoops = min.get();
		int nameLength = min.get() & 0xFF;
		archiveName = new String(min.get(nameLength));
		msPerFrame = BitOperations.toInt(min.get(4));
		imageSizes = new int[numImages];
		for (int i = 0; i < numImages; i++) {
			imageSizes[i] = BitOperations.toInt(min.get(4));
		}
		// Only allocates the slots. Frames are decoded one at a time by getImage and stored by
		// getImages.
		images = new BufferedImage[numImages];
	}

	public static glEAnim loadArchive(String file, glEEngine engine) {
		return engine.load(new glEAnimArchive(file));
	}

	public byte[] asBytes() {
		MarkedOutputStream mout = new MarkedOutputStream();

		// The field order must match loadArchiveHeader and the offset arithmetic in getImage.
		mout.write((byte) images.length);
		mout.write((byte) defaultLoops);
		byte[] name = archiveName.getBytes();
		mout.write((byte) name.length);
		mout.write(name);
		mout.write(BitOperations.toByteArray(msPerFrame));
		byte[][] imageData = new byte[images.length][];
		for (int i = 0; i < images.length; i++) {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try {
				// If encoding fails, this frame is written with a size of 0.
				ImageIO.write(images[i], "PNG", bout);
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageData[i] = bout.toByteArray();
		}
		// All sizes are written before any PNG data, which lets getImage find a frame without
		// decoding the ones before it.
		for (int i = 0; i < images.length; i++) {
			mout.write(BitOperations.toByteArray(imageData[i].length));
		}
		for (int i = 0; i < images.length; i++) {
			mout.write(imageData[i]);
		}
		return mout.getBuffer();
	}

	public void setImage(int frame, BufferedImage image) {
		images[frame] = image;
	}

	public BufferedImage getImage(int frame) {
		// An archive built in memory has no file to read; its frames are the ones set.
		if (archiveLoc == null) {
			return images[frame];
		}
		// The header is read lazily on first access.
		if (imageSizes == null) {
			loadArchiveHeader();
		}
		BufferedImage returnImage = null;
		int read = 0;
		// header: 3 single bytes, the name's bytes, the 4-byte ms per frame, then one 4-byte size per image
		int dataStart = 3 + archiveName.getBytes().length + 4 + (imageSizes.length * 4);
		for (int i = 0; i < frame; i++) {
			dataStart += imageSizes[i];
		}
		MarkedInputStream min = new MarkedInputStream(FileLoader.loadFile(archiveLoc));
		min.skip(dataStart);
		byte[] pngData = min.get(imageSizes[frame]);
		ByteArrayInputStream bin = new ByteArrayInputStream(pngData);
		try {
			// ImageIO.read returns null when no reader accepts the data, and null is also returned
			// on an IOException.
			returnImage = ImageIO.read(bin);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnImage;
	}
	
	public BufferedImage[] getImages() {
		// An archive loaded from a file reads its header and decodes its frames on first call.
		if (archiveLoc != null) {
			for (int i = 0; i < numFrames(); i++) {
				if (images[i] == null) images[i] = getImage(i);
			}
		}
		return images;
	}

	public int numFrames() {
		// Calling this loads the header first, if it has not been loaded yet.
		if (images == null) {
			loadArchiveHeader();
		}
		return images.length;
	}

	public int getMsPerFrame() {
		return msPerFrame;
	}

	public int getDefaultLoops() {
		return defaultLoops;
	}

	public String name() {
		return archiveName;
	}

	public void setMsPerFrame(int msPerFrame) {
		this.msPerFrame = msPerFrame;
	}

	public void setDefaultLoops(int defaultLoops) {
		this.defaultLoops = defaultLoops;
	}

	public void setName(String name) {
		archiveName = name;
	}

}
