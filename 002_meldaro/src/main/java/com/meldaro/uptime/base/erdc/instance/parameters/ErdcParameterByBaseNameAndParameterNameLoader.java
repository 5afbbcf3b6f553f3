/*
 * Finds one ErdcParameter from the name of its base and its own name, using two queries. The base
 * is looked up by name first, and its id then drives a lookup of the parameter by base id and
 * parameter name. Set both names before calling load.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ErdcParameterByBaseNameAndParameterNameLoader extends Loader<ErdcParameter> {
    private String parameterName;
    private String erdcBaseName;

    @Override
    public ErdcParameter load(Session session) {
        ErdcBase erdcBase = getErdcBase(session);
        // An unknown base name stops here with null, so the second query never runs.
        if (erdcBase == null) {
            return null;
        }
        return getParameter(session, erdcBase);
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setBaseName(String erdcBaseName) {
        this.erdcBaseName = erdcBaseName;
    }

    private ErdcParameter getParameter(Session session, ErdcBase erdcBase) {
        ErdcParameterByBaseIdAndParameterNameLoader loader = new ErdcParameterByBaseIdAndParameterNameLoader();
        loader.setErdcBaseId(erdcBase.getErdcBaseId());
        loader.setParameterName(parameterName);
        return loader.execute(session);
    }

    private ErdcBase getErdcBase(Session session) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(erdcBaseName);
        ErdcBase erdcBase = loader.load(session);
        return erdcBase;
    }
}
