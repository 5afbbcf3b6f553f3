/*
 * Attaches the ErdcParameter a loaded request parameter refers to, loading it by the stored
 * erdcParameterId through the session inherited from Populator.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.Populator;

public class ErdcRequestParameterPopulator extends Populator<ErdcRequestParameter> {

    @Override
    public void populate(ErdcRequestParameter requestParameter) {
        ErdcParameter erdcParameter = getErdcParameter(requestParameter.getErdcParameterId());
        requestParameter.setParameter(erdcParameter);
    }

    /**
     * Creates a new loader on each call and reads the inherited session field, so setSession must
     * be called before populate.
     */
    private ErdcParameter getErdcParameter(Long erdcParameterId) {
        ErdcParameterLoader loader = new ErdcParameterLoader();
        loader.setParameterId(erdcParameterId);
        return loader.load(session);
    }

}
