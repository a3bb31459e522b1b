package LansaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.welbenor.GraphIX.GIXEngine;
import com.welbenor.GraphIX.glEEngine;
import com.welbenor.io.TextLoader;

import LansaRo.Menus.MenuChangePlane;
import LansaRo.Menus.MenuIngame;
import LansaRo.Planes.PlaneAirCarrier;
import LansaRo.Planes.PlaneCombat;
import LansaRo.Planes.PlaneMining;
import LansaRo.Planes.PlaneStarter;
import LansaRo.Planes.PlaneXB31;

/**
 * Needs a display: the shipped Assets/ loaded as Game.main loads them, into the game's window.
 */
class GameAssetsTest
{
	static Color pixel(double x, double y)
	{
		ByteBuffer rgba = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels((int) (Game.resX / 2 + x), (int) (Game.resY / 2 + y), 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgba);
		return new Color(rgba.get(0) & 0xFF, rgba.get(1) & 0xFF, rgba.get(2) & 0xFF);
	}

	/**
	 * resourceList.txt gives every image and animation the planes, missile, HUD and plane menu ask
	 * for, and bad lines are skipped. The HUD's health bar shows life over its red background and
	 * stays in place from frame to frame.
	 */
	@Test
	void shippedAssetsLoadAndHudDraws()
	{
		Game.engine = new GIXEngine("LansaRo", Game.resX, Game.resY);
		try
		{
			glEEngine g = Game.graphics();
			g.loadFont(Game.assets + "Fonts/defaultfont.gixf");
			Game.gametime = new GameTime(0);
			Game.loadedImages = new HashMap<>();
			Game.loadedAnimations = new HashMap<>();
			Game.loadResources(TextLoader.loadFile(Game.assets + "resourceList.txt"));
			Game.loadResources(new String[] {"x,Odd,Images/Colony.png", "i,Short", "a,Broken,Animations/none.gixani"});
			assertNull(Game.getImage("Odd"));
			assertNull(Game.getImage("Short"));
			assertNull(Game.getAnim("Broken"));
			for(String name : new String[] {"Colony", "Hookshot", "centerconsole", "infopane", "statspane", "directpane", "lock0", "lock1", "lock2", "lock3"})
				assertNotNull(Game.getImage(name), name);
			Game.playerPlane = new PlaneStarter();
			for(Plane plane : new Plane[] {Game.playerPlane, new PlaneMining(), new PlaneCombat(), new PlaneAirCarrier(), new PlaneXB31(), new Missile(Game.playerPlane)})
				assertTrue(plane.width() > 0 && plane.height() > 0, plane.baseImage());
			// Throws if a plane's picture is missing
			new MenuChangePlane(Game.engine.menus());

			MenuIngame hud = new MenuIngame(Game.engine.menus());
			Game.playerPlane.dealDamage(2);
			for(int frame = 0; frame < 3; frame++)
			{
				g.clear();
				hud.draw(g);
				// The bar's right end is at 20 past its centre (width/2 - 40, -40); 3 of 5 life fills 24 of 40
				assertEquals(new Color(0x10, 0x72, 0xdb), pixel(Game.resX / 2 - 40 + 15, -40));
				assertEquals(new Color(0xa9, 0x0e, 0x15), pixel(Game.resX / 2 - 40 - 15, -40));
			}
		}
		finally
		{
			Game.graphics().end();
		}
	}
}
