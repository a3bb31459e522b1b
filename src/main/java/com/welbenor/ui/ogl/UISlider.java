package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.math.Geometry;
import com.welbenor.ui.CursorInfo;

import java.awt.Color;

/**
A Slider takes up a certain amount of space to describe its range
visually along a direction.<br>
<br>
A Slider can be taller than it is wide or wider than it is tall, so the
bar is drawn according to its vertical or horizontal orientation.<br>
<br>
Sliders can be rescaled so that the total range of the slider
represents a certain range of values.<br>
 */
public class UISlider extends UIActiveElement
{
	/**
	 * Placeholder outline with one point; the constructor replaces it with the four corners of the
	 * bounds.
	 */
	UIPoly model = new UIPoly(new Coordinate[] {new Coordinate(0,0)}, new Color(0,0,128));

	double barPos;       //In range [0,1]  (location of bar marker)
	double range = 1;    //In range [0, inf)
	double sampleSize = 1; //Making this larger can help if the range is very large

	double thickness;
	double length;

	double barSize; //This is a value representative of the amount of material used to show the already existing samples (generally a percent)
	
	double incAmount; //Amount to increment or decrement by (if the value is percent, multiply by 'this.range')

	boolean vertical = false;
	Coordinate bounds;

	/**
	Creates a slider centered at <tt>center</tt> with the given bounds
	 */
	public UISlider(Coordinate center, Coordinate bounds, int activateBehaviorMode)
	{
		super(center, activateBehaviorMode);
		
		this.bounds = bounds;
		
		//Cached thickness and length vars
		this.thickness = this.bounds.getY();
		this.length = this.bounds.getX();
		vertical = false;
		
		//Set up orientation for length, thickness, etc... (rotating marks it vertical)
		if (this.bounds.getY() > this.bounds.getX()) rotate();
			
		
		model.setFill(true);
		model.setCoords(new Coordinate[] {new Coordinate(bounds.getX()/2, bounds.getY()/2).add(center),new Coordinate(bounds.getX()/2, -bounds.getY()/2).add(center),
										  new Coordinate(-bounds.getX()/2, -bounds.getY()/2).add(center),new Coordinate(-bounds.getX()/2, bounds.getY()/2).add(center)});
		// The plain ratio sampleSize/range, as rotate() sets it (1/1 = 1 with the defaults).
		barSize = sampleSize/range;
		incAmount = sampleSize;
		// With range 1 this puts barPos at ratio 0.
		setBarValue(0.00);
		this.bounds = bounds;
	}

	
	/**
	 * Swaps thickness and length and flips vertical, so two calls restore the original state.
	 */
	private void rotate()
	{
		double inter = this.thickness;
		this.thickness = this.length;
		this.length = inter;
		
		this.barSize = sampleSize/range;
		vertical = !vertical;
	}

	public Coordinate getBounds()
	{
		return bounds;
	}
	
	/**
	 * Rebuilds the drawn outline around centerpoint, then sets thickness, length and vertical from
	 * the new bounds.
	 */
	public void setBounds(Coordinate bounds)
	{
		this.bounds = bounds;
		model.setCoords(new Coordinate[] {new Coordinate(bounds.getX()/2, bounds.getY()/2).add(centerpoint),new Coordinate(bounds.getX()/2, -bounds.getY()/2).add(centerpoint),
										  new Coordinate(-bounds.getX()/2, -bounds.getY()/2).add(centerpoint),new Coordinate(-bounds.getX()/2, bounds.getY()/2).add(centerpoint)});
		setSize(bounds);
	}

	/*A vertical Slider is one whose bounds are taller than they are wide*/
	public boolean isVertical()
	{
		return vertical;
	}
	
	//Set how much of the range will be shown on "stage" at one time
	public void setSampleSize(double sampleSize)
	{
		this.sampleSize = sampleSize;
		// The minimum is applied first, so when range is below 0.1 the floor wins: range 0.05
		// gives sampleSize 0.1.
		this.sampleSize = Math.min(this.range, this.sampleSize);
		this.sampleSize = Math.max(0.1, this.sampleSize);
		
		// Fraction of the range one sample covers: a sample of 10 in a range of 100 gives 0.1.
		this.barSize = this.sampleSize/this.range;
	}
	
	public double getSampleSize()
	{
		return sampleSize;
	}
	
	public double getLength()
	{
		return length;
	}
	
	//Set how much the slider will increment/decrement each invocation
	public void setIncrementAmount(double incAmmount)
	{
		this.incAmount = incAmmount;
		// The upper clamp runs last, so the result never exceeds range.
		this.incAmount = Math.max(0, this.incAmount);
		this.incAmount = Math.min(this.range, this.incAmount);
	}
	
	public double getIncrementAmount()
	{
		return incAmount;
	}
	
	//Do not reset the position relative to zero.
	public void rescale(double newMax)
	{
		// barPos is kept, so getValue() scales with the new range: ratio 0.5 reads 5 at range 10
		// and 50 at range 100.
		this.range = newMax;
		this.range = Math.max(0, this.range);
		
		this.sampleSize = Math.min(this.range, this.sampleSize);
		this.barSize = this.sampleSize/this.range;
		// Kept in [0.1,20] as in resize: a sample of 10 in a range of 100 gives 0.1.
		this.barSize = Math.min(Math.max(this.barSize, 0.1), 20);
	}
	
