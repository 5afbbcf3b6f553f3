/*
 * Prints Check OK and exits 0 when PortCheker connects within the wait, otherwise exits 1; args[0]
 * is the port, and a second argument, used only when exactly two are given, sets the wait in
 * milliseconds.
 */
package com.meldaro.uptime.installer.portcheck;

import java.io.IOException;

public class WaitingPortChecker {
	public static void main(String[] args) throws IOException {
		String port = args[0];
		
		PortCheker portChecker = new PortCheker();
		portChecker.setPort(Integer.parseInt(port));
		
		if (args.length == 2) {
		    portChecker.setDelayInMillis(Integer.parseInt(args[1]));
		}

		boolean portInUse = portChecker.isPortInUse();
        if (portInUse) {
            System.out.println("Check OK.");
            System.exit(0);
        } else {
            System.out.println("Check failed.");
            System.exit(1);

        }

	}
}
