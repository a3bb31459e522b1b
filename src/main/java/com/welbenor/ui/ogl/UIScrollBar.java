/*
 * Scroll bar made of two end buttons and a slider, laid out along its longer side. The parts are
 * placed horizontally first and then transposed when the bar is taller than wide. testForActive
 * forwards the cursor to all three parts and reads their modes. An end button steps the slider,
 * and any part's activation makes the bar itself active for its own bound mode. getValue,
 * getRatio, resize and setIncrementAmount pass straight to the slider.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.ui.CursorInfo;

public class UIScrollBar extends UIActiveElement{
	UIButton inc, dec;
	UISlider slider;
	Coordinate bounds;
	/**
	 * Internal codes for the children; Math.max picks the highest, so if several are active in one
	 * poll, DEC (2) wins over INC (1), which wins over the slider (0).
	 */
	private static final int INC_PRESSED=1, DEC_PRESSED=2, SLIDER_PRESSED=0;
	
	public UIScrollBar(Coordinate loc, Coordinate bounds, int mode) {
		super(loc, mode);
		this.bounds=bounds;
		
		double smaller = bounds.getX(), bigger=bounds.getY();
		if (bounds.getY()<bounds.getX()) { smaller = bounds.getY(); bigger = bounds.getX(); }
		
		double max=25;
		// End-button length grows with the short side and is capped at 25; short side 40 gives 20,
		// 5 is raised to 10 and gives 10, and 100 gives about 31.6, capped to 25.
		double spacer=Math.min(10*Math.sqrt(Math.max(smaller, 10)/10d), max);	//the buffer area at the ends
		double target_length=bigger/2;
		// For a long side of 200 and spacer 20, half-length is 100 and limit 80, so the buttons
		// sit at ±90 and the slider spans 160, filling -100..100.
		double limit_length=target_length-spacer;		//half the length left for the slider between the two end buttons
		inc=new UIButton(new Coordinate(limit_length+(spacer/2), 0).add(loc), new Coordinate(spacer, smaller), UIScrollBar.INC_PRESSED);
		dec=new UIButton(new Coordinate(-limit_length-(spacer/2), 0).add(loc), new Coordinate(spacer, smaller), UIScrollBar.DEC_PRESSED);
		slider=new UISlider(loc, new Coordinate(limit_length*2,smaller), UIScrollBar.SLIDER_PRESSED);
		if(bounds.getY()>bounds.getX())rotate();
	}
	
	public double getValue(){
		return slider.getValue();
	}
	
	/**
	 * Swapping x and y of each button's offset transposes it around the center, so (90,0) becomes
	 * (0,90); the slider sits at the center, so only its bounds swap.
	 */
	private void rotate(){
		Coordinate deltaCoord=inc.getCenter().sub(centerpoint);
		inc.setCenter((new Coordinate(deltaCoord.getY(),deltaCoord.getX())).add(centerpoint));
		inc.rotate();
		deltaCoord=dec.getCenter().sub(centerpoint);
		dec.setCenter((new Coordinate(deltaCoord.getY(), deltaCoord.getX())).add(centerpoint));
		dec.rotate();
		deltaCoord=slider.getBounds();
		slider.setBounds(new Coordinate(deltaCoord.getY(), deltaCoord.getX()));
		bounds=new Coordinate(bounds.getY(), bounds.getX());
	}
	
	public double getRatio(){
		return slider.getRatio();
	}
	
	public void draw(glEEngine draw){
		slider.draw(draw);
		inc.draw(draw);
		dec.draw(draw);
	}
	
	public void resize(double ratio){
		slider.resize(ratio);
	}
	
	public void setIncrementAmount(double increment){
		slider.setIncrementAmount(increment);
	}
	
	@Override
	public void testForActive(CursorInfo info) {
		int pressedMode = -1;
		// Children are polled only while button 0 is pressed or clicked, and makeActive below
		// still runs every call.
		if(info.pressed(0) || info.clicked(0)) {
			Coordinate pressLoc = info.pressLoc(0).sub(centerpoint);
			inc.testForActive(info);
			dec.testForActive(info);
			slider.testForActive(info);
			
			// getMode is -1 for any child that is not active, so pressedMode stays -1 when nothing
			// fired.
			pressedMode = Math.max(pressedMode, inc.getMode());
			pressedMode = Math.max(pressedMode, dec.getMode());
			pressedMode = Math.max(pressedMode, slider.getMode());
			
			if(pressedMode != -1){
				// A slider activation also sets the flag, but it needs no step here.
				toggleActiveMode = true;
				switch(pressedMode){
				case INC_PRESSED:
					System.out.println("Incrementing");
					slider.increment();break;
				case DEC_PRESSED:
					System.out.println("Decrementing");
					slider.decrement();break;
				}
			}
		}
		makeActive();
	}
	
	
	
}
