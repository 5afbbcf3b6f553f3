/*
 * Checks SMB shares on the monitored host with jcifs. setParameters reads username, password and
 * share and turns each null into an empty string. A missing share parameter switches monitor from
 * checking named shares to listing and counting all shares. Both paths list the host's shares
 * through an SmbFile built from getUrl, which embeds any credentials and the hostname, replacing
 * localhost with the machine's own name.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.erdc.baseclass.Monitor;

import java.net.Inet4Address;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.apache.log4j.Logger;

public class MonitorSmb extends Monitor {

	private static final Logger logger = Logger.getLogger(MonitorSmb.class);
	private String username;
	private String password;
	/**
	 * Cleared only when the share parameter is absent; a present but empty share parameter still
	 * takes the named-share path.
	 */
	private boolean specificShareCheck = true;
	private String share;

	@Override
	public void setParameters(final Parameters params, final Long instanceId) {
		super.setParameters(params, instanceId);

		username = parameters.getStringParameter("username");
		if (username == null) {
			username = "";
		}
		password = parameters.getStringParameter("password");
		if (password == null) {
			password = "";
		}
		share = parameters.getStringParameter("share");
		if (share == null) {
			share = "";
			specificShareCheck = false;
		}

	}

	@Override
	protected void monitor() throws MalformedURLException, SmbException {

		if (specificShareCheck) {
			performSpecificShareCheck();
		} else {
			performShareCount();
		}
	}

	private void performShareCount() throws MalformedURLException, SmbException {
		// Exceptions from listing propagate out of monitor here, unlike in
		// performSpecificShareCheck.
		String[] shares = readSharesFromHost();
		setMessage(buildSharesMessage(shares));
		setState(ErdcTransientState.TBD);
	}

	private String[] readSharesFromHost() throws MalformedURLException,
			SmbException {
		String url = getUrl();
		SmbFile file = new SmbFile(url);
		String[] shares = file.list();
		return shares;
	}

	public String getUrl() {
		String authString = "";

		if (!isSet(username)) {
			if (username.contains("\\")) {
				String[] split = username.split("\\\\");
				authString += UrlEncoder.encode(split[0]) + ";"
						+ UrlEncoder.encode(split[1]);
			} else {
				authString += UrlEncoder.encode(username);
			}

			if (!isSet(password)) {
				authString += ":" + UrlEncoder.encode(password);
			}
			authString += "@";
		}
		return "smb://" + authString + getHostname() + "/";
	}

	/*
	 * Override the default hostname handling to resolve the hostname from the
	 * OS in the event the user has chosen 'localhost'
	 */
	@Override
	public String getHostname() {

		String hostname = super.getHostname();

		if ("localhost".equals(hostname)) {
			try {
				// If the local name cannot be resolved, the error is logged and "localhost" is
				// kept.
				hostname = Inet4Address.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				logger.error("Localhost doesn't seem to have a hostname.", e);
				// no hostname then
			}
		}

		return hostname;
	}
	
	private boolean isSet(final String string) {
		// Returns true for null, empty or whitespace-only strings, so callers negate it to test
		// whether a value is present.
		return string == null || string.trim().equals("");
	}

	public String buildSharesMessage(final String[] shares) {
		String shareString = generateShareString(shares);
		// The count is the array length, so repeated names are each counted.
		final int numFilesystems = shares.length;
		return "There are " + numFilesystems + " shares available: "
				+ shareString;
	}

	private String generateShareString(final String[] shares) {
		List<String> nameList = new ArrayList<String>();
		for (String share : shares) {
			nameList.add(share);
		}
		return implodeShareString(nameList);
	}

	private String implodeShareString(final List<String> nameList) {
		Imploder imploder = new Imploder();
		String shareString = imploder.implode(",", nameList);
		return shareString;
	}

	private void performSpecificShareCheck() {
		List<String> notFoundList = new ArrayList<String>();
		List<String> foundList = new ArrayList<String>();
		// Names are compared exactly with the listed share names, so case and spaces must match;
		// "a, b" looks for " b".
		String[] shareNames = share.split(",");
		try {
			List<String> remoteShares = Arrays.asList(readSharesFromHost());
			for (int i = 0; i < shareNames.length; i++) {
				String share = shareNames[i];
				if (remoteShares.contains(share)) {
					foundList.add(share);
				} else {
					notFoundList.add(share);
				}
			}
		} catch (Exception e) {
			// Shares could not be read, so everything is not found
			notFoundList.add(share);
		}

		// Any missing share makes the state CRIT, with the found shares appended after " --- ". A
		// listing failure reaches this point with the whole parameter, e.g. "a,b", as a single
		// not-found entry.
		if (!notFoundList.isEmpty()) {
			setMessage("Share(s) not found: " + implodeShareString(notFoundList));
			if (!foundList.isEmpty()) {
				setMessage(getMessage() + " --- Share(s) found: "
						+ implodeShareString(foundList));
			}
			setState(ErdcTransientState.CRIT);
		} else {
			setMessage("Share(s) found: " + implodeShareString(foundList));
			setState(ErdcTransientState.TBD);
		}
	}
}
