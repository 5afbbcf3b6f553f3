/*
 * Maps the previous and current polled values of an OID to one result value.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.meldaro.uptime.erdc.communication.OidValue;

public interface SnmpValuePostProcessor {

    OidValue process(final OidValue prev, final OidValue current);

}
