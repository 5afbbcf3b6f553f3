/*
 * Checks that ErdcBaseMap returns the mapped platform for known ids, and returns null both for a
 * null id and for an id absent from the map.
 */
package com.meldaro.uptime.guisupport;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class ErdcBaseMapTest extends TestCase {

	public void testGetPlatform() {
		Map<Long, String> m = new HashMap<Long, String>();
		m.put(3L, "Linux");
		m.put(5L, "Windows");
		
		ErdcBaseMap map = new ErdcBaseMap(m);

		assertEquals("Linux", map.getPlatform(3L));
		assertEquals("Windows", map.getPlatform(5L));
		assertNull(map.getPlatform(null));
		assertNull(map.getPlatform(7L));
	}
}
