/*
 * Ties each way of post-processing integer SNMP readings to a processor, so a descriptor's
 * handling constant gives the processor that turns its previous and current values into a result.
 */
package com.meldaro.uptime.snmp;

import com.meldaro.uptime.snmp.collection.postprocessing.DeltaProcessorBasedOnCache;
import com.meldaro.uptime.snmp.collection.postprocessing.RateProcessorBasedOnCache;
import com.meldaro.uptime.snmp.collection.postprocessing.RawProcessorBasedOnCache;
import com.meldaro.uptime.snmp.collection.postprocessing.SnmpValuePostProcessor;

public enum DataTypeHandling {

    Raw(new RawProcessorBasedOnCache()),
    Rate(new RateProcessorBasedOnCache()),
    Delta(new DeltaProcessorBasedOnCache());

    /**
     * Each constant builds its processor once, so every descriptor with the same handling shares
     * one processor instance.
     */
    private SnmpValuePostProcessor postProcessor;

    private DataTypeHandling(SnmpValuePostProcessor postProcessor) {
        this.postProcessor = postProcessor;
    }

    public SnmpValuePostProcessor getProcessor() {
        return postProcessor;
    }
}
