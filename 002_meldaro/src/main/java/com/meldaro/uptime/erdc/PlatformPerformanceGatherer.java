/*
 * Platform ERDC base whose monitor step does nothing, inherited by subclasses.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public abstract class PlatformPerformanceGatherer extends PlatformERDC {

    @Override
    protected void monitor() {}
}
