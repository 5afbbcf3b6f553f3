/*
 * Default performance collector with the collectVxData flag switched on and its class name set.
 */
package com.meldaro.uptime.erdc;

public class ERDCsolaris extends PerfERDC {

    public ERDCsolaris() {
        collectVxData = true;
        erdcClass = "ERDCsolaris";
    }
}
