/*
 * Command-line counterpart for alert profiles. It loads all alert profiles, picks the first whose
 * name equals the single argument, runs it through TestAlertProfileCommand and prints the returned
 * text, which begins with that command's preface. A wrong argument count or an unknown name prints
 * to standard error and exits with -1.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileListLoader;

import java.util.List;

public class TestAlertProfileTestApp {
	
	public static void main(String[] args) {
		checkCommandLine(args);
		
		String alertProfileName = args[0];
		AlertProfile profile = getProfile(alertProfileName);
		if (profile==null) {
			System.err.println("Error: Could not find a profile named "+alertProfileName);
			System.exit(-1);
		}
		
		executeProfile(profile);
		
	}

	private static AlertProfile getProfile(String alertProfileName) {
		AlertProfileListLoader listLoader  = new AlertProfileListLoader();
		List<AlertProfile> alertProfileList = listLoader.load();
		
		for(AlertProfile profile : alertProfileList) {
			if (profile.getName().equals(alertProfileName)) {
				return profile;
			}
		}
		return null;
	}

	private static void executeProfile(AlertProfile profile) {
		TestProfileCommand cmd = new TestAlertProfileCommand();
		// The profile is executed here, before any header line is printed.
		String results = cmd.runProfile(profile.getId());
		System.out.println("Running alert profile test");
		System.out.println("Results: ");
		System.out.println(results);
	}

	private static void checkCommandLine(String[] args) {
		if (args.length!=1) {
			System.err.println("Usage: TestAlertProfile <alertProfileName>");
			System.exit(-1);
		}
	}

}
