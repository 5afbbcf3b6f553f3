/*
 * Command-line entry point that runs one action profile, chosen by name. It requires exactly one
 * argument, finds the profile among all loaded ones, passes its id to
 * TestActionProfileCommand.runProfile and prints the text that comes back. A usage or lookup
 * failure prints to standard error and exits with status -1.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileListLoader;

import java.util.List;

public class TestActionProfileApp {

	public static void main(String[] args) {
		checkCommandLine(args);
		
		String actionProfileName = args[0];
		ActionProfile profile = getProfile(actionProfileName);
		if (profile == null) {
			System.err.println("Error: Could not find a profile named "+actionProfileName);
			System.exit(-1);
		}

		executeProfile(profile);
	}

	private static ActionProfile getProfile(String actionProfileName) {
		ActionProfileListLoader listLoader = new ActionProfileListLoader();
		List<ActionProfile> actionProfileList = listLoader.execute();
		for (ActionProfile profile : actionProfileList) {
			// The comparison is exact and case-sensitive; when names repeat, the first profile in
			// list order wins.
			if (profile.getName().equals(actionProfileName)) {
				return profile;
			}
		}
		return null;
	}

	private static void executeProfile(ActionProfile profile) {
		TestProfileCommand cmd = new TestActionProfileCommand();
		// runProfile is called directly, skipping execute, so no profile_id parameter or
		// communicator is needed.
		String results = cmd.runProfile(profile.getId());
		
		System.out.println("Running action profile test");
		System.out.println("Results: ");
		System.out.println(results);
	}

	private static void checkCommandLine(String[] args) {
		if (args.length != 1) {
			System.err.println("Usage: TestActionProfile <actionProfileName>");
			System.exit(-1);
		}
	}
}
