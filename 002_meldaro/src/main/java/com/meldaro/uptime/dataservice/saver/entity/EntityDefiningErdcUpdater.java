/*
 * Applies a user's edits to the gatherer settings of one host. It loads the parameter definitions
 * for a base id into a name-keyed map. Then, for both the host's performance gatherer and its
 * configuration gatherer, it removes request parameters shadowed by global settings, updates or
 * creates request parameters from the input, and saves each one. updateGatherers stores the
 * session in a field that every helper reads, so it is the only entry point and must run before
 * any of them.
 */
package com.meldaro.uptime.dataservice.saver.entity;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ConfigurationErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.collections.ErdcParameterKeyChooser;
import com.meldaro.uptime.base.util.collections.LookupMap;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Map;

public class EntityDefiningErdcUpdater {

    private final Parameters userInput;
    /**
     * Set by updateGatherers, not the constructor. The private helpers read it and fail if they
     * are reached first.
     */
    private Session session;

    public EntityDefiningErdcUpdater(Parameters userInput) {
        this.userInput = userInput;
    }

    public void updateGatherers(Long erdcBaseId, Long hostId, Session session) {
        this.session = session;
        // The definition map decides which input keys count as gatherer parameters. The same map
        // serves both gatherers.
        Map<String, ErdcParameter> parameters = getDefinitonParameters(erdcBaseId);

        ErdcInstance perfErdc = loadPerformanceErdc(hostId);
        // A host may lack either gatherer. updateSettingsForErdc skips a null instance, so each
        // gatherer is handled independently.
        updateSettingsForErdc(perfErdc, userInput, parameters);

        ErdcInstance configErdc = loadConfigurationErdc(hostId);
        updateSettingsForErdc(configErdc, userInput, parameters);
    }

    private Map<String, ErdcParameter> getDefinitonParameters(Long erdcBaseId) {
        ErdcParameterListLoader loader = new ErdcParameterListLoader();
        loader.setErdcBaseId(erdcBaseId);
        // Raw cast: the loader's result is treated as a list of ErdcParameter.
        List<ErdcParameter> parameters = (List) loader.execute(session);

        ErdcParameterKeyChooser keyChooser = new ErdcParameterKeyChooser();
        LookupMap<ErdcParameter> lookupMap = new LookupMap<ErdcParameter>(keyChooser);
        return lookupMap.create(parameters);
    }

    private void updateSettingsForErdc(ErdcInstance instance, Parameters userInput, Map<String, ErdcParameter> parameters) {
        if (instance == null) {
            return;
        }

        ErdcConfiguration configuration = instance.getConfiguration();
        // Shadowed parameters are removed from the configuration first, so the updater below sees
        // them as absent rather than as values to overwrite.
        ErdcConfigurationShadowedRequestParameterDeleter deleter = new ErdcConfigurationShadowedRequestParameterDeleter(session);
        deleter.deleteShadowedRequestParameters(configuration, userInput);

        ErdcConfigurationRequestParameterUpdater globalSettingsAwareConfig = new ErdcConfigurationRequestParameterUpdater(configuration, parameters.values());
        ErdcConfiguration updateFrom = globalSettingsAwareConfig.updateFrom(userInput);
        instance.setConfiguration(updateFrom);
        // Saves every request parameter left in the configuration, changed or not, each through
        // InstanceSaverCollection.
        updateSettings(updateFrom);
    }

    private void updateSettings(ErdcConfiguration configuration) {
        List<ErdcRequestParameter> requestParameters = configuration.getRequestParameters();

        for (ErdcRequestParameter erdcRequestParameter : requestParameters) {
            InstanceSaverCollection.save(erdcRequestParameter, session);
        }
    }

    private ErdcInstance loadConfigurationErdc(Long hostId) {
        ConfigurationErdcInstanceByEntityLoader configLoader = new ConfigurationErdcInstanceByEntityLoader();
        configLoader.setEntityId(hostId);
        // The configuration loader takes its connector from the session and runs with no argument.
        // The performance loader below is passed the session directly.
        configLoader.setConnectorFromSession(session);

        return configLoader.execute();
    }

    private ErdcInstance loadPerformanceErdc(Long hostId) {
        PerformanceErdcInstanceByEntityLoader perfLoader = new PerformanceErdcInstanceByEntityLoader();
        perfLoader.setEntityId(hostId);
        return perfLoader.load(session);
    }
}
