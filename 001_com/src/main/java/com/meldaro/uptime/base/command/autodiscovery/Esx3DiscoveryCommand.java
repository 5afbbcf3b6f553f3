/*
 * Lists the hosts reported by the server named in the hostname parameter and answers with an HTML
 * page marking which hosts are already added. execute checks the hostname, username and password
 * parameters, opens a session, fetches the host list and closes the session in a finally block.
 * Errors are answered as "#ERROR#\n" plus a message, and the command then ends. buildMessage
 * compares each host against the hostnames already loaded to set its added flag.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.ResultEsxHtmlBuilder;
import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;

public class Esx3DiscoveryCommand extends BaseCommand {
	
	@Override
	public void execute() throws IOException {
		Esx3Communicator communicator = getEsxCommunicator();
		Answerer ans = getCommunicator();
		
		String errorMessage = checkForError(params);
		if (errorMessage != null) {
			ans.answer(errorMessage);
			return;
		}
		
		List<String> hosts = new ArrayList<String>();
		try {
			communicator.openSession();
			// doDiscovery works on the session opened on the line above.
			hosts = doDiscovery(communicator);
		} catch (AxisFault f) {
			// After an error answer, execution returns, so the caller gets only that reply.
			ans.answer(parseAxisFault(f));
			return;
		} catch (Exception e) {
			ans.answer("#ERROR#\nUnable to connect to VI3 server: " + e.getMessage());
			return;
		} finally {
			// Runs on success and after each error answer alike.
			communicator.closeSession();
		}
		
		ans.answer(buildMessage(hosts));
	}

	private String parseAxisFault(AxisFault f) {
		Throwable cause = f.getCause();
		String msg;
		// An unknown host gets its own wording; any other fault reports the server's fault string.
		if (cause != null && cause instanceof UnknownHostException) {
			msg = "#ERROR#\nCould not connect to host: " + cause.getMessage();
		} else {
			msg = "#ERROR#\n" + f.getFaultString();
		}
		return msg;
	}

	private String buildMessage(List<String> hosts) {
		Collection<String> hostnameMap = getAddedHostnames();
		ResultEsxHtmlBuilder builder = new ResultEsxHtmlBuilder();
		List<AutoDiscoveryResult> list = new ArrayList<AutoDiscoveryResult>();
		for (String hostname : hosts) {
			AutoDiscoveryResult result = new AutoDiscoveryResult();
			result.setAdded(hostAlreadyAdded(hostnameMap, hostname));
			result.setHostname(hostname);
			list.add(result);
		}
		return builder.buildWholeHtmlPage(list);
	}

	private Collection<String> getAddedHostnames() {
		UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
		loader.setHostnameOnly(true);
		// The loader returns a map from id to hostname; only the names are used.
		Map<Long, String> map = (Map<Long, String>) loader.execute();
		Collection<String> hostnameMap = map.values();
		return hostnameMap;
	}

	private boolean hostAlreadyAdded(Collection<String> hostnameMap, String hostname) {
		// A host counts as added on an exact match or by prefix, so known "esx01" marks discovered
		// "esx01.lab" as added.
		if (hostnameMap.contains(hostname)) {
			return true;
		} else {
			for (String name : hostnameMap) {
				if (hostname.startsWith(name)) {
					return true;
				}
			}
		}
		return false;
	}
	
	private Esx3Communicator getEsxCommunicator() {
		Esx3ErdcParameters param = new Esx3ErdcParameters(params);
		Esx3Communicator communicator = new Esx3Communicator();
		communicator.setParameters(param);
		return communicator;
	}

	private List<String> doDiscovery(Esx3Communicator communicator) {
		Vi3EsxServerDiscovery discovery = new Vi3EsxServerDiscovery();
		discovery.setCommunicator(communicator);
		
		List<String> hostsAvailable = discovery.getAvailableHosts();
		return hostsAvailable;
	}

	/**
	 * Collects one message per empty field, so two empty fields give two messages passed with "|"
	 * to the imploder after the "#ERROR#\n" prefix. When no field is empty it returns null, which
	 * execute treats as valid input.
	 */
	public String checkForError(Parameters map) {
		List<String> errors = new ArrayList<String>();
		if (map.isEmpty("hostname")) {
			errors.add("Virtual Center host name is empty.");
		}
		if (map.isEmpty("username")) {
			errors.add("Username is empty.");
		}
		if (map.isEmpty("password")) {
			errors.add("Password is empty.");
		}
		return convertToFrontendErrorString(errors);
	}
	
	private String convertToFrontendErrorString(String error) {
		if (error == null) {
			return null;
		}
		return "#ERROR#\n" + error;
	}

	private String convertToFrontendErrorString(List<String> errors) {
		// A null or empty list means no error and yields null.
		if (errors == null || errors.isEmpty()) {
			return null;
		}
		Imploder imploder = new Imploder();
		return convertToFrontendErrorString(imploder.implode("|", errors));
	}
}
