/*
 * Checks VectOperations on small three-component vectors: a cross product and its length, a dot
 * product (1·4 + 2·5 + 3·6 = 32) and an obtuse angle.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VectOperationsTest {

	@Test
	void productsAndAngle() {
		Vect x = new Vect(2, 0, 0), y = new Vect(0, 3, 0);
		// (2,0,0) × (0,3,0) has only a z part, 2·3 = 6, which is also its magnitude.
		Vect z = VectOperations.crossProd(x, y);
		assertArrayEquals(new double[] {0, 0, 6}, new double[] {z.getIndex(0), z.getIndex(1), z.getIndex(2)});
		assertEquals(6, z.magnitude());
		assertEquals(32, VectOperations.dotProd(new Vect(1, 2, 3), new Vect(4, 5, 6)));
		// Negating the cosine of pi/6 puts this unit vector at 5pi/6 from the x axis.
		Vect obtuse = new Vect(-Math.cos(Math.PI / 6), Math.sin(Math.PI / 6), 0);
		assertEquals(5 * Math.PI / 6, VectOperations.angleBetween(new Vect(1, 0, 0), obtuse), 1e-9);
	}
}
