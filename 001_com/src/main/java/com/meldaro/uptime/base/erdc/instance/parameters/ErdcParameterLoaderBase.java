/*
 * Base for the single-parameter loaders. It gives subclasses populateParameter, which runs
 * ErdcParameterPopulator with the caller's session to resolve the GUI type.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public abstract class ErdcParameterLoaderBase extends Loader<ErdcParameter> {

    protected void populateParameter(Session session, ErdcParameter erdcParameter) {
        ErdcParameterPopulator populator = new ErdcParameterPopulator();
        populator.setSession(session);
        populator.populate(erdcParameter);
    }

}
