/*
 * JUnit checks that the top list returns pairs highest value first, stops at the requested count
 * or at the number added, and keeps pairs whose values tie.
 */
package com.meldaro.uptime.base.util.top10;

import java.util.List;

import junit.framework.TestCase;

public class TopSizedListTest extends TestCase {

	private TopSizedList<String> topSizedList;
	
	@Override
	protected void setUp() throws Exception {
		// A fresh list per test holds five fruits valued 1 to 5, so the ranked order is
		// grapefruit, pear, watermelon, oranges, apples.
		topSizedList = new TopSizedList<String>();
		
		add("apples", 1);
		add("oranges", 2);
		add("watermelon", 3);
		add("pear", 4);
		add("grapefruit", 5);
	}

	public void testFewElements() {
		List<HigherValueFirstPair<String>> top = topSizedList.getTop(3);
		assertEquals(3, top.size());

		HigherValueFirstPair largest = top.get(0);
		assertElement(largest, "grapefruit", 5);

		// getTop(3) yields values 5, 4, 3, so the last of three is watermelon.
		HigherValueFirstPair smallest = top.get(2);
		assertElement(smallest, "watermelon", 3);
	}

	public void testMoreThanAdded() {
		List<HigherValueFirstPair<String>> top = topSizedList.getTop(100);
		assertEquals(5, top.size());

		HigherValueFirstPair largest = top.get(0);
		assertElement(largest, "grapefruit", 5);

		HigherValueFirstPair smallest = top.get(4);
		assertElement(smallest, "apples", 1);
	}

	public void testElementsWithSameValueStayWithinList() {
		add("passionfruit", 99);
		add("pomegrante", 99);

		List<HigherValueFirstPair<String>> top = topSizedList.getTop(100);

		// Five fixture pairs plus two tied at 99 gives seven; no tie is dropped.
		assertEquals(7, top.size());
	}

	private void assertElement(HigherValueFirstPair largest, String expectedKey, int expectedValue) {
		assertEquals(expectedKey, largest.key);
		assertEquals(Integer.valueOf(expectedValue), largest.value);
	}

	private void add(String key, Number value) {
		topSizedList.add(key, value);
	}
}
