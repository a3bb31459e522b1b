public class VectOperations
{

	public  static double dotProd(Vect vector1, Vect vector2) {
		double result = 0;
		// Only indices 0 and 1 are summed, so any third component is ignored.
		for (int i = 0; i < 2; i++) {
			result += (vector1.getIndex(i) * vector2.getIndex(i));
		}
		return (result);
	}

	public  static Vect crossProd(Vect vector1, Vect vector2) {
		double x = (vector1.getIndex(1) * vector2.getIndex(2)) - (vector1.getIndex(2) * vector2.getIndex(1));
		double y = (vector1.getIndex(2) * vector2.getIndex(0)) - (vector1.getIndex(0) * vector2.getIndex(2));
		double z = (vector1.getIndex(0) * vector2.getIndex(1)) - (vector1.getIndex(1) * vector2.getIndex(0));
		return (new Vect(x, y, z));
		
	}
	public  static double angleBetween(Vect vector1, Vect vector2){
		// asin keeps the result between 0 and π/2 radians, so 30° and 150° both give π/6. A
		// zero-length vector divides by zero.
		return Math.asin(crossProd(vector1, vector2).magnitude()/(vector1.magnitude()*vector2.magnitude()));
	}
	

}
