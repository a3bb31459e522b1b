import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.ogl.UIScrollBar;

public class UITest
{
    /**
     * Draws one scroll bar in an 800x500 engine forever. The loop has no exit, so the process must
     * be stopped from outside.
     */
    public static void main(String[] args)
    {
        UIScrollBar test = new UIScrollBar(new Coordinate(100.0, 0.0), new Coordinate(25.0, 200.0), 0);
        glEEngine engine = new glEEngine(800, 500);
        engine.setMode(0);
        while(true)
        {
            engine.clear();
            test.draw(engine);
            engine.update();
        }
    }
}
