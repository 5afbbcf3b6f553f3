/*
 * Collects one round of values. The communicator fetches raw readings for every descriptor. The
 * post-processor then applies each descriptor's handling against the caller's cache and updates
 * it. The cache must persist across calls for Rate and Delta to have previous values.
 */
package com.meldaro.uptime.snmp.collection;

import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConnectionException;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.cache.OidCache;

import java.util.Map;

public class SnmpOidCollector {

    private final SnmpCommunicator communicator;

    public SnmpOidCollector(SnmpCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * A connection failure propagates before post-processing, so the cache is left untouched for
     * that round.
     */
    public SnmpResultSet retrieveValues(OidDescriptorCollection toRetrieve,
                                        OidCache cache) throws SnmpConnectionException {
        Map<SnmpOidDescriptor, OidValue> currentValues = communicator.retrieveOids(toRetrieve);
        return createNewCollection(toRetrieve, cache, currentValues);
    }

    private SnmpResultSet createNewCollection(OidDescriptorCollection toRetrieve,
                                              OidCache cache,
                                              Map<SnmpOidDescriptor, OidValue> currentValues) {
        // A fresh post-processor each call is enough, since it keeps no state. All state between
        // rounds lives in the passed cache.
        OidValuePostProcessor oidValuePostProcessor = new OidValuePostProcessor();
        return oidValuePostProcessor.applyDataHandling(toRetrieve, currentValues, cache);
    }

}
