/*
 * Keeps a quadtree over a fixed rectangle for broad-phase collision, where each added object
 * enters the tree as four corner wrappers of its bounding square. Current leaves are held in a map
 * keyed by each node's string form, kept up to date through addLeaf and removeLeaf. refresh walks
 * a snapshot of those leaves and hands every wrapper back to its leaf, and getCollidablePairs
 * returns each leaf's contents as one candidate group.
 */
package com.welbenor.phys;

import com.welbenor.datastruct.Coordinate;

import java.util.HashMap;
import java.util.Random;

//Quadtree for broad-phase collision. Leaves are tracked by their node's string form.
public class CollisionQuadTree {

	TreeNode root;
	/**
	 * Maps each added object to its four corner wrappers, so contains is a single map lookup.
	 */
	HashMap<PhysObject, PhysObjectWrapper[]> objects;
	/**
	 * Keyed by toString, so adding a leaf whose string equals a stored one replaces that entry.
	 */
	HashMap<String, TreeNode> leaves;
	int numObjects = 0;
	
	
	//Timing test for building and refreshing the tree.
	public static void main(String[] args) {
		int testSize = 10000;
		int refreshDuration = 100;
		
		Random rand = new Random(0);
		System.out.println("~~~*~*~*~CollisionQuadtree Test~*~*~*~~");
		CollisionQuadTree test = new CollisionQuadTree(8, 10, new Coordinate(-2048.0, -2048.0), new Coordinate(2048.0, 2048.0));
		
		for(int i = 0; i < testSize; i++) {
			// Points fall in [-1024, 1024) on each axis, inside the ±2048 bounds; nextDouble 0.75
			// gives 0.25 * 2048 = 512.
			double x = (rand.nextDouble()-.5)*2048.0;
			double y = (rand.nextDouble()-.5)*2048.0;
			test.add(new PhysObject(new Coordinate(x, y)));
		}
		
		double dThen = System.nanoTime();
		System.out.println("Building tree...");
		dThen = System.nanoTime();
		// Only this second build, with fresh random points, is timed.
		test = new CollisionQuadTree(8, 10, new Coordinate(-2048.0, -2048.0), new Coordinate(2048.0, 2048.0));
		for(int i = 0; i < testSize; i++) {
			double x = (rand.nextDouble()-.5)*2048.0;
			double y = (rand.nextDouble()-.5)*2048.0;
			test.add(new PhysObject(new Coordinate(x, y)));
		}
		System.out.println(" tree completed in " + (System.nanoTime() - dThen)/1000000 + "ms");
		
		System.out.println("Refreshing......." + refreshDuration + " times.");
		for(int i = 0; i < refreshDuration; i++) {
			System.out.print(" refresh " + i + ": ");
			dThen = System.nanoTime();
			test.refresh();
			System.out.println((System.nanoTime() - dThen)/1000000 + "ms");
		}
	}
	
	public CollisionQuadTree(int depth, int maxObjects, Coordinate tl, Coordinate br) {
		// The root starts as the only leaf and is registered under its string form.
		root = new TreeNode(this, null, depth, maxObjects, tl, br, (byte)-1);
		objects = new HashMap<>(1024);
		leaves = new HashMap<>(512);
		leaves.put(root.toString(), root);
	}
	
	public PhysObject[][] getCollidablePairs() {
		// Each leaf gives one row of objects; this method pairs no objects across rows.
		TreeNode[] leaves = getLeaves();
		PhysObject[][] ret = new PhysObject[leaves.length][];
		int total = 0;
		for(int i = 0; i < leaves.length; i++) {
			ret[i] = leaves[i].getContents().toArray(new PhysObject[leaves[i].getContents().size()]);
			total += ret[i].length;
		}
		return ret;
	}

	public void refresh() {
		// Copied to an array first so the loop works over the leaves present when refresh starts.
		TreeNode[] refreshLeaves = leaves.values().toArray(new TreeNode[leaves.values().size()]);
		double tt = 0;
		for(int i = 0; i < refreshLeaves.length; i++) {
			double t1 = System.nanoTime();
			PhysObjectWrapper[][] wr = refreshLeaves[i].getWrappers();
			tt += System.nanoTime() - t1;
			for(int j = 0; j < wr.length; j++) {
				// Each wrapper row has four slots, and null slots are skipped.
				for(int r = 0; r < 4; r++)
					if(wr[j][r] != null)
						refreshLeaves[i].refresh(wr[j][r]);
			}
		}
		// Prints only the time spent in getWrappers, in milliseconds.
		System.out.println("'" + tt/1e6 + "'");
	}
	
	public void add(PhysObject obj) {
		numObjects++;
		//One wrapper per corner of the object's bounding square.
		PhysObjectWrapper[] wr = new PhysObjectWrapper[4];
		// Offsets come from the radius: radius 3 gives (-3,-3), (-3,3), (3,-3) and (3,3) for
		// indices 0 to 3.
		wr[0] = new PhysObjectWrapper(obj, new Coordinate(-obj.getRadius(), -obj.getRadius()), 0);
		wr[1] = new PhysObjectWrapper(obj, new Coordinate(-obj.getRadius(), obj.getRadius()), 1);
		wr[2] = new PhysObjectWrapper(obj, new Coordinate(obj.getRadius(), -obj.getRadius()), 2);
		wr[3] = new PhysObjectWrapper(obj, new Coordinate(obj.getRadius(), obj.getRadius()), 3);
		for(int i = 0; i < wr.length; i++)
			root.add(wr[i]);
		objects.put(obj, wr);
	}
	
	protected void add(PhysObjectWrapper obj) {
		root.add(obj);
	}
	
	public void remove(PhysObject obj) {
		numObjects--;
		root.delete(obj);
		objects.remove(obj);
	}
	
	protected void remove(PhysObjectWrapper obj) {
		root.remove(obj);
	}
	
	public void removeLeaf(TreeNode leaf) {
		// The root is never dropped from the leaf map.
		if(root != leaf)
			leaves.remove(leaf.toString());
	}
	
	public void addLeaf(TreeNode leaf) {
		leaves.put(leaf.toString(), leaf);
	}
	
	public TreeNode[] getLeaves() {
		return leaves.values().toArray(new TreeNode[leaves.values().size()]);
	}
	
	public boolean contains(PhysObject obj) {
		return objects.get(obj) != null;
	}
}
