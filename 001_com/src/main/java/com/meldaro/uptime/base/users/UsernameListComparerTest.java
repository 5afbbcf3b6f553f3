/*
 * Tests the comparer with lists that are filled only after the comparer has been constructed. Each
 * test fills both lists, runs one comparison and inspects the names reported as extraneous.
 */
package com.meldaro.uptime.base.users;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class UsernameListComparerTest extends TestCase {

	private List<String> canonical;
	private List<String> nonCanonical;
	private UsernameListComparer comparer;
	private List<String> extraneous;

	@Override
	public void setUp() {
		canonical = new ArrayList<String>();
		nonCanonical = new ArrayList<String>();
		// The comparer is built before the lists are filled; this works because its constructor
		// stores these same list objects.
		comparer = new UsernameListComparer(canonical, nonCanonical);
	}
	
	public void testNoExtraneousUsernames() {
		addTo(canonical, "Bob Jones", "username", "slenny");
		addTo(nonCanonical, "Bob Jones", "username", "slenny");

		compare();
		
		assertTrue(extraneous.isEmpty());
	}

	public void testExtraneousUsernames() {
		addTo(canonical, "Bob Jones", "username", "slenny");
		// "Bob Jones" appears in both lists, so only "Alan Pemberfield" and "uster" should be
		// reported.
		addTo(nonCanonical, "Alan Pemberfield", "Bob Jones", "uster");

		compare();

		assertTrue(extraneous.size() == 2);
		assertTrue(extraneous.contains("Alan Pemberfield"));
		assertTrue(extraneous.contains("uster"));
	}

	
	private void addTo(List<String> list, String... usernames){
		for(String username : usernames) {
			list.add(username);
		}
	}
	
	private void compare() {
		extraneous = comparer.extraneousUsernames();		
	}
}
