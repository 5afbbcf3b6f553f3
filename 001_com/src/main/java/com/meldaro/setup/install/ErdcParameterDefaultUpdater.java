/*
 * Changes the stored default value of one named parameter of an ERDC base identified by class
 * name. Each updateDefaultValue call resolves the base id from the class name, loads the parameter
 * by base id and name, sets the new default and saves it through the session given at
 * construction. The session and base name are fixed, so one instance can update several parameters
 * of the same base.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class ErdcParameterDefaultUpdater {

    private final Session session;
    private final String erdcBaseName;

    public ErdcParameterDefaultUpdater(Session session, String erdcBaseName) {
        this.session = session;
        this.erdcBaseName = erdcBaseName;
    }

    /**
     * Each call does two lookups and one save, and nothing is cached, so updating three parameters
     * performs six lookups.
     */
    public void updateDefaultValue(String parameterName, String newDefaultValue) {
        ErdcParameter parameter = getParameter(parameterName, erdcBaseName);
        update(parameter, newDefaultValue);
        save(parameter);
    }

    private void save(ErdcParameter parameter) {
        InstanceSaverCollection.save(parameter, session);
    }

    private void update(ErdcParameter parameter, String newDefaultValue) {
        parameter.setDefaultValue(newDefaultValue);
    }

    private ErdcParameter getParameter(String parameterName, String erdcBaseName) {
        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setConnectorFromSession(session);
        // The loader is given both a connector from the session and the session itself before
        // execute.
        loader.setSession(session);
        loader.setErdcBaseId(getErdcBaseId(erdcBaseName));
        loader.setName(parameterName);
        return loader.execute();
    }

    private Long getErdcBaseId(String erdcBaseName) {
        ErdcBaseByClassLoader loader = new ErdcBaseByClassLoader();
        loader.setClassName(erdcBaseName);
        ErdcBase erdcBase = loader.load(session);
        return erdcBase.getErdcBaseId();
    }
}
