/*
 * A small least-recently-used map, safe to share between threads. Once full, a put drops the
 * entry used longest ago. A size of 0 or less gives the default of 16 entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryCache {
	private final Map<String, Object> map;

	public MemoryCache(int size) {
		final int maxSize = size > 0 ? size : 16;
		map = new LinkedHashMap<String, Object>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
				return size() > maxSize;
			}
		};
	}

	public synchronized Object get(String key) {
		return map.get(key);
	}

	public synchronized void put(String key, Object value) {
		map.put(key, value);
	}
}
