/*
 * Base normalizer that holds the collector class name the subclasses check; both default methods
 * return null for any input.
 */
package com.meldaro.uptime.erdc.performance;

public class PerfDataNormalizer {
    protected String erdcClass;

    public void setErdcClass(String erdcClass){
        this.erdcClass = erdcClass;
    }

    public Double getNormalizedData(Double d){
        return null;
    }
    
    public Long getNormalizedData(Long l){
        return null;
    }    
}
