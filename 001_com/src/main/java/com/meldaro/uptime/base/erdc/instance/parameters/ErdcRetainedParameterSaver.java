/*
 * Writes one retained parameter to erdc_retained_parameter through InstanceSaver, after copying
 * the configuration id onto it. setRetainedParameter and setConfigurationId must be called before
 * save, since a missing retained parameter causes a NullPointerException.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ErdcRetainedParameterSaver extends Saver {

    private ErdcRetainedParameter retainedParameter;
    private Long configurationId;

    @Override
    public void save(Session session) {
        retainedParameter.setConfigurationId(configurationId);
        // Creates a new metadata object and saver on each call, connected to the given session.
        InstanceSaver<ErdcRetainedParameter> saver = new InstanceSaver<ErdcRetainedParameter>(new ErdcRetainedParameterMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(retainedParameter);
        saver.execute();
    }

    public void setRetainedParameter(ErdcRetainedParameter retainedParameter) {
        this.retainedParameter = retainedParameter;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }
}
