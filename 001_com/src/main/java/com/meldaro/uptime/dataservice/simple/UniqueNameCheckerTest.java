/*
 * JUnit 3 tests for UniqueNameChecker over a fixed map of two ids to two names. They cover editing
 * an item with its own, a new or a taken name, and adding an item, passed as a null id, with a
 * taken or a new name.
 */
package com.meldaro.uptime.dataservice.simple;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class UniqueNameCheckerTest extends TestCase {

	private UniqueNameChecker checker;
	private Map<Long, String> map;
	private String storedName;
	private Long storedId;
	private String anotherStoredName;
	private Long anotherStoredId;
	private String uniqueName;

	protected void setUp() throws Exception {
		checker = new UniqueNameChecker();
		storedId = 1L;
		anotherStoredId = 2L;
		uniqueName = "unique for sure";
		storedName = "first period";
		anotherStoredName = "second name";

		map = new HashMap<Long, String>();
		map.put(storedId, storedName);
		map.put(anotherStoredId, anotherStoredName);
		checker.setNameMap(map);
	}

	public void testEditWithoutChangingName() {
		assertTrue(checker.isUnique(storedId, storedName));
	}

	public void testEditWithUniqueName() {
		assertTrue(checker.isUnique(storedId, uniqueName));
	}

	public void testEditUsingAlreadyTakenName() {
		assertFalse(checker.isUnique(storedId, anotherStoredName));
	}

	/**
	 * A null id finds no stored name, so only the membership test decides, and storedName is
	 * already in the map.
	 */
	public void testAddNewUsingAlreadyTakenName() {
		assertFalse(checker.isUnique(null, storedName));
	}

	public void testAddNewUsingUniqueName() {
		assertTrue(checker.isUnique(null, uniqueName));
	}

}
