package com.welbenor.GraphIX;

/**
 * <p>
 * <code>glEAnim</code> is a simple class to step through animation frames. It takes in
 * glEImages and iterates through each frame, looping the given number of times.
 * A loop count of -1 loops forever.
 * </p>
 * The frames are indexed starting at 0, so the last frame is numFrames()-1.
 * @see glEEngine
 * @see glEImage
 */
public class glEAnim {
	/**
	 * currImage stays in [0, frames.length) as long as frames is not empty.
	 */
	int currImage;
	int origLoops = 0;
	/**
	 * numLoops counts the rewinds still allowed. A value of -1 rewinds forever, and 0 stops on the
	 * last frame.
	 */
	int numLoops = 0;
	int msPerFrame = 0;
	glEImage[] frames;

	/**
	 * Constructor for glEA. Plays through once, then stays on the last frame until reset.
	 * @param frames array of frames for animation
	 */
	public glEAnim(glEImage[] frames) {
		this.frames = frames;
		currImage = 0;
		// origLoops is still 0 here, so this animation plays through exactly once.
		numLoops = origLoops;
	}

	/**
	 * Constructor for glEA. Plays through an appropriate number of times, then stays on the last frame until reset.
	 * @param frames array of frames for animation
	 * @param origLoops number of loops we go through
	 */
	public glEAnim(glEImage[] frames, int origLoops) {
		this.frames = frames;
		currImage = 0;
		numLoops = this.origLoops = origLoops;
	}

	/**
	 * Constructor for glEA. Plays through an appropriate number of times, then stays on the last frame until reset.
	 * @param frames array of frames for animation
	 * @param origLoops number of loops we go through
	 * @param msPerFrame time per frame in ms
	 */
	public glEAnim(glEImage[] frames, int origLoops, int msPerFrame) {
		this.frames = frames;
		currImage = 0;
		numLoops = this.origLoops = origLoops;
		this.msPerFrame = msPerFrame;
	}

	/**
	 * Create a new glEAnim with the same frames and timing, starting at the first frame
	 * with the loops left on this one.
	 * @return A copy of this object
	 */
	public glEAnim copy() {
		// Passes the remaining loops rather than origLoops, so reset() on the copy restores that
		// remaining count. The frames array is shared, not copied.
		return new glEAnim(frames, numLoops, msPerFrame);
	}

	/**
	 * Return the current image
	 * @return The current glEImage
	 */
	public glEImage current() {
		return frames[currImage];
	}

	/**
	 * Set the current frame
	 * @param curr frame to set as current
	 */
	public void setFrame(int curr) {
		// Out-of-range frame numbers are ignored without any error.
		if (curr < frames.length && curr >= 0) {
			currImage = curr;
		}
	}

	/**
	 * Advance to the next frame. Handles loops situating
	 */
	public void next() {
		// With 3 frames and 2 loops, the frames run 0 1 2 0 1 2 0 1 2 and then stay on 2. Any
		// other negative count also stays put.
		if (currImage < frames.length - 1) {
			currImage++;
		} else {
			if (numLoops > 0) {
				currImage = 0;
				numLoops--;
			} else if (numLoops == -1) {
				currImage = 0;
			}
		}
	}

	/**
	 * Advance to the previous frame. Handles loops situating
	 */
	public void prev() {
		// Mirrors next(). Each wrap from the first frame to the last uses up one loop.
		if (currImage > 0) {
			currImage--;
		} else {
			if (numLoops > 0) {
				currImage = frames.length - 1;
				numLoops--;
			} else if (numLoops == -1) {
				currImage = frames.length - 1;
			}
		}
	}

	/**
	 * Return the current frame number
	 * @return Returns the number of the current frame
	 */
	public int currFrame() {
		return currImage;
	}

	/**
	 * Check if we're at the start.
	 * @return Whether or not we're (currently) at the first frame of animation
	 */
	public boolean atStart() {
		boolean have = false;
		if (currImage == 0) {
			have = true;
		}
		return have;
	}

	/**
	 * Check if we're at the end.
	 * @return Whether or not we're (currently) at the final frame of animation
	 */
	public boolean atEnd() {
		boolean have = false;
		if (currImage == frames.length - 1) {
			have = true;
		}
		return have;
	}

	/**
	 * Reset the animation
	 */
	public void reset() {
		currImage = 0;
		numLoops = origLoops;
	}

	/**
	 * Set the number of loops we'll go through. A value of -1 is an infinite looper.
	 * @param loops number of loops
	 */
	public void setLoops(int loops) {
		// Also replaces origLoops, so later reset() calls use this value. The current frame is
		// left as it is.
		numLoops = origLoops = loops;
	}

	/**
	 * How many loops left?
	 * @return An integer giving the number of loops until completion
	 */
	public int numLoopsLeft() {
		return numLoops;
	}

	/**
	 * How many total frames has this glEA?
	 * @return int representing number of frames
	 */
	public int numFrames() {
		return frames.length;
	}

	/**
	 * Sets the number of milliseconds per frame
	 * @param msPerFrame int representing number of ms per frame
	 */
	public void setMsPerFrame(int msPerFrame) {
		this.msPerFrame = msPerFrame;
	}
	
	public int getMsPerFrame() {
		return msPerFrame;
	}

	public glEImage[] getFrames() {
		return frames;
	}

}
