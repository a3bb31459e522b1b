/*
 * Tracks items by numeric ranges, stored as start and end markers in one list sorted by position,
 * plus a map from each item to its two markers. add places both markers in order, remove finds
 * them through the map, and rangesAt scans the markers below a cutoff to find which items' ranges
 * cover it.
 */
package com.welbenor.datastruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

class RangeList<T> {
	
	LinkedList<RangeListElement<T>> elements = new LinkedList<RangeListElement<T>>();
	HashMap<T, RangeListElement<T>[]> elementMap = new HashMap<T, RangeListElement<T>[]>();
	
	public RangeList() {}
	
	/**
	 * Return what ranges are at the given cutoff position.
	 * A range is said to be "at" this position if range minimum < cutoffPosition <= range maximum.
	 * 
	 * E.g. a range of 4 units that starts at 1 is at the position 5 but not at 1.
	 * */
	public ArrayList<T> rangesAt(double cutoffPosition){
		ArrayList<T> rangesAt = new ArrayList<T>();
		HashMap<T, RangeListElement<T>> map = new HashMap<T, RangeListElement<T>>();
		
		ListIterator<RangeListElement<T>> it = elements.listIterator(0);
		boolean done = false;
		
		// Each marker below the cutoff toggles its item, so items whose start alone was seen
		// remain: a range from 1 to 5 is found at cutoff 5 but not at 6, where its end also
		// toggles it out.
		while (it.hasNext() && !done){
			RangeListElement<T> e = it.next();
			if (e.position() < cutoffPosition){
				if ( map.get(e.elem()) == null ){
					map.put(e.elem(), e);
				}
				else {
					map.remove(e.elem());
				}
			}
			else{
				done = true;
			}
		}
		
		for (T elem : map.keySet()){
			rangesAt.add(elem);
		}
		
		return rangesAt;
	}
	
	public boolean remove(T t){
		boolean isRemoved = false;
		if (elementMap.get(t) != null){
			isRemoved = true;
			RangeListElement<T>[] holder = elementMap.remove(t);
			elements.remove(holder[0]);
			elements.remove(holder[1]);
		}
		return isRemoved;
	}
	
	public void add(T t, double min, double range){
		if (range >= 0){
			if (elementMap.get(t) == null){
				RangeListElement<T>[] holder = new RangeListElement[]{new RangeListElement<T>(t, min), new RangeListElement<T>(t, min + (range))};
				elementMap.put(t, holder);
				
				ListIterator<RangeListElement<T>> it = elements.listIterator(0);
				int layer = 0;
				RangeListElement<T> next = null;
				while (it.hasNext() && layer < holder.length){
					next = it.next();
					// Strict > places a new marker after existing ones at the same position; after
					// inserting, the cursor sits before next, which the following step compares
					// against the end position.
					if (next.position() > holder[layer].position()){
						it.previous();
						it.add(holder[layer]);
						layer++;
					}
				}
				while (layer < holder.length){
					elements.add(holder[layer]);
					layer++;
				}
			}
		}
		else{
			throw new IllegalArgumentException("Range given was negative. RangeList requires positive values for ranges.");
		}
	}
}
