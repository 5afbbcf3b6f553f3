/*
 * Tests getNextOffset through an anonymous subclass whose start point comes from a mutable field,
 * so no session or database is needed. Each assertion adds the returned offset to the used set, so
 * repeated calls act like successive allocations.
 */
package com.meldaro.uptime.base.ems.datacenter;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class NextAvailableOffsetLoaderTest extends TestCase {
	private NextAvailableOffsetLoader loader;
	Set<Integer> currentOffsets;
	
	// default starting at number 1
	protected Integer startPoint = 1;
	
	@Override
	protected void setUp() throws Exception {
		loader = new NextAvailableOffsetLoader() {
			@Override
			protected Integer getStartPoint() {
				//this is the value which is supposed to be configurable. 
				return startPoint;
			}
		};
		// Each test starts with an empty used set.
		currentOffsets = new HashSet<Integer>();
	}
	
	public void testGetNextOffset() {
		assertNoTakenOffsets();
		assertNextOffsetIs(1);
		assertNextOffsetIs(2);
	}
	
	public void testNextOffsetFromStartPoint() {
		setNextAvailableStartPoint(33);
		assertNextOffsetIs(33);
	}
	
	public void testNextOffsetIsWrappedAround() {
		consumeOffsets(1, 10);
		consumeOffsets(500, 999);
		setNextAvailableStartPoint(700);
		// Offsets 700 to 999 and then 1 to 10 are all taken, so the wrap-around scan stops at 11.
		assertNextOffsetIs(11);
	}
	
	private void consumeOffsets(int start, int end) {
		for (int i = start; i <= end; i++) {
			currentOffsets.add(i);
		}
	}

	private void setNextAvailableStartPoint(Integer newStartPoint) {
		startPoint = newStartPoint;
	}

	public void testMaxOutOffsets() {
		assertNoTakenOffsets();
		
		// Each call takes the lowest free value, so the run returns 1 through 999 in order.
		for (int i = 1; i <= 999; i++) {
			assertNextOffsetIs(Integer.valueOf(i));
		}
		assertAllOffsetsConsumed();
		// When all 999 offsets are taken, null is returned. Adding that null to the HashSet is
		// allowed and happens after the size check.
		assertNextOffsetIs(null);
	}
	
	private void assertNextOffsetIs(Integer nextOffset) {
		Integer next = loader.getNextOffset(currentOffsets);
		// The value is added before the assertion, so a failure still leaves it counted as used.
		currentOffsets.add(next);
		assertEquals("assert next offset failed", nextOffset, next);
	}
	
	private void assertAllOffsetsConsumed() {
		assertEquals(999, currentOffsets.size());
	}
	
	private void assertNoTakenOffsets() {
		assertTrue(currentOffsets.isEmpty());
	}
	
}
