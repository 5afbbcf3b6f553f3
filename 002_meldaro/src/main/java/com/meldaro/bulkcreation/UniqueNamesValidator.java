/*
 * Rejects a system when its hostname or display name repeats one already seen, ignoring case, and
 * records an error for each repeat. Both names are remembered even when rejected, so the first
 * occurrence wins and later duplicates are refused.
 */
package com.meldaro.bulkcreation;

import java.util.HashSet;
import java.util.Set;

public class UniqueNamesValidator extends SystemNameValidator {
	
	private final Set<String> takenHostnames = new HashSet<String>();
	private final Set<String> takenDisplayNames = new HashSet<String>();

	@Override
	public boolean isUnique(String hostname, String displayName) {
		boolean hostnameTaken = isTaken( takenHostnames, hostname );
		boolean displayNameTaken = isTaken( takenDisplayNames, displayName );
		
		// Names are recorded after both checks, so a system whose hostname equals its own display
		// name is not flagged against itself.
		add( takenHostnames, hostname );
		add( takenDisplayNames, displayName );
		return !hostnameTaken && !displayNameTaken;
	}
	
	private boolean isTaken( Set<String> takenNames, String name ) {
		boolean taken = takenNames.contains(normalize(name));
		if(taken) { 
			addError( name + " has already been encountered \n");
		}
		return taken;
	}
	
	private void add( Set<String> takeNames, String name ) {
		takeNames.add( normalize(name) );
	}
	
	private String normalize( String name ) {
		return name.toLowerCase();
	}


}
