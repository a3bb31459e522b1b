/*
 * Holds items in a fixed grid of width*height slots, filled row by row in the order add is called.
 * Neighbours are found by arithmetic on the index each item stores, where DOWN is a lower index
 * and UP a higher one.
 */
package com.welbenor.util;

import java.util.ArrayList;

public class DoublyLinkedList<T extends ListableItem> {
	ListableItem first;
	ListableItem last;
	ArrayList<T> contents;
	int width;
	int height;
	int iter;
	public static final int LEFT =0;
	public static final int RIGHT=1;
	public static final int DOWN = 2;
	public static final int UP = 3;
	
	public DoublyLinkedList(int width, int height){
		iter = 0;
		first = null;
		last = null;
		contents = new ArrayList<T>();
		for (int i=0; i< width*height;i++){
			contents.add(null);
		}
		System.out.println("DoublyLinkedList: contents size is "+ width*height);
		this.width = width;
		this.height = height;
	}
	
	public T get(int index){
		return contents.get(index);
	}
	
	/**
	 * Puts the item in the next free slot and records that slot on the item, which getIndex later
	 * reads.
	 */
	public void add(T item){
		contents.set(iter, item);
		item.setIndex(iter);
		iter++;
	}
	public void insert(T item){
		//TODO: implement
		return;
	}
	
	public void remove(T item){
		contents.set(contents.indexOf(item), null);
	}
	
	/**
	 * Gives null both when the step leaves the grid and when the neighbouring slot is empty.
	 */
	public T getLinkedItem(ListableItem item, int direction){
		T itemAtDirection = null;
		int index = -1;
		index = getIndex(item, direction);
		if (index !=-1 && contents.get(index) != null){
			itemAtDirection = contents.get(index);
		}
		
		return itemAtDirection;
	}
	
	/**
	 * Returns -1 off the grid: with width 4, index 7 going RIGHT is -1 because 7%4 is 3, the last
	 * column.
	 */
	public int getIndex(ListableItem item, int direction){
		int index = -1;
		index = item.getIndex();
		switch(direction){
		case DOWN:
			if(index - width >= 0){
				index-=width;
			}
			else{
				index = -1;
			}
			break;
		case LEFT:
			if(index%width!=0){
				index--;
			}
			else{
				index = -1;
			}
			break;
		case UP:
			if (index+width < contents.size()){
				index+=width;
			}
			else{
				index= -1;
			}
			
			break;
		case RIGHT:
			if(index%width != width-1){
				index++;
			}
			else{
				index = -1;
			}
		break;
		default:
			index = -1;
			break;
		}
		return index;
	}
	public T getItem(int index){
		return contents.get(index);
	}
	/**
	 * Row-major: with width 4, x 1 and y 2 map to slot 9.
	 */
	public T getItem(int x, int y){
		return contents.get((y*width)+x);
	}
	
	public int size(){
		return contents.size();
	}
}
