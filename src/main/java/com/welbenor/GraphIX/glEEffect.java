package com.welbenor.GraphIX;

/**
 * An effect the engine's caller registers with glEEngine.registerEffect. Each frame the engine
 * asks whether it is visible from the bound camera and, if so, lets it draw itself.
 * @see glEEngine#registerEffect(glEEffect)
 */
public interface glEEffect {
	/**
	 * @return the keys of the resources this effect uses.
	 */
	public String[] getResources();

	public boolean isVisible(glECamera cam);

	/**
	 * Draws the effect with the engine's drawing calls.
	 */
	public void draw(glEEngine engine);
}
