/*
 * Checks whether the host behind an entity can actually be reached with the chosen collection
 * method. validate opens a session, loads the entity's hostname, then tries an agent or WMI
 * connection depending on collection_method, adding a message if that connection fails, and closes
 * the session before returning. Agent settings and WMI credentials come from Uptime's global
 * settings when the matching checkbox is set, otherwise from the form. A masked WMI password is
 * replaced by the one stored on the entity's performance ErdcInstance.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader;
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
     * A wmi_password equal to this mask is taken to mean unchanged, and the stored password is
     * loaded instead.
     */
    private static final Object UNCHANGED_PASSWORD = "*****";
    
    /**
     * Set at the start of validate and used by the hostname and password loaders, so those helpers
     * work only during a validate call.
     */
    private Session session;

    public CollectionMethodConnectionValidator(Parameters userInput) {
        super(userInput);
    }
    
    public ValidationErrors validate() {
        ValidationErrors errors = new ValidationErrors();
        // Must be assigned before getHostname, which hands this session to its loader.
        session = SessionManager.getSession();
        
        String hostname = getHostname();
        String collectionMethod = userInput.getString("collection_method");
        
        // The two method checks are exclusive, because one value cannot equal both strings; any
        // other value, including null, runs no connection test and yields no errors.
        if (isAgentMethod(collectionMethod) && !isAgentConnectionSuccessful(hostname)) {
            errors.add("Unable to retrieve data from " + hostname + " via up.time agent");
        }
        
        if (isWMIMethod(collectionMethod) && !isWMIConnectionSuccessful(hostname)) {
            errors.add("Unable to retrieve data from " + hostname + " via WMI");
        }
        
        session.close();
        return errors;
    }

    private String getHostname() {
        // The hostname comes from the stored entity looked up by entity_id, not from a form field.
        Long entityId = userInput.getLong("entity_id");
        
        UptimeHostBasicInfoLoader loader = new UptimeHostBasicInfoLoader();
        loader.setId(entityId);
        loader.setConnectorFromSession(session);
        HostBasicInfo result = loader.execute();
        return result.getHostname();
    }

    private boolean isWMIConnectionSuccessful(String hostname) {
        WmiConnectionValidator validator = new WmiConnectionValidator(getWmiLogin());
        return validator.canConnect(hostname);
    }

    private WmiLogin getWmiLogin() {
        if (useGlobalWmi()) {
            WmiLogin wmiLogin = Uptime.getGlobalWmiConnection();
            if (wmiLogin != null) {
                return wmiLogin;
            }
            // With the global box checked but no global login configured, an error is recorded and
            // the per-entity wmi_ fields are used instead.
            errors.add("WMI Global Credentials not specified");
        }
        
        String username = getParam("wmi_username");
        String password = getPassword();
        String domain = getParam("wmi_domain");
        
        WmiLogin wmiLogin = new WmiLogin(domain, username, password);
        
        return wmiLogin;
    }

    private String getPassword() {
        String password = getParam("wmi_password");
        // For example, a wmi_password of ***** triggers a lookup of wmi-password on the entity's
        // performance ErdcInstance; any other value is used as typed.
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
        // Form values are read first and overwritten when global settings are chosen; for example,
        // agent_port 9998 with the global box checked yields the global port and SSL flag instead.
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
        // Called on the literal, so a null collection_method returns false here.
        return "agent".equalsIgnoreCase(method);
    }
    
    private boolean isWMIMethod(String method) {
        return "wmi".equalsIgnoreCase(method);
    }

}
