package LansaRo;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.io.stdio;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Represents a planet.
 */
public class Planet {
	// Internal data stuff
	GameTime reference;

	glEImage colonyImage;

	// Something is moving around, and we'll keep track of it.
	ArrayList<Entity> atmosphericContents = new ArrayList<Entity>();
	int numSections = 10;
	/**
	 * The array size is fixed when the field is set up, so changing numSections later does not
	 * resize it.
	 */
	double[] populations = new double[numSections];

	// We must have a certain population, before it is counted as a colony.
	double thresholdOfPopulation = 10000;

	double atmosphereradius = 180;

	double groundradius = 60;

	// Position
	Coordinate position = new Coordinate(0, 0);
	Coordinate velocity = new Coordinate(0, 0);
	Coordinate lastDelta = new Coordinate(0, 0);
	long lastupdatetime;

	// This is very important! We need these to calculate the movement of
	// planets!
	public Planet(GameTime zeroTime) {
		reference = zeroTime;
		lastupdatetime = zeroTime.time();

		colonyImage = Game.getImage("Colony");
	}

	public double atmospheresize() {
		return atmosphereradius;
	}

	public double groundradius() {
		return groundradius;
	}

	public void draw(glEEngine graphics) {
		// Draw the atmosphere, then the ground
		graphics.drawCircle(position.sub(Game.camera.getlocation()),
				(float) atmosphereradius, 9, new Color(132, 207, 211));
		graphics.drawCircle(position.sub(Game.camera.getlocation()),
				(float) groundradius, 9, new Color(186, 126, 90));

		// Now draw the cities on the planet.
		for (int i = 0; i < populations.length; i++) {
			if (populations[i] > thresholdOfPopulation) {
				// The marker is drawn at rotation + pi, which is the middle of the section
				// addPeopleToSection fills: for i = 7 of 10, rotation 1.5 pi puts it at pi / 2.
				double rotation = Math.toRadians(360.0 * i / populations.length)
						+ Math.PI / populations.length;
				graphics.drawImage(
						colonyImage,
						position.sub(Game.camera.getlocation()).sub(
								new Coordinate(groundradius * Math.cos(rotation),
										groundradius * Math.sin(rotation))),
						(float) (rotation + Math.PI / 2) / 2);
			}
		}

		for (int i = 0; i < atmosphericContents.size(); i++) {
			Game.draw(atmosphericContents.get(i));
		}
	}

	public void give(Entity entity) {
		atmosphericContents.add(entity);
		// The entity is listed before it is told its new parent, so it is already in the list when
		// putInPlanet runs.
		entity.putInPlanet(this);
	}

	public void remove(Entity entity) {
		atmosphericContents.remove(entity);
	}

	public Entity get(int i) {
		// An out-of-range index returns null instead of throwing.
		return i > -1 && i < atmosphericContents.size() ? atmosphericContents
				.get(i) : null;
	}

	public int numEntities() {
		return atmosphericContents.size();
	}

