/*
 * Checks that the chosen collection method can reach an element's host, using the agent or WMI.
 * validate opens a session, loads the hostname for entity_id, tests the agent or WMI connection,
 * and records an error for each failure in the inherited errors. It closes the session at the end.
 * The helper methods rely on that session and errors, so they work only during a validate call.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.communication.AgentConnectionValidator;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.erdc.communication.WmiConnectionValidator;
import com.meldaro.uptime.wmi.WmiLogin;

public class CollectionMethodConnectionValidator extends Validator {

	/**
	 * Value the form sends back when the WMI password field was not changed; getPassword then uses
	 * the stored password.
	 */
	private static final String UNCHANGED_PASSWORD = "*****";
	private Session session;

	public CollectionMethodConnectionValidator(Parameters userInput) {
		super(userInput);
	}

	@Override
	public ValidationErrors validate() {
		// Resets errors on each call, so messages from an earlier validation are not carried over.
		errors = new ValidationErrors();
		session = SessionManager.getSession();
		try {
			String hostname = getHostname();
			String collectionMethod = userInput.getString("collection_method");
			// The method name is compared without regard to case; any value other than agent or
			// wmi tests no connection and returns no errors.
			if (isAgentMethod(collectionMethod)) {
				if (!isAgentConnectionSuccessful(hostname)) {
					errors.add("Unable to retrieve data from " + hostname + " via up.time agent");
				}
			}

			if (isWMIMethod(collectionMethod)) {
				if (!isWMIConnectionSuccessful(hostname)) {
					errors.add("Unable to retrieve data from " + hostname + " via WMI");
				}
			}
		} finally {
			session.close();
		}
		return errors;
	}

	private String getHostname() {
		Long entityId = userInput.getLong("entity_id");
		UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
		loader.setId(entityId);
		UptimeHost result = loader.load(session);
		return result.getHostname();
	}

	private boolean isWMIConnectionSuccessful(String hostname) {
		WmiConnectionValidator validator = new WmiConnectionValidator(getWmiLogin());
		return validator.canConnect(hostname);
	}

	private WmiLogin getWmiLogin() {
		// When global WMI is chosen but no global login exists, an error is recorded and the
		// per-element fields are used for the connection attempt.
		if (useGlobalWmi()) {
			WmiLogin wmiLogin = Uptime.getGlobalWmiConnection();
			if (wmiLogin == null) {
				errors.add("WMI Global Credentials not specified");
			} else {
				return wmiLogin;
			}
		}

		String username = getParam("wmi_username");
		String password = getPassword();
		String domain = getParam("wmi_domain");
		WmiLogin wmiLogin = new WmiLogin(domain, username, password);
		return wmiLogin;
	}

	private String getPassword() {
		String password = getParam("wmi_password");
		// Example: if the form returns the placeholder, the password becomes the value of the
		// wmi-password request parameter from the element's performance ERDC instance.
		if (password.equals(UNCHANGED_PASSWORD)) {
			password = getOldPasswordForWmi(getEntityId());
		}
		return password;
	}

	private String getOldPasswordForWmi(Long entityId) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		ErdcInstance performanceErdc = loader.load(session);
		ErdcConfiguration configuration = performanceErdc.getConfiguration();
		ErdcRequestParameter passwordParameter = configuration.getRequestParameterByName("wmi-password");
		return passwordParameter.getValue();
	}

	private boolean isAgentConnectionSuccessful(String hostname) {
		AgentSettings setttings = getAgentSetttings();
		AgentConnectionValidator validator = new AgentConnectionValidator(setttings);
		return validator.canConnect(hostname);
	}

	private AgentSettings getAgentSetttings() {
		// The form's port and SSL values are read first, then both are replaced by the global
		// agent settings when that option is checked.
		Integer port = userInput.getInteger("agent_port");
		boolean ssl = getBoolean("checkbox_agent_ssl");
		if (useGlobalAgentSettings()) {
			AgentSettings agentSettings = Uptime.getGlobalAgentConnection();
			port = agentSettings.port;
			ssl = agentSettings.useSsl;
		}
		return new AgentSettings(port, ssl);
	}

	private String getParam(String param) {
		return userInput.getString(param);
	}

	private Long getEntityId() {
		return userInput.getLong("entity_id");
	}

	private boolean useGlobalAgentSettings() {
		return getBoolean("checkbox_use-global-agent-settings");
	}

	private boolean useGlobalWmi() {
		return getBoolean("checkbox_use-global-wmi-credentials");
	}

	private boolean getBoolean(String key) {
		return userInput.getBoolean(key);
	}

	private boolean isAgentMethod(String method) {
		return "agent".equalsIgnoreCase(method);
	}

	private boolean isWMIMethod(String method) {
		return "wmi".equalsIgnoreCase(method);
	}
}
