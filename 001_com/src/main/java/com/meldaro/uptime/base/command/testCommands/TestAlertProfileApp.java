/*
 * Command-line entry point that runs one alert profile, chosen by name. Exactly one argument is
 * required; the profile is found by exact name among those AlertProfileListLoader returns, and its
 * id goes to TestAlertProfileCommand.runProfile, whose text is printed. Usage and lookup failures
 * print to standard error and exit with status -1.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileListLoader;

import java.util.List;

public class TestAlertProfileApp {

	public static void main(String[] args) {
		checkCommandLine(args);
		
		String alertProfileName = args[0];
		AlertProfile profile = getProfile(alertProfileName);
		if (profile == null) {
			System.err.println("Error: Could not find a profile named "+alertProfileName);
			System.exit(-1);
		}

		executeProfile(profile);
	}

	private static AlertProfile getProfile(String alertProfileName) {
		AlertProfileListLoader listLoader = new AlertProfileListLoader();
		List<AlertProfile> alertProfileList = listLoader.load();
		for (AlertProfile profile : alertProfileList) {
			// When names repeat, the first profile in list order is used.
			if (profile.getName().equals(alertProfileName)) {
				return profile;
			}
		}
		return null;
	}

	private static void executeProfile(AlertProfile profile) {
		TestProfileCommand cmd = new TestAlertProfileCommand();
		String results = cmd.runProfile(profile.getId());
		
		System.out.println("Running alert profile test");
		System.out.println("Results: ");
		System.out.println(results);
	}

	private static void checkCommandLine(String[] args) {
		if (args.length != 1) {
			System.err.println("Usage: TestAlertProfile <alertProfileName>");
			System.exit(-1);
		}
	}
}
