/*
 * Describes how data is collected for the host in the id parameter. It makes one row with the
 * host's display name, hostname and description, plus either agent settings or WMI settings read
 * from the configuration of the host's performance instance. host.isAgent() picks the branch.
 * Every setting goes through getParameter, which turns a missing parameter into an empty string.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetCollectionMethodForEntity extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_COLLECTION_METHOD_FOR_ENTITY";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		UptimeHost host = getHost();
		ErdcInstance performanceInstance = getPerformanceErdc(getId());
		// The configuration is read before the branch, so a performance instance must exist for
		// the id even though only one branch uses it.
		ErdcConfiguration configuration = performanceInstance
				.getConfiguration();
		resultSet.makeNewRow();
		resultSet.setValue("displayname", host.getDisplayName());
		resultSet.setValue("hostname", host.getHostname());
		resultSet.setValue("description", host.getDescription());
		// Agent hosts report the global-settings flag, the port and the SSL flag; every other host
		// is reported as "wmi" with domain, username and password.
		if (host.isAgent()) {
			resultSet.setValue("collection_method", "agent");
			resultSet.setValue("checkbox_use-global-agent-settings", getParameter(
					configuration, "use-global-agent-settings"));
			resultSet.setValue("agent_port",
					getParameter(configuration, "port"));
			resultSet.setValue("checkbox_agent_ssl",
					getParameter(configuration, "use-ssl"));
		} else {
			resultSet.setValue("collection_method", "wmi");
			resultSet.setValue("checkbox_use-global-wmi-credentials", getParameter(
					configuration, "use-global-wmi-credentials"));
			resultSet.setValue("wmi_domain",
					getParameter(configuration, "wmi-domain"));
			resultSet.setValue("wmi_username",
					getParameter(configuration, "wmi-username"));
			String password = getParameter(configuration, "wmi-password");
			// A non-empty stored password is replaced by a fixed mask, so the real value never
			// reaches the row; an empty value passes through as empty.
			if (password != null && !password.isEmpty()) {
				password = "*****";
			}
			resultSet.setValue("wmi_password", password);
		}

		return resultSet;
	}

	private String getParameter(ErdcConfiguration configuration, String name) {
		ErdcRequestParameter param = configuration
				.getRequestParameterByName(name);
		if (param != null) {
			return param.getValue();
		}
		// A missing parameter gives "" rather than null, so callers such as the password check
		// receive a string from this method.
		return "";
	}

	private UptimeHost getHost() {
		UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
		loader.setId(getId());
		UptimeHost host = loader.load();
		return host;
	}

	private ErdcInstance getPerformanceErdc(Long entityId) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		return loader.load();
	}

}
