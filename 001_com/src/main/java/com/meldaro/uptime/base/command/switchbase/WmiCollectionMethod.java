/*
 * WMI variant of the switch. It targets the base class "ERDCwmi" with host subtype 12 and fills
 * the four WMI connection values from the user input. It always requests a configuration rescan
 * and, as its final step, runs UptimeAgentErdcDeleter for the entity.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;
import java.util.Map;

public class WmiCollectionMethod extends WindowsCollectionMethod {

    private final String erdcBaseClassName = "ERDCwmi";
    /**
     * Placeholder the form sends in place of a stored password; receiving it means the saved
     * password is kept.
     */
    private final String UNCHANGED_PASSWORD = "*****";
    
    public WmiCollectionMethod(Parameters userInput) {
        super(userInput);
    }

    @Override
    protected String getErdcBaseClassName() {
        return erdcBaseClassName;
    }

    @Override
    protected long getSubTypeId() {
    	// Host subtype id for WMI.
        return 12;
    }

    @Override
    protected Map<String, String> getVariableToUserInputMap(ErdcConfiguration previousConfiguration) {
        Map<String, String> values = new HashMap<String, String>();
        Boolean booleanInput = getBooleanInput("checkbox_use-global-wmi-credentials");
        values.put("use-global-wmi-credentials", booleanInput.toString());
        values.put("wmi-domain", getInput("wmi_domain"));
        values.put("wmi-username", getInput("wmi_username"));
        String input = getWmiPassword(previousConfiguration);
        values.put("wmi-password", input);
        return values;
    }

    /**
     * Example: input "*****" with a stored value "s1" yields "s1"; any other input, such as "p2",
     * is used as given.
     */
    private String getWmiPassword(ErdcConfiguration previousConfiguration) {
        ErdcRequestParameter previousPassword = previousConfiguration.getRequestParameterByName("wmi-password");
        String password = getInput("wmi_password");
        if (password.equals(UNCHANGED_PASSWORD)) {
            password = previousPassword.getValue();
        }
        return password;
    }

	@Override
	protected void postChangeHook(Long entityId) {
		UptimeAgentErdcDeleter agentErdcDeleter = new UptimeAgentErdcDeleter(entityId);
		agentErdcDeleter.delete(session);
	}

	@Override
	protected boolean shouldRescanConfig() {
		return true;
	}
}
