/*
 * Subclasses supply only getKey; every read and write goes through one ConcurrentHashMap, and
 * master data empties it with clear before refilling it through addAll, which sends each record
 * through put.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records of one kind kept under their key (getKey); a record replaces the one of the same key.
 */
public abstract class KeyedCache<V> implements DataCache {

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	protected final Map<String, V> map = new ConcurrentHashMap<String, V>();

	protected abstract String getKey(V vo);

	public V get(String key) {
		// ConcurrentHashMap rejects null keys, so a null key answers null here instead of
		// throwing.
		return key == null ? null : map.get(key);
	}

	public void put(V vo) {
		map.put(getKey(vo), vo);
	}

	public V remove(String key) {
		return map.remove(key);
	}

	public List<V> getAll() {
		return new ArrayList<V>(map.values());
	}

	public Set<String> getKeySet() {
		// A live view of the map, not a copy as getAll gives.
		return map.keySet();
	}

	public int size() {
		return map.size();
	}

	public void clear() {
		map.clear();
	}

	@SuppressWarnings("unchecked")
	public void addAll(List<?> vos) {
		for (Object vo : vos) {
			put((V) vo);
		}
	}
}
