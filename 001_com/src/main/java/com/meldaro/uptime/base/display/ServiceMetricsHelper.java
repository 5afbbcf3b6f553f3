package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterLoader;

public class ServiceMetricsHelper {
    /**
     * Delegator method that gets a <code>ErdcRetainedParameter</code> using the <code>ErdcRetainedParameterLoader</code>
     * {@link  com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterLoader}
     * @param retainedParameterId the <code>ErdcRetainedParameter</code> id
     * @return the <code>ErdcRetainedParameter</code> as loaded by the <code>ErdcRetainedParameterLoader</code>
     */
    public ErdcRetainedParameter getRetainedParameter( Long retainedParameterId ){
        // A new loader is built on every call, and the id passes through unchecked. Whatever
        // load() returns for an unknown or null id is returned as is.
        ErdcRetainedParameterLoader loader = new ErdcRetainedParameterLoader();
        loader.setRetainedParameterId(retainedParameterId);
        ErdcRetainedParameter retainedParameter = loader.load();
        return retainedParameter;
    }


    /**
     * Delegator method that gets a <code>ErdcInstance</code> using the <code>ErdcInstanceLoader</code>
     * {@link  com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader}
     * @param erdcInstanceId the <code>ErdcInstance</code> id
     * @return the <code>ErdcInstance</code> as loaded by the <code>ErdcInstanceLoader</code>
     */
    public ErdcInstance getInstance ( Long erdcInstanceId ){
        // The same pattern applies: a fresh loader per call, with nothing cached between calls.
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(erdcInstanceId);
        ErdcInstance instance = loader.load();
        return instance;
    }
}
