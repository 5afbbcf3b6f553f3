/*
 * Switches a Windows host to agentless WMI collection, with the "ERDCwmi" base and the
 * WmiAgentless subtype. It passes four WMI parameters built from the user's form, requests a
 * rescan, and afterwards deletes the host's agent collection instance.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

public class WmiCollectionMethod extends WindowsCollectionMethod {

	private static final String erdcBaseClassName = "ERDCwmi";
	/**
	 * Masked value the form sends back when the user left the password as it was.
	 */
	private static final String UNCHANGED_PASSWORD = "*****"; 

	public WmiCollectionMethod(Parameters userInput) {
		super(userInput);
	}

	@Override
	protected String getErdcBaseName() {
		return erdcBaseClassName;
	}

	@Override
	protected EntitySubTypes.SubType getSubType() {
		return EntitySubTypes.SubType.WmiAgentless;
	}

	@Override
	protected Map<String, String> getVariableToUserInputMap(ErdcConfiguration previousConfiguration) {

		Map<String, String> values = new HashMap<String, String>();
		// Stored as text, so the checkbox becomes "true" or "false".
		Boolean booleanInput = getBooleanInput("checkbox_use-global-wmi-credentials");
		values.put("use-global-wmi-credentials", booleanInput.toString());
		values.put("wmi-domain", getInput("wmi_domain"));
		values.put("wmi-username", getInput("wmi_username"));
		String input = getWmiPassword(previousConfiguration);
		values.put("wmi-password", input);
		return values;
	}

	/**
	 * The configuration passed in is the one being switched, read before its parameters are
	 * replaced. For example, submitting "*****" keeps the stored wmi-password value, while any
	 * other input replaces it.
	 */
	private String getWmiPassword(ErdcConfiguration previousConfiguration) {
		ErdcRequestParameter previousPassword = previousConfiguration.getRequestParameterByName("wmi-password");
		String password = getInput("wmi_password");
		if(password.equals(UNCHANGED_PASSWORD)){
			password = previousPassword.getValue();
		}
		return password;
	}

	@Override
	protected void postChangeHook(Long entityId) {
		// Runs after the performance and configuration instances have been moved to the WMI base
		// and the rescan has finished.
		UptimeAgentErdcDeleter agentErdcDeleter = new UptimeAgentErdcDeleter(entityId);
		agentErdcDeleter.delete(session);
	}

	@Override
	protected boolean shouldRescanConfig() {
		return true;
	}
}
