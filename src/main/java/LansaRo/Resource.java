package LansaRo;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;

/**
 * Resources are thing that the player can pick up. You can do different things
 * with them, depending on the plane you are in.
 * 
 * Resources are drawn as having an orientation, and can be hooked onto as well.
 * Add your resources in the same way you would add a new plane. If it's weird,
 * then add it in the same way you add in a planet/entity
 */
public abstract class Resource extends Entity {
	glEImage resourceImage;

	@Override
	public void draw(glEEngine engine) {
		// A resource with no image is drawn as nothing. The angle is (orientation - PI/2) / 2.
		if (resourceImage != null)
			engine.drawImage(
					resourceImage,
					this.getPosition().sub(Game.camera.getlocation()),
					((float) this.orientation - Math.PI / 2) / 2);
	}

	@Override
	public void update() {
		// Resources never move or react to hits. Since hookshotting is false, they still take part
		// in the planet's collision checks.
		return;
	}

	@Override
	public void collide(Entity e) {
		return;
	}

	@Override
	public boolean hookshotting() {
		return false;
	}
}
