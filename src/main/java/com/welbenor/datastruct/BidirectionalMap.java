/*
 * Keeps keys and values paired one-to-one in two hash maps, one for each direction, so a key can
 * be found from its value as fast as a value from its key. put, putAll, remove and clear change
 * both maps together, and put first evicts any pair that shares the new key or value. The other
 * Map methods answer from the key-to-value map alone.
 */
package com.welbenor.datastruct;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BidirectionalMap<K, V> implements Map {

	/**
	 * Holds the same pairs as valKeyMap, reversed.
	 */
	HashMap<K, V> keyValMap = new HashMap<K, V>();
	HashMap<V, K> valKeyMap = new HashMap<V, K>();
	
	public BidirectionalMap(){
		
	}
	
	public void clear(){
		keyValMap.clear();
		valKeyMap.clear();
	}
	
	public boolean containsKey(Object key) {
		return keyValMap.get(key) != null;
	}

	public boolean containsValue(Object value) {
		return valKeyMap.get(value) != null;
	}

	public Set<Map.Entry<K, V>> entrySet() {
		return keyValMap.entrySet();
	}

	public boolean equals(Object o) {
		return this == o;
	}

	public V get(Object key) {
		return keyValMap.get(key);
	}
	public V getByKey(Object key){
		return keyValMap.get(key);
	}
	public K getByVal(Object value){
		return valKeyMap.get(value);
	}

	public int hashCode() {
		return keyValMap.hashCode();
	}

	public boolean isEmpty() {
		return keyValMap.isEmpty() && valKeyMap.isEmpty();
	}

	public Set<K> keySet() {
		return keyValMap.keySet();
	}

	/**
	 * Drops the old pairs of this key and of this value first. Returns the value just stored, not
	 * the one it replaced.
	 */
	public V put(Object key, Object value) {
		remove(key);
		// Example: with a↔1 and b↔2, put(a, 2) removes a↔1, then b↔2, leaving only a↔2.
		if (valKeyMap.containsKey(value)){
			remove(valKeyMap.get(value));
		}
		keyValMap.put((K)key, (V) value);
		valKeyMap.put((V) value, (K) key);
		return (V)value;
	}

	public void putAll(Map t) {
		for (Object entry : t.entrySet()){
			put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
		}
	}

	public V remove(Object key) {
		Object value = keyValMap.remove(key);
		if (value != null){
			valKeyMap.remove(value);
		}
		return (V) value;
	}

	public int size() {
		return keyValMap.size();
	}

	public Collection<V> values() {
		return keyValMap.values();
	}

}
