package com.welbenor.util;

/**
 * An item of a DoublyLinkedList. The list stores the item's slot in it, and finds its neighbours
 * from that slot.
 */
public interface ListableItem {
	public int getIndex();
	public void setIndex(int index);
}
