/*
 * Turns one round of raw readings into results. Strings and errors pass through unchanged.
 * Integers go through the processor chosen by the descriptor's handling, fed the value cached from
 * the previous round. Integers and errors are then written to the cache, so the next call sees
 * this round as its previous state.
 */
package com.meldaro.uptime.snmp.collection;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.communication.snmp.SnmpResultType;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.cache.OidCache;
import com.meldaro.uptime.snmp.collection.postprocessing.SnmpValuePostProcessor;

import java.util.Map;

public class OidValuePostProcessor {

    public SnmpResultSet applyDataHandling(OidDescriptorCollection oidDescriptorCollection,
                                           Map<SnmpOidDescriptor, OidValue> currentValues,
                                           OidCache oidCache) {

        Map<SnmpOidDescriptor, OidValue> processedResults = Maps.newHashMap();

        for (SnmpOidDescriptor snmpOidDescriptor : oidDescriptorCollection) {
            // Every descriptor in the collection needs an entry keyed by the same instance. A
            // missing one yields null, and the next line throws a NullPointerException.
            OidValue currentValue = currentValues.get(snmpOidDescriptor);

            SnmpResultType resultType = currentValue.getResultType();
            // A result type not listed here adds no entry for its descriptor.
            switch (resultType) {
                case String: {
                    processedResults.put(snmpOidDescriptor, currentValue);
                    break;
                }
                case Error: {
                    processedResults.put(snmpOidDescriptor, currentValue);
                    break;
                }
                case Integer: {
                    // The previous entry may be absent, as on a first run, or an error. What
                    // happens then depends on the processor; with Rate, the tests show no values
                    // come back.
                    OidValue previous = oidCache.get(snmpOidDescriptor.getOid());
                    DataTypeHandling dataTypeHandling = snmpOidDescriptor.getDataTypeHandling();
                    SnmpValuePostProcessor postProcessor = dataTypeHandling.getProcessor();
                    OidValue processed = postProcessor.process(previous, currentValue);
                    processedResults.put(snmpOidDescriptor, processed);
                    break;
                }
            }
        }
        // Runs only after every descriptor is processed. Updating inside the loop would let a Rate
        // or Delta processor compare a value with itself.
        updateCache(oidDescriptorCollection, currentValues, oidCache);

        return new SnmpResultSet(processedResults);
    }

    private void updateCache(OidDescriptorCollection oidDescriptorCollection,
                             Map<SnmpOidDescriptor, OidValue> currentValues,
                             OidCache oidCache) {
        for (SnmpOidDescriptor snmpOidDescriptor : oidDescriptorCollection) {
            OidValue currentValue = currentValues.get(snmpOidDescriptor);
            SnmpResultType resultType = currentValue.getResultType();
            switch (resultType) {
                // Strings are never cached. An integer or error overwrites the entry, so an error
                // makes the next round's previous value an error.
                case Integer:
                case Error:
                    String oid = snmpOidDescriptor.getOid();
                    oidCache.put(oid, currentValue);
                    break;
            }
        }
    }
}
