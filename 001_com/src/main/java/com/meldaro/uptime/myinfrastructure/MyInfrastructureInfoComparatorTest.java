/*
 * Tests MyInfrastructureInfoComparator on EntityItem names: a null name orders before an empty
 * one, case is ignored, and sorting gives case-insensitive alphabetical order.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.ArrayList;
import java.util.Collections;

import junit.framework.TestCase;

public class MyInfrastructureInfoComparatorTest extends TestCase {

	private MyInfrastructureInfoComparator c;
	private EntityItem o1;
	private EntityItem o2;

	@Override
	protected void setUp() throws Exception {
		c = new MyInfrastructureInfoComparator();
		o1 = new EntityItem();
		o2 = new EntityItem();
	}

	public void testCompare() {
		// Two items with unset names compare equal.
		assertEquals(0, c.compare(o1, o2));
		o1.setName("");
		// An empty name sorts after a null name.
		assertTrue(c.compare(o1, o2) > 0);
		o1.setName(null);
		o2.setName("");
		// The same rule holds with the sides swapped, so null sits below the empty string both
		// ways.
		assertTrue(c.compare(o1, o2) < 0);
	}

	public void testAlphaCompare() {
		o1.setName("a");
		o2.setName("a");
		assertTrue(c.compare(o1, o2) == 0);
		o1.setName("a");
		o2.setName("A");
		assertTrue(c.compare(o1, o2) == 0);
		o1.setName("B");
		o2.setName("a");
		assertTrue(c.compare(o1, o2) > 0);
		o1.setName("a");
		o2.setName("b");
		assertTrue(c.compare(o1, o2) < 0);
		o1.setName("ZZZ");
		o2.setName("zzz");
		assertTrue(c.compare(o1, o2) == 0);
		o1.setName("zzz");
		o2.setName("ZZZ");
		assertTrue(c.compare(o1, o2) == 0);
	}
	/**
	 * Input C, a, d, B must come out as a, B, C, d; a case-sensitive sort would put B and C before
	 * a.
	 */
	public void testListSorts() {
		ArrayList<EntityItem> list = new ArrayList<EntityItem>();
		list.add(entity("C"));
		list.add(entity("a"));
		list.add(entity("d"));
		list.add(entity("B"));
		
		Collections.sort(list, c);
		assertEquals("a", list.get(0).getName());
		assertEquals("B", list.get(1).getName());
		assertEquals("C", list.get(2).getName());
		assertEquals("d", list.get(3).getName());
	}

	private EntityItem entity(String string) {
		EntityItem e = new EntityItem();
		e.setName(string);
		return e;
	}

}
