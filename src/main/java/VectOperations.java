/**
 * Static maths on three-component Vect values read through getIndex 0 to 2: the dot product, the
 * cross product, and the angle between two vectors in radians, taken as atan2 of the cross
 * product's magnitude and the dot product.
 */
public class VectOperations
{

	public  static double dotProd(Vect vector1, Vect vector2) {
		double result = 0;
		for (int i = 0; i < 3; i++) {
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
		return Math.atan2(crossProd(vector1, vector2).magnitude(), dotProd(vector1, vector2));
	}
	

}
