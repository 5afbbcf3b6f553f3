/*
 * Checks an SSH service by parsing the identification line read from the socket, using port 22
 * unless the parameters say otherwise.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SocketMonitor;

import org.apache.log4j.Logger;

public class MonitorSSH extends SocketMonitor {
	public static Logger logger = Logger.getLogger(MonitorSSH.class);

	@Override
	public void setParameters(final Parameters params, final Long instanceId) {
		// The default port is set before super.setParameters runs, so it is in place while the
		// parameters are processed.
		setPort(22);
		super.setParameters(params, instanceId);
	}

	@Override
	protected void processResponse(final String responseString) {
		if (responseString.startsWith("SSH")) {
			// Anything not starting with "SSH" or splitting into fewer than three hyphen-separated
			// parts is reported as CRIT.
			String[] responceArgs = responseString.split("-");
			if (responceArgs.length >= 3) {
				// For "SSH-2.0-Server_1.2 x", the substring starts at 3+3+2=8 and gives
				// "Server_1.2 x". Using a substring rather than the third array element keeps any
				// later hyphens in the server version.
				String sshServerVersion = responseString.substring(
						responceArgs[0].length() + responceArgs[1].length() + 2,
						responseString.length());
				String verString = responceArgs[1];
				String[] verArgs = verString.split("\\.");
				if (verArgs.length >= 2) {
					// Non-numeric version parts make Integer.parseInt throw NumberFormatException,
					// which this method does not catch.
					int majorSSHVersion = Integer.parseInt(verArgs[0]);
					int minorSSHVersion = Integer.parseInt(verArgs[1]);
					setState(ErdcTransientState.TBD);
					setMessage("SSH ok - protocol version " + majorSSHVersion
							+ "." + minorSSHVersion + ", server version "
							+ sshServerVersion);
					addVariable("server", sshServerVersion);
					addVariable("major", Integer.valueOf(majorSSHVersion));
					addVariable("minor", Integer.valueOf(minorSSHVersion));
				} else {
					setMessage("Bad Version Information");
					setState(ErdcTransientState.CRIT);
				}
			} else {
				setMessage("Bad Version Information");
				setState(ErdcTransientState.CRIT);
			}
		} else {
			setMessage("Bad Version Information");
			setState(ErdcTransientState.CRIT);
		}
	}
}
