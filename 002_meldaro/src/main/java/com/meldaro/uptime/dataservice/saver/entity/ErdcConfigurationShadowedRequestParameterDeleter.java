/*
 * Removes request parameters that a global setting overrides. When the input turns on global agent
 * settings, port and use-ssl are removed; when it turns on global WMI credentials, the WMI domain,
 * username and password are removed. Each match is taken out of the in-memory configuration and
 * deleted from the database by id through one BulkDeleter per removal pass. The two checks are
 * independent, so both sets can go in one call.
 */
package com.meldaro.uptime.dataservice.saver.entity;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ErdcConfigurationShadowedRequestParameterDeleter {

    private final Session session;

    public ErdcConfigurationShadowedRequestParameterDeleter(Session session) {
        this.session = session;
    }

    public void deleteShadowedRequestParameters(ErdcConfiguration configuration, Parameters userInput) {

        if (isGlobalAgentSettingSet(userInput)) {
            removeShadowedAgentSettings(configuration);
        }

        if (isGlobalWmiSettingSet(userInput)) {
            removeShadowedWmiSettings(configuration);
        }
    }

    private void removeShadowedWmiSettings(ErdcConfiguration configuration) {
        List<String> shadowedParameters = new ArrayList<String>();
        shadowedParameters.add("wmi-domain");
        shadowedParameters.add("wmi-username");
        shadowedParameters.add("wmi-password");
        removeRequestParameters(configuration, shadowedParameters);
    }

    private void removeShadowedAgentSettings(ErdcConfiguration configuration) {
        List<String> shadowedParameters = new ArrayList<String>();
        shadowedParameters.add("port");
        shadowedParameters.add("use-ssl");
        removeRequestParameters(configuration, shadowedParameters);
    }

    private void removeRequestParameters(ErdcConfiguration configuration, List<String> shadowedParameters) {
        BulkDeleter deleter = new BulkDeleter(session);

        // Indexes the current requests by name before any removal, so removing from the
        // configuration does not disturb the lookups. Guava's uniqueIndex throws
        // IllegalArgumentException if two requests share a name.
        Map<String, ErdcRequestParameter> requests = Maps.uniqueIndex(configuration.getRequestParameters(), ErdcRequestParameter.ConvertToName);

        for (String parameterName : shadowedParameters) {
            if (requests.containsKey(parameterName)) {
                ErdcRequestParameter toRemove = requests.get(parameterName);
                configuration.removeRequestParameter(toRemove);
                // Deletes the stored row whose erdc_request_id column equals this request's id
                // from the erdc_request_parameter table. Names not present are skipped without
                // error.
                deleter.delete(toRemove.getId(), new TableColumn("erdc_request_parameter", "erdc_request_id"));
            }
        }
    }

    private boolean isGlobalWmiSettingSet(Parameters userInput) {
        return userInput.getBoolean("use-global-wmi-credentials");
    }

    private boolean isGlobalAgentSettingSet(Parameters userInput) {
        return userInput.getBoolean("use-global-agent-settings");
    }
}
