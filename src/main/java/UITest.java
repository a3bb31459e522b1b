import com.welbenor.GraphIX.GIXInputWrapper;
import com.welbenor.GraphIX.GIXVariables;
import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;
import com.welbenor.ui.ogl.UIScrollBar;

public class UITest
{
    /**
     * Draws one scroll bar in an 800x500 engine forever and hands it the mouse, centred as
     * GIXEngine does. The loop has no exit, so the process must be stopped from outside.
     */
    public static void main(String[] args)
    {
        UIScrollBar test = new UIScrollBar(new Coordinate(100.0, 0.0), new Coordinate(25.0, 200.0), 0);
        glEEngine engine = new glEEngine(800, 500);
        engine.setMode(0);
        GIXInputWrapper.initInput();
        CursorInfo cursor = new CursorInfo(engine.getSize().mult(0.5), GIXVariables.mouseButtons.length);
        while(true)
        {
            engine.clear();
            test.draw(engine);
            engine.update();
            GIXInputWrapper.poll();
            cursor.sync(GIXVariables.mousePosition.sub(engine.getSize().mult(0.5)), GIXVariables.mouseButtons, GIXVariables.mouseButtonsReleased);
            test.testForActive(cursor);
        }
    }
}
