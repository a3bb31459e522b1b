package com.welbenor.datastruct;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class BidirectionalMapTest
{
	/** Both directions agree after a value moves to a new key or a key takes a new value, and putAll puts every entry. */
	@Test
	void putKeepsBothDirectionsInStep()
	{
		BidirectionalMap<String, Integer> map = new BidirectionalMap<String, Integer>();
		map.put("blue", 2);
		map.put("cyan", 2);
		assertNull(map.get("blue"));
		assertEquals("cyan", map.getByVal(2));
		map.putAll(Map.of("red", 1, "green", 3));
		assertEquals(1, map.get("red"));
		assertEquals("green", map.getByVal(3));
		assertEquals(3, map.size());
		map.put("red", 4);
		assertNull(map.getByVal(1));
		assertFalse(map.containsValue(1));
	}
}
