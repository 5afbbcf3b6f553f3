/*
 * Integer post-processor whose per-index result is the plain difference, current minus previous;
 * for example, 20 then 30 gives 10. All skipping of indices happens in BigIntegerDataHandler.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;

import java.math.BigInteger;

public class DeltaProcessorBasedOnCache extends BigIntegerDataHandler {

    @Override
    protected BigInteger processIndex(OidIndex index,
            BigIntegerOidValue previousValue, BigIntegerOidValue currentValue) {
        BigInteger oldValue = previousValue.getValue().get(index);
        BigInteger newValue = currentValue.getValue().get(index);
        return newValue.subtract(oldValue);
    }
}
