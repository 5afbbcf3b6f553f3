/*
 * Abstract monitor base that keeps the ERDC instance it is given, for subclasses to use, and
 * requires each subclass to implement a discovery step.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

import java.io.IOException;

public abstract class PlatformERDC extends Monitor {

    protected ErdcInstanceWrapper erdcInstance = null;

    public abstract String discovery(Parameters input_params) throws IOException;

    /**
     * Overridden as a no-op, so any collector passed in is discarded.
     */
    @Override
    public void setPerfErdcStatCollector(PerfErdcStatCollector in) {}

    @Override
    public void setErdcInstance(ErdcInstanceWrapper erdcInstance) {
        this.erdcInstance = erdcInstance;
    }

}
