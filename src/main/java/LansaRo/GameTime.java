/*
 * Holds a settable nanosecond clock that Game moves forward each unpaused frame.
 */
package LansaRo;

public class GameTime 
{
	long currentNanoTime;
	
	
	public GameTime()
	{
		this(System.nanoTime());
	}
	public GameTime(long nanoseconds)
	{
		currentNanoTime = nanoseconds;
	}	
	public long time()
	{
		return currentNanoTime;
	}
	public void setTime(long newTime)
	{
		currentNanoTime = newTime;
	}
	//Easy method to get delta-t
	public double delta(long ref)
	{
		// Gives milliseconds. For example, 5,000,000 ns past ref gives 5.0.
		return (currentNanoTime-ref)/1000000.0;
	}
	

}
