package com.welbenor.phys;

import com.welbenor.datastruct.Coordinate;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A node of CollisionQuadTree. A leaf holds the wrappers inside its bounds in rows, one row per
 * object with a slot for each of its four corners. Once a leaf holds more than maxObjects objects
 * and depth remains, it splits into four children by quadrant and hands its wrappers down to them.
 */
public class TreeNode {
	CollisionQuadTree tree;
	/**
	 * null while this node is a leaf. Quadrants are numbered like the corners: +2 for the right
	 * half, +1 for the bottom half.
	 */
	TreeNode[] children = null;
	int depth;
	int maxObjects;
	Coordinate topLeft;
	Coordinate bottomRight;
	Coordinate center;
	/**
	 * The quadrants from the root down to this node, e.g. "-1.3.0". Unique in the tree and never
	 * changed, since the tree keys its leaves by it.
	 */
	String name;
	LinkedHashMap<PhysObject, PhysObjectWrapper[]> contents = new LinkedHashMap<>();
	
	public TreeNode(CollisionQuadTree tree, TreeNode parent, int depth, int maxObjects, Coordinate topLeft, Coordinate bottomRight, byte quadrant) {
		this.tree = tree;
		this.depth = depth;
		this.maxObjects = maxObjects;
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
		center = topLeft.add(bottomRight).mult(0.5);
		name = (parent == null ? "" : parent.toString() + ".") + quadrant;
	}
	
	public void add(PhysObjectWrapper wrapper) {
		if(children != null)
			children[quadrantOf(wrapper.getPosition())].add(wrapper);
		else {
			PhysObjectWrapper[] row = contents.get(wrapper.getObject());
			if(row == null) {
				row = new PhysObjectWrapper[4];
				contents.put(wrapper.getObject(), row);
			}
			row[wrapper.getCorner()] = wrapper;
			if(contents.size() > maxObjects && depth > 0)
				split();
		}
	}
	
	/**
	 * Finds the leaf by the wrapper's current position, so call it before the object moves away.
	 */
	public void remove(PhysObjectWrapper wrapper) {
		if(children != null)
			children[quadrantOf(wrapper.getPosition())].remove(wrapper);
		else {
			PhysObjectWrapper[] row = contents.get(wrapper.getObject());
			if(row != null) {
				row[wrapper.getCorner()] = null;
				if(row[0] == null && row[1] == null && row[2] == null && row[3] == null)
					contents.remove(wrapper.getObject());
			}
		}
	}
	
	/**
	 * Called on the leaf holding the wrapper. A wrapper that has left this node's bounds is taken
	 * out and added again from the root.
	 */
	public void refresh(PhysObjectWrapper wrapper) {
		if(!contains(wrapper.getPosition())) {
			remove(wrapper);
			tree.add(wrapper);
		}
	}
	
	/**
	 * Takes every wrapper of obj out of this node and all below it, wherever the object now is.
	 */
	public void delete(PhysObject obj) {
		if(children != null)
			for(int i = 0; i < children.length; i++)
				children[i].delete(obj);
		else
			contents.remove(obj);
	}
	
	/**
	 * The objects with at least one corner in this leaf. Empty once the node has split.
	 */
	public Collection<PhysObject> getContents() {
		return contents.keySet();
	}
	
	/**
	 * One row per object, four slots a row indexed by corner, null where that corner is elsewhere.
	 */
	public PhysObjectWrapper[][] getWrappers() {
		return contents.values().toArray(new PhysObjectWrapper[contents.size()][]);
	}
	
	public String toString() {
		return name;
	}
	
	private void split() {
		children = new TreeNode[4];
		for(byte q = 0; q < 4; q++) {
			Coordinate tl = new Coordinate((q & 2) == 0 ? topLeft.getX() : center.getX(), (q & 1) == 0 ? topLeft.getY() : center.getY());
			Coordinate br = new Coordinate((q & 2) == 0 ? center.getX() : bottomRight.getX(), (q & 1) == 0 ? center.getY() : bottomRight.getY());
			children[q] = new TreeNode(tree, this, depth - 1, maxObjects, tl, br, q);
			tree.addLeaf(children[q]);
		}
		tree.removeLeaf(this);
		PhysObjectWrapper[][] rows = getWrappers();
		contents.clear();
		for(int i = 0; i < rows.length; i++)
			for(int r = 0; r < 4; r++)
				if(rows[i][r] != null)
					add(rows[i][r]);
	}
	
	private int quadrantOf(Coordinate pos) {
		return (pos.getX() >= center.getX() ? 2 : 0) + (pos.getY() >= center.getY() ? 1 : 0);
	}
	
	/**
	 * Left and top edges inside, right and bottom edges outside, matching quadrantOf.
	 */
	private boolean contains(Coordinate pos) {
		return pos.getX() >= topLeft.getX() && pos.getX() < bottomRight.getX()
				&& pos.getY() >= topLeft.getY() && pos.getY() < bottomRight.getY();
	}
}