	public void update() {
		// Calculate our "Dampening level" for the changeCoordinate
		double dampening = reference.delta(lastupdatetime) / 1000.0;

		// Physics tests here
		lastDelta = velocity.mult(dampening);
		position = position.add(lastDelta);

		// We also must update our atmospheric contents
		for (int i = 0; i < atmosphericContents.size(); i++) {
			Entity e = atmosphericContents.get(i);

			// Update them!
			atmosphericContents.get(i).update();

			// An entity whose update gives it a new parent must also be gone from this list.
			// Otherwise the same index is updated again on every pass.
			if (e.parent() != this) {
				// If something is being deleted, it's a terrible pain to update
				// correctly as we're iterating over it.
				// The update function is supposed to take care of any
				// book-keeping, but in this case we have to do it ourselves as
				// we cannot even tell how many indeces we've messed up.
				i--;
				continue;
			}
			// Delete anything that comes out dead.
			else if (!atmosphericContents.get(i).alive()) {
				// The ambient sound is stopped before removal. After removal, i-- revisits the
				// slot the next entity shifted into.
				System.out.println("Removing " + atmosphericContents.get(i));
				Game.stopSound(atmosphericContents.get(i).getAmbientSound());
				atmosphericContents.remove(i);
				i--;
			}
		}

		// Calculate collision
		for (int i = 0; i < atmosphericContents.size(); i++) {
			// Check it against everything else
			Entity e = atmosphericContents.get(i);

			// First make sure we're not a hookshot
			if (e.hookshotting())
				continue;

			// Get any range values we need to use.
			Coordinate offset = e.getPosition().sub(this.getPosition());
			// Angular half-width is the angle subtended at the planet centre by half the width.
			double entAngularRadius = Math.atan2((e.width() / 2),
					Math.sqrt(Game.pythag(offset)));

			for (int z = i + 1; z < atmosphericContents.size(); z++) {
				Entity ee = atmosphericContents.get(z);

				// No collision with a hookshot
				if (ee.hookshotting())
					continue;

				Coordinate ee_offset = ee.getPosition().sub(this.getPosition());
				double ee_angularRadius = Math.atan2((ee.width() / 2),
						Math.sqrt(Game.pythag(ee_offset)));

				// First we check altitude against anything it could collide
				// with
				boolean altFlag = false;
				boolean angFlag = false;

				// The four cases cover the two altitude spans overlapping. Strict comparisons mean
				// spans that only touch do not count.
				if (e.getAltitude() - e.height() / 2 > ee.getAltitude()
						- ee.height() / 2
						&& e.getAltitude() - e.height() / 2 < ee.getAltitude()
								+ ee.height() / 2)
					altFlag = true;
				else if (e.getAltitude() + e.height() / 2 > ee.getAltitude()
						- ee.height() / 2
						&& e.getAltitude() + e.height() / 2 < ee.getAltitude()
								+ ee.height() / 2)
					altFlag = true;
				else if (e.getAltitude() + e.height() / 2 > ee.getAltitude()
						+ ee.height() / 2
						&& e.getAltitude() - e.height() / 2 < ee.getAltitude()
								- ee.height() / 2)
					altFlag = true;
				else if (e.getAltitude() + e.height() / 2 < ee.getAltitude()
						+ ee.height() / 2
						&& e.getAltitude() - e.height() / 2 > ee.getAltitude()
								- ee.height() / 2)
					altFlag = true;

				// Next we check width against everything
				if (Math.sin(ee.getRotation() - ee_angularRadius) < Math
						.sin(e.getRotation() + entAngularRadius)
						&& Math.sin(ee.getRotation() - ee_angularRadius) > Math
								.sin(e.getRotation() - entAngularRadius))
					angFlag = true;
				else if (Math.sin(ee.getRotation() + ee_angularRadius) > Math
						.sin(e.getRotation() - entAngularRadius)
						&& Math.sin(ee.getRotation() + ee_angularRadius) < Math
								.sin(e.getRotation() + entAngularRadius))
					angFlag = true;
				else if (Math.sin(ee.getRotation() - ee_angularRadius) < Math
						.sin(e.getRotation() - entAngularRadius)
						&& Math.sin(ee.getRotation() + ee_angularRadius) > Math
								.sin(e.getRotation() + entAngularRadius))
					angFlag = true;
				else if (Math.sin(ee.getRotation() - ee_angularRadius) > Math
						.sin(e.getRotation() - entAngularRadius)
						&& Math.sin(ee.getRotation() + ee_angularRadius) < Math
								.sin(e.getRotation() + entAngularRadius))
					angFlag = true;
				// SPECIAL CASE
				// MIDPOINT CASE: opposite sides of the planet share sine
				// values, so they cannot overlap
				if (Math.cos(ee.getRotation()) * Math.cos(e.getRotation()) < 0
						&& angFlag)
					angFlag = false;

				if (altFlag != false && angFlag != false) {
					e.collide(ee);
					ee.collide(e);
				}

			}
		}

		// The stamp is taken after all work, so the next delta covers this whole update.
		lastupdatetime = reference.time();
	}

	public Coordinate getPosition() {
		return position;
	}

	public void setPosition(Coordinate pos) {
		position = pos;
	}

	public void setVelocity(Coordinate vel) {
		velocity = vel;
	}

	public void addPeopleToSection(double amount, double precentageAround) {
		// Map the position around the planet to a section.
		int section = (int) Math.floor(populations.length
				* (precentageAround + 0.5));

		if (section >= 0 && section < populations.length) {

			boolean thresholdPassed = false;
			// The threshold state is read before adding, so the rewards fire only on a crossing. A
			// negative amount can drop a section back under, and a later crossing rewards again.
			if (populations[section] >= thresholdOfPopulation)
				thresholdPassed = true;

			populations[section] += amount;

			// Play sound for a new colony.
			if (!thresholdPassed && populations[section] >= thresholdOfPopulation) {
				Game.playSound("ColonyMade");
				Game.playerMaxAltLevel++;
				Game.playerActionLevel++;
				Game.population++;
			}
		} else
			stdio.debugAndLog(this,
					"Somehow we're over a nonexistant section! PrecentageAround = "
							+ precentageAround + ", numSections: "
							+ populations.length);
	}
}
