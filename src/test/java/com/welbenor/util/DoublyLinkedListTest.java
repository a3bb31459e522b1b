/*
 * Fills a 3-wide, 2-high DoublyLinkedList with Cells, whose index the list sets. It then checks
 * that getLinkedItem finds grid neighbours and gives null past an edge or after a removal.
 */
package com.welbenor.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DoublyLinkedListTest {

	static class Cell implements ListableItem {
		/**
		 * -1 marks a Cell before the list gives it an index.
		 */
		int index = -1;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	@Test
	void itemsFindTheirGridNeighbours() {
		DoublyLinkedList<Cell> grid = new DoublyLinkedList<>(3, 2);
		Cell[] cells = new Cell[6];
		for (int i = 0; i < cells.length; i++)
			grid.add(cells[i] = new Cell());
		// Indices follow insertion order, so cells[4] is at column 1 of row 1.
		assertEquals(4, cells[4].getIndex());
		assertSame(cells[3], grid.getLinkedItem(cells[4], DoublyLinkedList.LEFT));
		assertSame(cells[5], grid.getLinkedItem(cells[4], DoublyLinkedList.RIGHT));
		// Down is index minus the width: 4 - 3 = 1. Up from 1 is 1 + 3 = 4.
		assertSame(cells[1], grid.getLinkedItem(cells[4], DoublyLinkedList.DOWN));
		assertSame(cells[4], grid.getLinkedItem(cells[1], DoublyLinkedList.UP));
		// grid edges and removed items give null
		assertNull(grid.getLinkedItem(cells[3], DoublyLinkedList.LEFT));
		assertNull(grid.getLinkedItem(cells[5], DoublyLinkedList.RIGHT));
		// Row 1 is the top of two rows, so nothing lies above index 4.
		assertNull(grid.getLinkedItem(cells[4], DoublyLinkedList.UP));
		grid.remove(cells[5]);
		assertNull(grid.getLinkedItem(cells[4], DoublyLinkedList.RIGHT));
	}
}
