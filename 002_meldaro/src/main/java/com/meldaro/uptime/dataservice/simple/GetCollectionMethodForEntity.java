/*
 * Builds one row describing how performance data is collected for the entity given by getId(). The
 * row first holds the host's display name, hostname and description. It then adds either agent
 * settings or WMI settings, chosen by the category of the ErdcBase behind the entity's performance
 * instance. If that base is in neither category, only the entity fields are filled. A request
 * parameter that is missing is reported as an empty string.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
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
        // The single row is created before any value is set, so every later setValue writes into
        // it.
        resultSet.makeNewRow();

        addEntityInfo(resultSet);

        ErdcConfiguration configuration = getErdcConfigurationOfPerformanceErdc();

        ErdcBase erdcBase = configuration.getErdcBase();
        // The agent check comes first, so a base that matches both categories is reported as
        // agent.
        if (ErdcBaseCategories.isAgentBased(erdcBase)) {
            addAgentConfiguration(resultSet, configuration);
        } else if (ErdcBaseCategories.isWmiBased(erdcBase)) {
            addWmiConfiguration(resultSet, configuration);
        }

        return resultSet;
    }

    private void addEntityInfo(BasicDataServiceResultSet resultSet) {
        UptimeHost host = getHost();
        resultSet.setValue("displayname", host.getDisplayName());
        resultSet.setValue("hostname", host.getHostname());
        resultSet.setValue("description", host.getDescription());
    }

    private void addAgentConfiguration(BasicDataServiceResultSet resultSet, ErdcConfiguration configuration) {
        resultSet.setValue("collection_method", "agent");
        resultSet.setValue("checkbox_use-global-agent-settings", getParameter(configuration, "use-global-agent-settings"));
        resultSet.setValue("agent_port", getParameter(configuration, "port"));
        resultSet.setValue("checkbox_agent_ssl", getParameter(configuration, "use-ssl"));
    }

    private void addWmiConfiguration(BasicDataServiceResultSet resultSet, ErdcConfiguration configuration) {
        resultSet.setValue("collection_method", "wmi");
        resultSet.setValue("checkbox_use-global-wmi-credentials", getParameter(configuration, "use-global-wmi-credentials"));
        resultSet.setValue("wmi_domain", getParameter(configuration, "wmi-domain"));
        resultSet.setValue("wmi_username", getParameter(configuration, "wmi-username"));

        // Any non-empty password is replaced by five asterisks, so the stored value never reaches
        // the result. An empty or null value is passed through unchanged, which shows whether a
        // password is set at all.
        String password = getParameter(configuration, "wmi-password");
        if (password != null && !password.isEmpty()) {
            password = "*****";
        }
        resultSet.setValue("wmi_password", password);
    }

    /**
     * Returns "" when the configuration has no parameter with this name. A parameter that exists
     * can still hold a null value, which is why the password check also tests for null.
     */
    private String getParameter(ErdcConfiguration configuration, String name) {
        ErdcRequestParameter param = configuration.getRequestParameterByName(name);
        if (param != null) {
            return param.getValue();
        }
        return "";
    }

    private UptimeHost getHost() {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(getId());
        return loader.load();
    }

    /**
     * Reads the configuration from the entity's performance instance, which is where the
     * collection settings are looked up.
     */
    private ErdcConfiguration getErdcConfigurationOfPerformanceErdc() {
        ErdcInstance performanceInstance = getPerformanceErdc(getId());
        return performanceInstance.getConfiguration();
    }

    private ErdcInstance getPerformanceErdc(Long entityId) {
        PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
        loader.setEntityId(entityId);
        return loader.load();
    }
}
