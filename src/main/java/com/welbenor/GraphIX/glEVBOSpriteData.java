package com.welbenor.GraphIX;

/**
 * Vertex buffer data of one sprite resource; glEEngine.createBuffers hands back one slot per
 * resource of a sprite.
 * @see glEEngine#createBuffers(glESprite)
 */
public class glEVBOSpriteData {
}
