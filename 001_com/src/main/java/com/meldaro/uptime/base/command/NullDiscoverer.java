/*
 * Acts as a discoverer that does nothing: discovery always returns "ERR", and setParameters and
 * run have empty bodies.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class NullDiscoverer extends PlatformERDC {

    public String discovery(final Parameters params) {
        return "ERR";
    }

    @Override
    public void setParameters(final Parameters params,
            final Long platformERDCId) {
    }

    @Override
    public void run() {
    }
}
