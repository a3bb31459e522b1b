/*
 * Start screen with two buttons whose ids, START and EXIT, doStuff matches against the inherited
 * mode. Start unpauses the game, creates and pushes the in-game HUD (also kept in Game.ingameMenu)
 * and removes itself. Exit closes the game and removes itself.
 */
package LansaRo.Menus;

import LansaRo.Game;

import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.ogl.MenuOGL;
import com.welbenor.ui.ogl.MenuStackOGL;
import com.welbenor.ui.ogl.UIButton;

public class MenuStart extends MenuOGL
{
	UIButton startGame;
	UIButton exitGame;
	final static int START = 0;
	final static int EXIT = 1;
	public MenuStart(MenuStackOGL parent)
	{
		super(parent);
		startGame = new UIButton(new Coordinate(0,50), new Coordinate(85,25), START, "Start game!");
		exitGame = new UIButton(new Coordinate(0,-50), new Coordinate(85,25), EXIT, "Exit game.");
		
		this.elements.add(startGame);
		this.activeElements.add(startGame);
		this.elements.add(exitGame);
		this.activeElements.add(exitGame);
	}
	public void doStuff()
	{
		switch(mode)
		{
		case START:
			Game.setPause(false);
			Game.ingameMenu = new MenuIngame(parent);
			Game.playSound("StartGame");
			this.parent.addMenu(Game.ingameMenu);
			this.parent.removeMenu(this);
			break;
		case EXIT:
			Game.close();
			this.parent.removeMenu(this);
			break;
		default:
			break;
		}
	}

}
