/*
 * Base for converting raw performance values according to the collector class, which must be given
 * to setErdcClass before normalizing.
 */
package com.meldaro.uptime.erdc.performance;

public abstract class PerfDataNormalizer {

    protected String erdcClass;

    public void setErdcClass(String erdcClass) {
        this.erdcClass = erdcClass;
    }

    public abstract Long getNormalizedData(Long ioData);

    public abstract Double getNormalizedData(Double ioData);
}
