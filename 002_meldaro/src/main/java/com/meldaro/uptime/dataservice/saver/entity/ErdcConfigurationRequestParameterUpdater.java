/*
 * Merges user input into a gatherer configuration's request parameters. Only input keys that name
 * a defining parameter are used. An existing request gets the new value; a missing one is created
 * and added to the configuration. The masked placeholder value keeps a stored password unchanged.
 * When the configuration switches from global WMI credentials to explicit ones, the placeholder is
 * replaced with the global WMI password.
 */
package com.meldaro.uptime.dataservice.saver.entity;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.collections.ErdcParameterKeyChooser;
import com.meldaro.uptime.base.util.collections.LookupMap;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.Collection;
import java.util.Map;

public class ErdcConfigurationRequestParameterUpdater {

    /**
     * The masked value the form sends back for a password the user did not edit. It is compared
     * exactly, so any other text is stored as a new password.
     */
    private static final String UNCHANGED_PASSWORD = "*******";
    private final ErdcConfiguration configuration;
    private final boolean wasGlobalWmi;
    private final Map<String, ErdcParameter> definingParameters;

    public ErdcConfigurationRequestParameterUpdater(ErdcConfiguration configuration, Collection<ErdcParameter> definingParameters) {
        this.configuration = configuration;

        ErdcRequestParameter globalWmi = configuration.getRequestParameterByName("use-global-wmi-credentials");
        // Captured at construction, before updateRequestValues may overwrite
        // "use-global-wmi-credentials" during its loop. This keeps the earlier stored state for
        // the global-to-explicit check.
        this.wasGlobalWmi = (globalWmi != null) && ("true".equals(globalWmi.getValue()));

        ErdcParameterKeyChooser keyChooser = new ErdcParameterKeyChooser();
        LookupMap<ErdcParameter> lookupMap = new LookupMap<>(keyChooser);
        this.definingParameters = lookupMap.create(definingParameters);
    }

    public ErdcConfiguration updateFrom(Parameters userInput) {
        updateRequestValues(userInput);
        return configuration;
    }

    private void updateRequestValues(Parameters userInput) {
        // Keys are visited in the input's own order. Each key is handled on its own, so the
        // outcome for one parameter does not depend on when the WMI flag key is reached.
        for (String parameterName : userInput.keySet()) {

            if (!isDefinedParameter(parameterName)) {
                continue;
            }

            ErdcRequestParameter originalRequest = configuration.getRequestParameterByName(parameterName);
            String value = userInput.getString(parameterName);

            // For example, stored flag "true", input flag "false", wmi-password "*******": the
            // value becomes the global WMI password. Since none was stored, a new request is then
            // created with it.
            if (isGlobalWmiPasswordUnchanged(parameterName, value, userInput)) {
                value = getGlobalWmiPassword();
            }

            if (originalRequest == null) {
                // If no old request, creating a new one
                ErdcRequestParameter requestParameter = createNewRequest(parameterName, value);
                configuration.addRequestParameter(requestParameter);
                continue;
            }

            // Only applies when a request already exists and its definition's GUI type is
            // "password". A placeholder then leaves the stored value untouched.
            if (isPasswordUnchanged(originalRequest, value)) {
                continue;
            }

            // Updating the old request
            originalRequest.setValue(value);
        }
    }

    private boolean isGlobalWmiPasswordUnchanged(String parameterName, String newValue, Parameters userInput) {
        return wasGlobalWmi && !isGlobalWmi(userInput) && "wmi-password".equals(parameterName) && UNCHANGED_PASSWORD.equals(newValue);
    }

    private boolean isGlobalWmi(Parameters userInput) {
        return userInput.getBoolean("use-global-wmi-credentials");
    }

    private boolean isPasswordUnchanged(ErdcRequestParameter parameter, String newValue) {
        return isPasswordParameter(parameter) && UNCHANGED_PASSWORD.equals(newValue);
    }

    private boolean isPasswordParameter(ErdcRequestParameter parameter) {
        GuiTypeKey guiType = parameter.getParameter().getGuiType();
        return guiType.getName().equals("password");
    }

    /**
     * Protected so a subclass can supply the password. Returns an empty string when no global WMI
     * login is configured.
     */
    protected String getGlobalWmiPassword() {
        WmiLogin login = Uptime.getGlobalWmiConnection();
        if (login != null) {
            return login.getPassword();
        }
        return "";
    }

    private boolean isDefinedParameter(String parameterName) {
        return definingParameters.containsKey(parameterName);
    }

    private ErdcRequestParameter createNewRequest(String parameterName, String value) {
        // Looked up by name, so it is never null here: isDefinedParameter has already passed for
        // this name.
        ErdcParameter erdcParameter = definingParameters.get(parameterName);
        ErdcRequestParameter requestParameter = new ErdcRequestParameter();
        requestParameter.setConfigurationId(configuration.getId());
        requestParameter.setParameter(erdcParameter);
        requestParameter.setValue(value);
        return requestParameter;
    }
}
