/*
 * Checks that a target answers as a supported ESX server and returns its full product name. If it
 * does not, the result is a string starting with ERR that describes the problem. Failures from
 * connecting or querying become these ERR strings instead of exceptions, and the session opened
 * here is closed in every case.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.esx.collector.EsxConfigurationDataCollector;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.axis.AxisFault;

public class EsxDiscoveryPerformer implements DiscoveryPerformer {

	@Override
	public String performDiscovery(Parameters parameters) throws IOException {
		EsxErdcParameters params = new EsxErdcParameters(parameters);
		EsxCommunicator communicator = new EsxCommunicator();
		communicator.setParameters(params);
		try {
			communicator.openSession();
			EsxVersionInformation version = getVersionInformation(communicator);
			return getResultString(version);
		} catch (AxisFault f) {
			Throwable cause = f.getCause();
			if (cause != null)
			{
				if (cause instanceof UnknownHostException) {
					return "ERR" + "Unknown host: " + cause.getMessage();
				} else if (cause instanceof SocketException) {
					return "ERR" + "Could not connect to host: " + cause.getMessage();
				}
			}

			return "ERR" + f.getFaultString();
		} catch (Throwable e) {
			return "ERR" + "Unable to connect to ESX server: "
					+ e.getMessage();
		} finally {
			communicator.closeSession();
		}
	}

	/**
	 * Both values are lowercased first. So a product line of embeddedEsx with version 4.1.0 passes
	 * and returns the full name, while version 5.0 yields the unsupported-version error.
	 */
	public String getResultString(EsxVersionInformation version) {
		String serverType = version.getProductLineId().toLowerCase();
		String verNum = version.getVersion().toLowerCase();
		if (!isEsx(serverType)) {
			return "ERR" + "This does not appear to be a VMware ESX server";
		} else if (!isSupportedVersion(verNum)) {
			return "ERR"
					+ "This ESX server reports an unsupported version: its version is "
					+ verNum;
		}
		return version.getFullName();
	}

	private boolean isEsx(String serverType) {
		return "esx".equals(serverType) || "embeddedesx".equals(serverType);
	}

	/**
	 * Matches on the prefix only: 3.5 and 4.1.0 pass, while 5.0 and 30.1 fail.
	 */
	public boolean isSupportedVersion(String verNum) {
		return verNum.startsWith("3.") || verNum.startsWith("4.");
	}

	private EsxVersionInformation getVersionInformation(
			EsxCommunicator communicator) {
		EsxConfigurationDataCollector collector = new EsxConfigurationDataCollector();
		collector.setCommunicator(communicator);
		EsxVersionInformation version = collector.getVersion();
		return version;
	}
}
