/*
 * Reports the usernames in the non-canonical list that are absent from the canonical list, keeping
 * their order and any duplicates.
 */
package com.meldaro.uptime.base.users;

import java.util.ArrayList;
import java.util.List;

public class UsernameListComparer {

	private List<String> canonical;

	private List<String> nonCanonical;
	
	public UsernameListComparer(List<String> canonical, List<String> nonCanonical) {
		this.canonical = canonical;
		this.nonCanonical = nonCanonical;
	}
	
	/**
	 * Both lists are held by reference, so contents added after construction count on the next
	 * call.
	 */
	public List<String> extraneousUsernames() {
		List<String> extraneousUsernames = new ArrayList<String>();
		
		for(String username : nonCanonical) {
			if (!canonical.contains(username)) {
				extraneousUsernames.add(username);
			}
		}
		
		return extraneousUsernames;
	}
}
