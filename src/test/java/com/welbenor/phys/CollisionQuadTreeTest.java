/*
 * Builds a CollisionQuadTree over a 100 by 100 area and checks its leaves and its groups from
 * getCollidablePairs, the objects that share a leaf. groupsWith keeps only the groups holding one
 * object. refresh moves objects that changed position, and remove works even without it.
 */
package com.welbenor.phys;

import static org.junit.jupiter.api.Assertions.*;

import com.welbenor.datastruct.Coordinate;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CollisionQuadTreeTest {

	static List<List<PhysObject>> groupsWith(CollisionQuadTree tree, PhysObject o) {
		return Arrays.stream(tree.getCollidablePairs()).map(Arrays::asList)
				.filter(g -> g.contains(o)).collect(Collectors.toList());
	}

	@Test
	void groupsNeighboursAndFollowsMovesAndRemovals() {
		CollisionQuadTree tree = new CollisionQuadTree(2, 1, new Coordinate(0, 0), new Coordinate(100, 100));
		PhysObject a = new PhysObject(new Coordinate(20, 20));
		PhysObject b = new PhysObject(new Coordinate(22, 22));
		Coordinate cPos = new Coordinate(80, 80);
		PhysObject c = new PhysObject(cPos);
		tree.add(a);
		// One object does not split the root.
		assertEquals(1, tree.getLeaves().length);
		tree.add(b);
		tree.add(c);
		// root stays listed, its quadrant 0 split again: 1 + 3 + 4 leaves
		assertEquals(8, tree.getLeaves().length);
		assertFalse(groupsWith(tree, a).isEmpty());
		for (List<PhysObject> g : groupsWith(tree, a))
			assertTrue(g.contains(b) && !g.contains(c));
		// c at (80,80) is far from a and b, so its only group holds c alone.
		assertEquals(List.of(List.of(c)), groupsWith(tree, c));

		// The position object c was built with is changed in place. Only refresh brings the tree
		// up to date.
		cPos.setX(21);
		cPos.setY(21);
		tree.refresh();
		for (List<PhysObject> g : groupsWith(tree, c))
			assertTrue(g.containsAll(List.of(a, b)));
		// The test expects c at (21,21) to be listed in four leaves, each shared with a and b.
		assertEquals(4, groupsWith(tree, c).size());

		// removal finds every corner even after the object moved away unrefreshed
		b.getPosition().setX(90);
		// b is removed after moving to x 90 with no refresh, so its old leaves must still be
		// searched.
		tree.remove(b);
		assertTrue(groupsWith(tree, b).isEmpty());
		assertFalse(tree.contains(b));
		assertTrue(tree.contains(a));
	}

	@Test
	void splitsOnlyWhileDepthRemains() {
		// With 0 as the first argument the tree never splits, so all three objects share the
		// root's single group.
		CollisionQuadTree tree = new CollisionQuadTree(0, 1, new Coordinate(0, 0), new Coordinate(100, 100));
		for (int i = 0; i < 3; i++)
			tree.add(new PhysObject(new Coordinate(10 + 30 * i, 50)));
		assertEquals(1, tree.getLeaves().length);
		assertEquals(3, tree.getCollidablePairs()[0].length);
	}
}
