/*
 * Saves one ErdcRequestParameter through InstanceSaver after stamping it with the configuration id
 * set on this saver.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ErdcRequestParameterSaver  extends Saver{
    private ErdcRequestParameter requestParameter;
    private Long configurationId;

    @Override
    public void save(Session session) {
        // This changes the caller's object and overrides any id it already held. If
        // setConfigurationId was never called, the object's configurationId becomes null.
        requestParameter.setConfigurationId(configurationId);

        InstanceSaver<ErdcRequestParameter> saver = new InstanceSaver<ErdcRequestParameter>(new ErdcRequestParameterTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(requestParameter);
        saver.execute();
    }

    public void setRequestParameter(ErdcRequestParameter requestParameter) {
        this.requestParameter = requestParameter;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

}
