/*
 * Returns the saved settings of one entity's performance monitor as rows, one per subtype input
 * that has a matching parameter on the entity's defining ERDC base, each row holding the stored
 * value. getResultSet opens a session, loads the slim host by id and the configuration of its
 * performance instance, and returns an empty set when there is none. If the configuration flags
 * global agent settings, port and use-ssl are overwritten in the loaded object; otherwise, if it
 * flags global WMI credentials, the WMI domain, username and password are. Subtype inputs are then
 * matched by name to base parameters and given their stored value. The session and configuration
 * fields are set per call and read by the helpers.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.OrderedSubtypeInputsBySubtypeLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseIdAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.erdcloader.GuiTypeKeyListLoader;
import com.meldaro.uptime.base.util.collections.ErdcParameterKeyChooser;
import com.meldaro.uptime.base.util.collections.LookupMap;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetEntitySubtypeSettings extends SimpleDataServiceQuery {
    /**
     * Opened at the start of getResultSet and closed in its finally; every loader helper runs
     * against it.
     */
    private Session session;
    /**
     * Set by getResultSet before isUsingGlobalSettings, the inject methods and getStoredValue read
     * it, so those must not run earlier.
     */
    private ErdcConfiguration definingConfiguration;

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
            Long entityId = getId();
            UptimeHost slimEntity = getSlimEntity(entityId);

            BasicDataServiceResultSet rs = new BasicDataServiceResultSet();

            definingConfiguration = getSavedParameters(entityId);
            // An entity without a performance instance yields a result set with no rows; the
            // finally block still closes the session.
            if (definingConfiguration == null) {
                return rs;
            }
            // The two flags are exclusive here: if both are "true", only the agent settings are
            // injected and the WMI values stay as stored.
            if (isUsingGlobalSettings("use-global-agent-settings")) {
                // Injection writes into the loaded configuration before any getStoredValue call,
                // so the rows report the global values instead of the per-entity ones.
                injectGlobalAgentSettings(definingConfiguration);
            } else if (isUsingGlobalSettings("use-global-wmi-credentials")) {
                injectGlobalWmiLogin(definingConfiguration);
            }

            EntitySubTypes.SubType subType = slimEntity.getSubType();
            List<EntitySubtypeInput> inputs = getSubtypeInputs(subType);
            Map<Long, GuiTypeKey> guiTypeLookup = getGuiTypeMap();

            // Looked up below by each input's name; the loaded parameters come from the host's
            // defining ERDC base.
            Map<String, ErdcParameter> definingErdcParameters = getDefiningErdcParameters(slimEntity.getErdcBaseId());
            for (EntitySubtypeInput input : inputs) {
                String parameterName = input.getName();
                ErdcParameter erdcParameter = definingErdcParameters.get(parameterName);
                // Inputs with no matching base parameter produce no row at all, rather than a row
                // with an empty value.
                if (erdcParameter == null) {
                    continue;
                }
                // An empty string when the configuration has no request parameter of that name.
                String value = getStoredValue(parameterName);
                rs.makeNewRow();
                // The value column is written before populate fills the input's own columns into
                // the same row.
                rs.setValue("value", value);
                input.populate(rs, guiTypeLookup);
            }

            return rs;
        } finally {
            session.close();
        }
    }

    private void injectGlobalWmiLogin(ErdcConfiguration configuration) {
        WmiLogin wmiSettings = Uptime.getGlobalWmiConnection();
        updateSetting(configuration, "wmi-domain", wmiSettings.getDomain());
        updateSetting(configuration, "wmi-username", wmiSettings.getUsername());
        updateSetting(configuration, "wmi-password", wmiSettings.getPassword());
    }

    private void injectGlobalAgentSettings(ErdcConfiguration configuration) {
        AgentSettings globalAgentSettings = Uptime.getGlobalAgentConnection();
        // Request values are strings, so the numeric port is converted; for example a port of 9998
        // is stored as "9998".
        String value = globalAgentSettings.port.toString();
        Boolean useSsl = globalAgentSettings.useSsl;
        updateSetting(configuration, "port", value);
        // Boolean.toString yields "true" or "false", the same form isUsingGlobalSettings compares
        // against.
        updateSetting(configuration, "use-ssl", useSsl.toString());
    }

    /**
     * Reuses the configuration's request parameter of that name if present; otherwise creates one
     * bound to the base's parameter definition and to this configuration's id and adds it. The
     * value is set in both cases.
     */
    private void updateSetting(ErdcConfiguration definingConfiguration, String parameterName, String value) {
        ErdcRequestParameter request = definingConfiguration.getRequestParameterByName(parameterName);
        if (request == null) {
            Long erdcBaseId = definingConfiguration.getErdcBaseId();
            ErdcParameter parameter = getParameter(parameterName, erdcBaseId);
            request = new ErdcRequestParameter();
            request.setParameter(parameter);
            request.setConfigurationId(definingConfiguration.getId());
            definingConfiguration.addRequestParameter(request);
        }
        request.setValue(value);
    }

    private ErdcParameter getParameter(String parameterName, Long erdcBaseId) {
        ErdcParameterByBaseIdAndParameterNameLoader erdcParameterLoader = new ErdcParameterByBaseIdAndParameterNameLoader();
        erdcParameterLoader.setErdcBaseId(erdcBaseId);
        erdcParameterLoader.setParameterName(parameterName);
        return erdcParameterLoader.execute(session);
    }

    private boolean isUsingGlobalSettings(String globalConnectionType) {
        ErdcRequestParameter globalSetting = definingConfiguration.getRequestParameterByName(globalConnectionType);
        // Only the exact string "true" counts; a missing parameter, a null value or "TRUE" all
        // give false.
        return globalSetting != null && "true".equals(globalSetting.getValue());
    }

    private String getStoredValue(String parameterName) {
        ErdcRequestParameter requestParameter = definingConfiguration.getRequestParameterByName(parameterName);
        // Default returned when the configuration holds no request parameter for this name.
        String value = "";
        if (requestParameter != null) {
            value = requestParameter.getValue();
        }
        return value;
    }

    private Map<String, ErdcParameter> getDefiningErdcParameters(Long erdcBaseId) {
        ErdcParameterByBaseListLoader loader = new ErdcParameterByBaseListLoader();
        loader.setErdcBaseId(erdcBaseId);
        List<ErdcParameter> parameters = loader.load(session);

        LookupMap<ErdcParameter> lookup = new LookupMap<ErdcParameter>(
                new ErdcParameterKeyChooser()
        );

        return lookup.create(parameters);
    }

    private Map<Long, GuiTypeKey> getGuiTypeMap() {
        GuiTypeKeyListLoader guiTypesLoader = new GuiTypeKeyListLoader();
        guiTypesLoader.setConnectorFromSession(session);
        List<GuiTypeKey> guiTypes = guiTypesLoader.execute();

        HashMap<Long, GuiTypeKey> guiTypeMap = new HashMap<Long, GuiTypeKey>();
        for (GuiTypeKey guiTypeKey : guiTypes) {
            guiTypeMap.put(guiTypeKey.getId(), guiTypeKey);
        }
        return guiTypeMap;
    }

    private ErdcConfiguration getSavedParameters(Long entityId) {
        PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
        loader.setEntityId(entityId);
        ErdcInstance perfErdc = loader.load(session);
        // Returns null when the entity has no performance instance; getResultSet turns that into
        // an empty result.
        if (perfErdc == null) {
            return null;
        }
        return perfErdc.getConfiguration();
    }

    private UptimeHost getSlimEntity(Long entityId) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        return loader.load(session);
    }

    private List<EntitySubtypeInput> getSubtypeInputs(EntitySubTypes.SubType subType) {
        OrderedSubtypeInputsBySubtypeLoader inputLoader = new OrderedSubtypeInputsBySubtypeLoader();
        inputLoader.setSubType(subType);
        return inputLoader.load(session);
    }

    @Override
    public String getName() {
        return "GET_ENTITY_SUBTYPE_SETTINGS";
    }
}
