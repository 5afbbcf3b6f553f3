/*
 * Backfills a request parameter onto the existing ERDC instances of one base. install first checks
 * that the parameter has a non-empty default. It then maps every instance id to its base, loads
 * only the instances whose base id matches, and saves a new request parameter for each
 * configuration that has none of that name. setErdcParameter and setErdcBase must both be called
 * before install. Subclasses can change the value written by overriding getValueToSet, and which
 * instances qualify by overriding needsParameter.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceIdToErdcBaseMapLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Sets parameter values on existing ERDC instances based on a new request
 * parameter's default value. For example, if a new parameter has a default of
 * true, then the old ERDC instances of the base that lack that parameter will
 * get the value of true for it.
 */
public class ExistingErdcsNewRequestParameterInstaller extends Installer {
    /**
     * The parameter being backfilled; its name, id and default value drive every step.
     */
    private ErdcParameter parameter;
    /**
     * Base whose instances are updated; only its id is compared.
     */
    private ErdcBase erdcBase;

    @Override
    public void install(Session session) throws Exception {
        // A null or empty default leaves all instances untouched, even when getValueToSet is
        // overridden, because this check reads the parameter's default directly.
        if (!hasDefaultValue(parameter)) {
            return;
        }

        Collection<ErdcInstance> erdcInstances = getErdcInstancesByBase(session);

        for (ErdcInstance instance : erdcInstances) {
            if (needsParameter(instance)) {
                // The new row is linked to the instance's configuration id, not to the instance
                // id.
                Long configurationId = instance.getErdcConfigurationId();
                ErdcRequestParameter requestParameter = createRequest(configurationId);

                InstanceSaverCollection.save(requestParameter, session);
            }
        }
    }

    private boolean hasDefaultValue(ErdcParameter parameter) {
        String defaultValue = parameter.getDefaultValue();

        return defaultValue != null && !defaultValue.isEmpty();
    }

    private ErdcRequestParameter createRequest(Long configurationId) {
        ErdcRequestParameter input = new ErdcRequestParameter();
        input.setConfigurationId(configurationId);
        input.setDatabaseValue(getValueToSet());
        input.setErdcParameterId(parameter.getId());

        return input;
    }
    
    protected String getValueToSet() {
        return parameter.getDefaultValue();
    }

    /**
     * Matches by parameter name within the configuration, so an instance already holding a
     * parameter of that name is skipped, whatever that parameter's id or value.
     */
    protected boolean needsParameter(ErdcInstance instance) {
        ErdcConfiguration configuration = instance.getConfiguration();
        ErdcRequestParameter requestParameterByName = configuration.getRequestParameterByName(parameter.getName());

        return requestParameterByName == null;
    }

    private Collection<ErdcInstance> getErdcInstancesByBase(Session session) {
        Collection<ErdcInstance> instances = new ArrayList<ErdcInstance>();
        Map<Long, ErdcBase> erdcIdToErdcBaseMap = getErdcIdToErdcBaseMap(session);

        // Scans every instance id in the map, and only instances of the matching base are loaded,
        // each with its own loader.
        for (Long erdcId : erdcIdToErdcBaseMap.keySet()) {
            ErdcBase instanceBase = erdcIdToErdcBaseMap.get(erdcId);

            if (isSameBase(instanceBase, erdcBase)) {
                ErdcInstance erdc = getErdc(erdcId, session);
                instances.add(erdc);
            }
        }

        return instances;
    }

    @SuppressWarnings("unchecked")
    private Map<Long, ErdcBase> getErdcIdToErdcBaseMap(Session session) {
        ErdcInstanceIdToErdcBaseMapLoader loader = new ErdcInstanceIdToErdcBaseMapLoader();
        loader.setConnectorFromSession(session);

        return (Map<Long, ErdcBase>) loader.execute();
    }

    private boolean isSameBase(ErdcBase instanceBase, ErdcBase erdcBase) {
        Long instanceBaseId = instanceBase.getErdcBaseId();
        Long erdcBaseId = erdcBase.getErdcBaseId();

        // equals compares the Long values; a reference comparison with == could miss equal ids
        // outside the small boxed-value cache.
        return instanceBaseId.equals(erdcBaseId);
    }

    private ErdcInstance getErdc(Long erdcId, Session session) {
        ErdcInstanceLoader erdcLoader = new ErdcInstanceLoader();
        erdcLoader.setErdcInstanceId(erdcId);

        return erdcLoader.load(session);
    }

    public void setErdcParameter(ErdcParameter parameter) {
        this.parameter = parameter;
    }

    public void setErdcBase(ErdcBase erdcBase) {
        this.erdcBase = erdcBase;
    }
}
