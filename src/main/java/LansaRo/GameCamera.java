package LansaRo;

import com.welbenor.datastruct.Coordinate;

/*
 * 
 * Let's make a frame-average camera that's a lot smoother
 */
public class GameCamera 
{
	Coordinate[] samples;
	long[] sampleTimes; //When each sample slot was last stamped
	int sampleCounter = 0; //Index of the next sample slot to overwrite
	long lastsampletime;
	long msPerSample;
	Coordinate currLoc;
	public GameCamera(int size, Coordinate start, int msPer)
	{
		samples = new Coordinate[size];
		sampleTimes = new long[size];
		for(int i=0; i<samples.length; i++)
		{
			sampleTimes[i] = System.currentTimeMillis();
			samples[i] = new Coordinate(start);
		}
		msPerSample = msPer;
		lastsampletime = System.currentTimeMillis();
	}
	public Coordinate getlocation()
	{
		//Sloppy camera position average that works by polling the camera every sample delay time and weighting the result according to how 'older' (ie: more to the left of the array as shown) it is than the others.
		Coordinate sum = new Coordinate(0,0);
		for(int i=0; i<samples.length; i++)
		{
			// sampleCounter points at the oldest slot, so i = 0 is the oldest sample with weight 1
			// and the newest gets 1/n. The weights add up to (n + 1) / 2, which the sum is divided
			// by, so n equal samples come back unchanged, as does the single one Game uses.
			sum = samples[(i + sampleCounter)%samples.length].mult((samples.length-i)/(1.0*samples.length)).add(sum);
		}
		return sum.mult(2.0/(samples.length + 1));
	}
	public void offerSample(Coordinate sample)
	{
		// At most one sample is kept per msPerSample. Offers in between are dropped.
		if(System.currentTimeMillis() - lastsampletime > msPerSample)
		{
			samples[sampleCounter] = sample;
			sampleCounter++;
			sampleCounter %= samples.length;
			lastsampletime = System.currentTimeMillis();
			sampleTimes[sampleCounter] = lastsampletime;
		}
	}
}
