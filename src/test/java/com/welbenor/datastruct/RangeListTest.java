/*
 * Checks RangeList.rangesAt against four overlapping ranges that are added out of start order,
 * probing inside, near the ends and past every range.
 */
package com.welbenor.datastruct;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RangeListTest
{
	/** Ranges added in any order each end where they should, the first one included. */
	@Test
	void rangesAtFindsOnlyTheRangesCoveringThePosition()
	{
		RangeList<String> list = new RangeList<String>();
		// The third argument acts as a length: d at 1 with 8 covers 1 to 9, so it counts at 5.5
		// but not at 9.5, while a reaches 10.
		list.add("a", 0, 10);
		list.add("b", 2, 2);
		list.add("c", 5, 1);
		list.add("d", 1, 8);
		assertEquals(Set.of("a", "b", "d"), new HashSet<String>(list.rangesAt(3)));
		assertEquals(Set.of("a", "c", "d"), new HashSet<String>(list.rangesAt(5.5)));
		assertEquals(Set.of("a"), new HashSet<String>(list.rangesAt(9.5)));
		assertEquals(Set.of(), new HashSet<String>(list.rangesAt(11)));
	}
}
