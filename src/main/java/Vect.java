/**
 * A three-component vector for VectOperations.
 */
public class Vect
{
	double[] components;

	public Vect(double x, double y, double z)
	{
		components = new double[] {x, y, z};
	}

	/**
	 * 0 is x, 1 is y and 2 is z.
	 */
	public double getIndex(int index)
	{
		return components[index];
	}

	public double magnitude()
	{
		return Math.sqrt(components[0] * components[0] + components[1] * components[1] + components[2] * components[2]);
	}
}
