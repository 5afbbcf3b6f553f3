/*
 * Unit tests for EntitiesToCatchUpFinder that feed it five per-data-center lists of stub records,
 * each stub giving a fixed isDbLinkValid answer, and check what verify and noUnverifiedEntities
 * return. The tests show that verify keeps at most one valid record per list, skips invalid
 * records ahead of a valid one, and returns an empty list when nothing is valid.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class EntitiesToCatchUpFinderTest extends TestCase {

	private EntitiesToCatchUpFinder finder;
	private ArrayList<List<CatchUpRecord>> unverifiedListPerDataCenter;
	
	/**
	 * Runs before each test, so every test starts with five empty lists at indexes 0 to 4; the
	 * helpers index this outer list directly, so an index above 4 would throw
	 * IndexOutOfBoundsException.
	 */
	protected void setUp() throws Exception {
		this.finder = new EntitiesToCatchUpFinder();
		this.unverifiedListPerDataCenter = new ArrayList<List<CatchUpRecord>>();
		unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
		unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
		unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
		unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
		unverifiedListPerDataCenter.add(new ArrayList<CatchUpRecord>());
	}

	public void testVerifyEmptyList() {
		List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
		assertTrue(verifiedList.isEmpty());
	}
	
	public void testNoUnverifiedEntities() {
		assertTrue(finder.noUnverifiedEntities(unverifiedListPerDataCenter));
		
		addValidEntityToDataCenter(3);
		assertFalse(finder.noUnverifiedEntities(unverifiedListPerDataCenter));
	}
	
	public void testVerifyOneValidItem() {
		addValidEntityToDataCenter(1);
		List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
		assertFalse(verifiedList.isEmpty());
		assertEquals(1, verifiedList.size());
	}
	
	/**
	 * Two valid records in each of lists 1, 2 and 3 give 3 results, not 6, so only one valid
	 * record per data center survives.
	 */
	public void testMaxValidIsOnePerDataCenter() {
		addValidEntityToDataCenter(1);
		addValidEntityToDataCenter(1);
		addValidEntityToDataCenter(2);
		addValidEntityToDataCenter(2);
		addValidEntityToDataCenter(3);
		addValidEntityToDataCenter(3);
		
		List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
		assertEquals(3, verifiedList.size());
	}
	
	public void testAllInvalid() {
		addInvalidEntityToDataCenter(1);
		addInvalidEntityToDataCenter(2);
		addInvalidEntityToDataCenter(3);
		
		List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
		assertTrue(verifiedList.isEmpty());
	}
	
	/**
	 * Lists 1 and 2 each hold an invalid record before a valid one, and list 3 holds only invalid
	 * ones, giving 2 results; an invalid first entry does not stop the valid one behind it.
	 */
	public void testMixOfInvalidAndValid() {
		addInvalidEntityToDataCenter(1);
		addValidEntityToDataCenter(1);
		addInvalidEntityToDataCenter(2);
		addValidEntityToDataCenter(2);
		addInvalidEntityToDataCenter(3);
		addInvalidEntityToDataCenter(3);
		
		List<CatchUpRecord> verifiedList = finder.verify(unverifiedListPerDataCenter);
		assertEquals(2, verifiedList.size());
	}
	
	private void addValidEntityToDataCenter(int i) {
		List<CatchUpRecord> list = getListForDataCenter(i);
		list.add(new ValidCatchUpRecord());
	}

	private void addInvalidEntityToDataCenter(int i) {
		List<CatchUpRecord> list = getListForDataCenter(i);
		list.add(new InvalidCatchUpRecord());
	}

	private List<CatchUpRecord> getListForDataCenter(int i) {
		return unverifiedListPerDataCenter.get(i);
	}
	
	/**
	 * Stub whose link check returns true whatever session is passed.
	 */
	private class ValidCatchUpRecord extends CatchUpRecord {
		
		public boolean isDbLinkValid(Session session) {
			return true;
		}
		
	}
	
	private class InvalidCatchUpRecord extends CatchUpRecord {
		
		public boolean isDbLinkValid(Session session) {
			return false;
		}
		
	}

}
