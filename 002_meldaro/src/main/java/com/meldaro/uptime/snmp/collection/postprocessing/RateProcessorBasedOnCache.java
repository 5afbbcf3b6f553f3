/*
 * Integer post-processor that gives the per-second change: the difference of the two values
 * divided by the whole seconds between the two sample timestamps.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;

import java.math.BigInteger;

public class RateProcessorBasedOnCache extends BigIntegerDataHandler {

    @Override
    protected BigInteger processIndex(OidIndex index,
            BigIntegerOidValue previousValue, BigIntegerOidValue currentValue) {

        BigInteger oldValue = previousValue.getValue().get(index);
        BigInteger newValue = currentValue.getValue().get(index);
        long oldTimestamp = previousValue.getTimestamp();
        long newTimestamp = currentValue.getTimestamp();

        BigInteger timestampDifference = getTimestampDifferenceInSeconds(
                oldTimestamp, newTimestamp);

        // Any gap under one second truncates to 0, which is replaced by 1 so the divide cannot
        // throw ArithmeticException. For example, 100 to 200 within 500 ms yields 100.
        if (BigInteger.ZERO.equals(timestampDifference)) {
            timestampDifference = BigInteger.ONE;
        }

        // BigInteger.divide truncates toward zero. 100 to 200 over 2000 ms gives 100 / 2 = 50, and
        // a change of 7 over 2 seconds gives 3.
        return newValue.subtract(oldValue).divide(timestampDifference);
    }

    private BigInteger getTimestampDifferenceInSeconds(
            long oldTimestampAsMilliseconds, long newTimestampAsMilliseconds) {
        // The millisecond difference is integer-divided, dropping the remainder; for example, 2999
        // ms counts as 2 seconds.
        long timestampDiffernceInSeconds = (newTimestampAsMilliseconds - oldTimestampAsMilliseconds) / 1000;
        return BigInteger.valueOf(timestampDiffernceInSeconds);
    }
}
