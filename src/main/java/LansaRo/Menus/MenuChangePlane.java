package LansaRo.Menus;

import LansaRo.Game;
import LansaRo.Plane;
import LansaRo.Planes.PlaneAirCarrier;
import LansaRo.Planes.PlaneCombat;
import LansaRo.Planes.PlaneMining;
import LansaRo.Planes.PlaneStarter;
import LansaRo.Planes.PlaneXB31;

import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.ogl.MenuOGL;
import com.welbenor.ui.ogl.MenuStackOGL;
import com.welbenor.ui.ogl.UIButton;
import com.welbenor.ui.ogl.UIImageButton;
import com.welbenor.ui.ogl.UIText;

import java.awt.Color;

public class MenuChangePlane extends MenuOGL {

	// The player has five planes to choose from
	UIImageButton starter;
	UIImageButton combat;
	UIImageButton mining;
	UIImageButton aircarrier;
	UIImageButton xb31;
	UIButton exit;
	UIButton confirm;

	// We keep track of - wait for it - which plane we have selected
	Plane chosen;

	// We might want to tell the user what to do
	UIText chooseyourplaneprompt;

	// Our modes essentially represent our plane values
	final static int EXIT = 0;
	final static int CHOOSE = 1;
	final static int STARTER = 2;
	final static int MINING = 3;
	final static int COMBAT = 4;
	final static int AIRCARRIER = 5;
	final static int XB31 = 6;

	public MenuChangePlane(MenuStackOGL parent) {
		super(parent);

		// -1 matches no case, so doStuff does nothing until a button sets mode.
		mode = -1;
		top = true;

		// Population is read once, so unlocks do not change while this menu is open.
		int populationLevel = Game.population;

		// Populate with our plane objects
		// We need dimensions to init this starting configuration
		Coordinate dimensions = Game.graphics().getSize();

		glEImage StarterIMG = Game.getImage("StarterFancy");
		glEImage CombatIMG = Game.getImage("CombatFancy");
		glEImage MiningIMG = Game.getImage("MiningFancy");
		glEImage AirCarrierIMG = Game.getImage("AirCarrierFancy");
		glEImage XB31IMG = Game.getImage("XB31Fancy");

		// The top row is at y = 0.75 * image height with x = -1.5, 0, +1.5 widths. The bottom row
		// uses ±0.75 of width and height. A 100 px wide image sits at x = ±150 or ±75.
		starter = new UIImageButton(new Coordinate(-StarterIMG.getSize().getX()
				* 1.5, StarterIMG.getSize().getY() * .75), StarterIMG, STARTER);
		combat = new UIImageButton(
				new Coordinate(0, CombatIMG.getSize().getY() * .75), CombatIMG,
				COMBAT);
		mining = new UIImageButton(new Coordinate(
				MiningIMG.getSize().getX() * 1.5, MiningIMG.getSize().getY()
						* .75), MiningIMG, MINING);
		aircarrier = new UIImageButton(new Coordinate(
				-AirCarrierIMG.getSize().getX() * .75, -AirCarrierIMG.getSize()
						.getY() * .75), AirCarrierIMG, AIRCARRIER);
		xb31 = new UIImageButton(new Coordinate(
				XB31IMG.getSize().getX() * .75, -XB31IMG.getSize().getY() * .75),
				XB31IMG, XB31);

		chooseyourplaneprompt = new UIText(new Coordinate(0, Game.graphics()
				.getSize().getY() / 2), "Choose your plane!",
				(byte) 32, Color.BLACK);
		exit = new UIButton(new Coordinate(-75, -dimensions.getY() / 2 + 32),
				new Coordinate(60, 20), EXIT, "Cancel");
		confirm = new UIButton(new Coordinate(75, -dimensions.getY() / 2 + 32),
				new Coordinate(60, 20), CHOOSE, "Confirm");

		elements.add(exit);
		activeElements.add(exit);
		elements.add(confirm);
		activeElements.add(confirm);
		elements.add(chooseyourplaneprompt);

		// The level of planes they have
		activeElements.add(starter);

		// Choose based off of the level of the game
		if (populationLevel >= 2)
			activeElements.add(combat);
		else
			combat.setImage(Game.getImage("lock0"));

		if (populationLevel >= 4)
			activeElements.add(mining);
		else
			mining.setImage(Game.getImage("lock1"));

		if (populationLevel >= 8)
			activeElements.add(aircarrier);
		else
			aircarrier.setImage(Game.getImage("lock2"));

		if (populationLevel >= 16)
			activeElements.add(xb31);
		else
			xb31.setImage(Game.getImage("lock3"));

		// Add them all for the draw list; the ones that the user can't
		// choose are shown with a lock image.
		elements.add(starter);
		elements.add(combat);
		elements.add(mining);
		elements.add(aircarrier);
		elements.add(xb31);
	}

	public void doStuff() {
		switch (mode) {
		case EXIT:
			parent.removeMenu(this);
			Game.setPause(false);
			break;
		case CHOOSE:
			// Confirming with nothing picked closes the menu without changing the plane.
			if (chosen != null) {
				Game.givePlane(chosen);
			}
			parent.removeMenu(this);
			Game.setPause(false);
			break;
		case STARTER:
			// Each pick builds a fresh plane and replaces any earlier pick. Only the last one
			// reaches givePlane.
			chosen = new PlaneStarter();
			Game.playSound("PickColonizer");
			break;
		case MINING:
			chosen = new PlaneMining();
			Game.playSound("PickMining");
			break;
		case COMBAT:
			chosen = new PlaneCombat();
			Game.playSound("PickCombat");
			break;
		case AIRCARRIER:
			chosen = new PlaneAirCarrier();
			Game.playSound("PickAirCarrier");
			break;
		case XB31:
			chosen = new PlaneXB31();
			Game.playSound("PickXB31");
			break;
		}
		// The reset keeps the same action from repeating on the next call.
		mode = -1;
	}

}
