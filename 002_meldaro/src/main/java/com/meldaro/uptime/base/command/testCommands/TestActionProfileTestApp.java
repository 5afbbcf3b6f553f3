/*
 * Command-line tool that finds an action profile by exact name among all loaded profiles and
 * prints the text returned by running it. It exits with status -1 when the argument count is not
 * one or when no profile matches.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileListLoader;

import java.util.List;

public class TestActionProfileTestApp {
	
	public static void main(String[] args) {
		checkCommandLine(args);
		
		String actionProfileName = args[0];
		ActionProfile profile = getProfile(actionProfileName);
		if (profile==null) {
			System.err.println("Error: Could not find a profile named "+actionProfileName);
			System.exit(-1);
		}
		
		executeProfile(profile);
		
	}

	private static ActionProfile getProfile(String actionProfileName) {
		ActionProfileListLoader listLoader  = new ActionProfileListLoader();
		List<ActionProfile> actionProfileList = listLoader.execute();
		
		for(ActionProfile profile : actionProfileList) {
			// Names are compared case-sensitively, and the first match in list order wins.
			if (profile.getName().equals(actionProfileName)) {
				return profile;
			}
		}
		return null;
	}

	private static void executeProfile(ActionProfile profile) {
		TestProfileCommand cmd = new TestActionProfileCommand();
		// runProfile is called directly, so no parameters or communicator are involved and the
		// results go only to standard output.
		String results = cmd.runProfile(profile.getId());
		System.out.println("Running action profile test");
		System.out.println("Results: ");
		System.out.println(results);
	}

	private static void checkCommandLine(String[] args) {
		if (args.length!=1) {
			System.err.println("Usage: TestActionProfile <actionProfileName>");
			System.exit(-1);
		}
	}

}
