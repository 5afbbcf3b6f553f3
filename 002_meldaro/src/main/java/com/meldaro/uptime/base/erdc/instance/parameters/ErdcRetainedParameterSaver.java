/*
 * Saves one ErdcRetainedParameter through InstanceSaver after writing this saver's configuration
 * id onto it.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ErdcRetainedParameterSaver extends Saver {
    private ErdcRetainedParameter retainedParameter;
    /**
     * Applied to the object when save runs, not when it is set.
     */
    private Long configurationId;

    @Override
    public void save(Session session) {
        // The configuration id always comes from the saver and replaces whatever the object held.
        // It is null if setConfigurationId was not called.
        retainedParameter.setConfigurationId(configurationId);

        InstanceSaver<ErdcRetainedParameter> saver = new InstanceSaver<ErdcRetainedParameter>(new ErdcRetainedParameterTable());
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
