/*
 * Stores the remote reporting server, port and enabled flag from the request as RemoteReporting
 * configuration properties.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.Map;

public class ReportInstanceConfigSaver  extends DataServiceSaver {
    
    /**
     * Filled by populate under the keys server, port and enabled, with the request values kept as
     * strings.
     */
    private final Map<String,String> properties = new HashMap<String, String>(); 

    @Override
    public void populate(final Parameters commandElements) {
        properties.put("server",commandElements.get("server"));
        properties.put("port",commandElements.get("port"));
        properties.put("enabled",commandElements.get("enabled"));
    }
    
    @Override
    public void save(Session session) {
        ConfigurationPropertyUpdater util;
        util = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.RemoteReporting);
        util.setSession(session);
        // All three entries are written in one updateMap call on the caller's session.
        util.updateMap(properties);
    }

    @Override
    public String getName() {
        return "SAVE_REPORTING_INSTANCE_PROPERTIES";
    }

}