	//Set a new range and preserve the visible position, relative to this new range
	public void resize(double newMax)
	{
		// The absolute value is kept: value 5 with newMax 20 gives barPos 0.25. barPos is clamped
		// to 1, so value 5 with newMax 2 gives 1.
		double oldValue = this.barPos*this.range;
		
		this.range = newMax;
		this.range = Math.max(0, this.range);
		this.sampleSize = Math.min(this.range, this.sampleSize);
		this.barPos = Math.min(1, oldValue/this.range);
		this.barSize = this.sampleSize/this.range;
		this.barSize = Math.min(Math.max(this.barSize, 0.1), 20);
	}
	
	/**
	Get the range represented by this Slider
	@return The range represented by this Slider
	 */
	public double getRange()
	{
		return range;
	}

	//Just as they say--the current ratio of 'range' that the classes internal bar is set to
	public double getRatio()
	{
		return barPos;
	}

	//Gets the numerical position of the slider (0<=this <= 'this.range')
	public double getValue()
	{
		return getRatio()*range;
	}
	
	public void increment()
	{
		// Steps are in ratio units: incAmount 1 with range 10 moves barPos by 0.1.
		barPos += incAmount/range;
		
		// The upper limit is 1, the end of the range.
		barPos = Math.min(1, barPos);
	}
	
	public void decrement()
	{
		barPos -= incAmount/range;

		// The lower limit is 0, the start of the range.
		barPos = Math.max(0, barPos);
	}
	
	/**
	Set where the 'bar' is in this Slider as a ratio of the range that 
	this Slider represents
	@param val The position to put the 'bar', clamped to [0,1]
	 */
	public void setRatio(double val) 
	{
		if (val < 0) 
			val = 0;
		
		if (val > 1)
			val = 1;

		barPos = val;
	}
	
	public void setBarValue(double val)
	{
		if (val > this.range) val = this.range;
		if (val < 0) val = 0;
		
		// val is already clamped to [0, range], so the ratio falls in [0,1].
		this.setRatio(val/this.range);
	}

	public void setSize(Coordinate bounds)
	{
		this.bounds = bounds;
		this.thickness = bounds.getY();
		this.length = bounds.getX();
		this.vertical = false;
		
		//Set up orientation for length, thickness, etc... (rotating marks it vertical)
		if (bounds.getY() > bounds.getX()) rotate();
	}
	
	public boolean contains(Coordinate point)
	{
		boolean inside = false;
		
		if (vertical)
		{
			if (Geometry.contains(new Coordinate(thickness, length), centerpoint, point)) //Test if it intersects the slider element
				inside = true;
		}
		else
		{
			if (Geometry.contains(new Coordinate(length, thickness), centerpoint, point)) //Test if it intersects the slider element
				inside = true;
		}
		
		return inside;
	}
	
	@Override
	public void draw(glEEngine g)
	{
		model.draw(g);

		//Draw the sliding element
		double smaller = Math.min(this.bounds.getX(), this.bounds.getY());
		// In the vertical branch the bar centre is (barPos-0.5)*Y: with Y=100, barPos 0.75 and
		// barSize 0.1 it runs from 20 to 30. The horizontal branch does the same along X.
		if (this.vertical)
		{
			g.fillRect(new Coordinate(-smaller/2, ((barPos-0.5)*this.bounds.getY())-(barSize*this.bounds.getY())/2).add(centerpoint),new Coordinate(smaller/2, ((barPos-0.5)*this.bounds.getY())+(barSize*this.bounds.getY())/2).add(centerpoint),new Color(120, 0, 200));
		}
		else
			g.fillRect(new Coordinate(((barPos-0.5)*this.bounds.getX())+(barSize*this.bounds.getX())/2, -smaller/2).add(centerpoint),new Coordinate(((barPos-0.5)*this.bounds.getX())-(barSize*this.bounds.getX())/2, smaller/2).add(centerpoint), new Color(120, 0, 200));
	}

	public void testForActive(CursorInfo cInfo)
	{
		// Reacts only while button 0 is held. The position is made relative to centerpoint before
		// testing.
		if (cInfo.pressed(0))
		{
			Coordinate pos = cInfo.position();
			pos = pos.sub(centerpoint);
			// NaN stays only when the press missed the slider.
			double posVal = Double.NaN;
			
			if (vertical)
			{
				if (Geometry.contains(new Coordinate(thickness, length), pos)) //Test if it intersects the slider element
				{
					posVal = pos.getY();
				}
			}
			else
			{
				if (Geometry.contains(new Coordinate(length, thickness), pos)) //Test if it intersects the slider element
				{
					posVal = pos.getX();
				}
			}
			
			if (!Double.isNaN(posVal))
			{
				// An offset over the larger bound plus 0.5 gives the ratio: bounds (20,100) with
				// offset 25 give 0.75, and the centre gives 0.5.
				this.setRatio((posVal/Math.max(this.bounds.getX(), this.bounds.getY()))+0.5);
				// Only set here on a hit, never cleared in this method.
				active = true;
			}
			
		}
	}
	
}
