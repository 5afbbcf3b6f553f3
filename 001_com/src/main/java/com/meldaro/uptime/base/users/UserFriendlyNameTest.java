/*
 * Covers each mix of null, empty and filled first and last names, and shows that null and "" are
 * treated the same.
 */
package com.meldaro.uptime.base.users;

import junit.framework.TestCase;

public class UserFriendlyNameTest extends TestCase {

	public void testFrom() {
		assertEquals("(bobj)", UserFriendlyName.from("bobj", null, null));
		assertEquals("(bobj)", UserFriendlyName.from("bobj", "", ""));

		// from takes the first name before the last name, so this case has only a last name.
		assertEquals("Jones (bobj)", UserFriendlyName.from("bobj", null, "Jones"));
		assertEquals("Jones (bobj)", UserFriendlyName.from("bobj", "", "Jones"));

		assertEquals("Bob (bobj)", UserFriendlyName.from("bobj", "Bob", null));
		assertEquals("Bob (bobj)", UserFriendlyName.from("bobj", "Bob", ""));

		assertEquals("Jones, Bob (bobj)", UserFriendlyName.from("bobj", "Bob", "Jones"));
	}

}
