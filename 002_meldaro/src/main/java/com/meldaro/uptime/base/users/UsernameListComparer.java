/*
 * Returns the usernames in nonCanonical that canonical lacks, keeping nonCanonical order and
 * repeats. Matching is exact and case-sensitive via String.equals. For example, canonical [a, b]
 * with nonCanonical [b, c, c] gives [c, c].
 */
package com.meldaro.uptime.base.users;

import java.util.ArrayList;
import java.util.List;

public class UsernameListComparer {
	
	private final List<String> canonical;
	private final List<String> nonCanonical;

	public UsernameListComparer(List<String> canonical, List<String> nonCanonical) {
		this.canonical = canonical;
		this.nonCanonical = nonCanonical;
	}
	
	public List<String> extraneousUsernames() {
		List<String> extraneousUsernames = new ArrayList<String>();
		
		for (String username: nonCanonical) {
			if (!canonical.contains(username)) {
				extraneousUsernames.add(username);
			}
		}
		
		return extraneousUsernames;
	}
}
