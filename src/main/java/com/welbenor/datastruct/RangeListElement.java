/*
 * Pairs an item with one position, acting as a start or end marker in RangeList.
 */
package com.welbenor.datastruct;

class RangeListElement<T> {
	T elem;
	double position;
	public RangeListElement(T elem, double position){
		this.elem = elem;
		this.position = position;
	}
	public double position(){
		return position;
	}
	public T elem(){
		return elem;
	}
}
