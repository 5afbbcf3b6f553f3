/*
 * Template for processors that turn a previous and a current sample of the same integer OID into
 * per-index derived values. process first checks both inputs, then walks the indices of the
 * current sample and skips those it cannot compare. It hands each remaining index to the
 * subclass's processIndex. The results are collected into a new BigIntegerOidValue stamped with
 * the current sample's timestamp.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;
import com.meldaro.uptime.erdc.communication.snmp.ErrorOidValue;
import com.meldaro.uptime.erdc.communication.snmp.SnmpResultType;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Map;

public abstract class BigIntegerDataHandler implements SnmpValuePostProcessor {

    /**
     * Called only for indices present in both samples, so implementations can read both maps at
     * that index without null checks.
     */
    protected abstract BigInteger processIndex(OidIndex index,
            BigIntegerOidValue previousValue, BigIntegerOidValue currentValue);

    @Override
    public OidValue process(OidValue previous, OidValue currentValue) {
        // The previous sample is checked first. A missing or non-integer previous sample yields an
        // empty integer result, even when the current sample is itself invalid.
        if (!isPreviousValid(previous)) {
            return new BigIntegerOidValue(Collections.<OidIndex, BigInteger> emptyMap(),
                    currentValue.getTimestamp());
        }

        // Only reached with a valid previous sample, so a non-integer current value is reported as
        // an error rather than an empty result.
        if (!isCurrentValid(currentValue)) {
            return new ErrorOidValue("Current value is not valid");
        }

        BigIntegerOidValue oldValueObject = (BigIntegerOidValue) previous;
        BigIntegerOidValue newValueObject = (BigIntegerOidValue) currentValue;

        Map<OidIndex, BigInteger> oldValuesMap = oldValueObject.getValue();
        Map<OidIndex, BigInteger> newValuesMap = newValueObject.getValue();

        // A linked map keeps the current sample's iteration order. Indices found only in the
        // previous sample never appear in the output.
        Map<OidIndex, BigInteger> processedValuesMap = Maps.newLinkedHashMap();
        // The rollover flag is taken from the current sample only.
        boolean isUnitWhichRollsOver = newValueObject.isUnitWhichRollsOver();

        for (Map.Entry<OidIndex, BigInteger> indexToValue : newValuesMap.entrySet()) {
            OidIndex index = indexToValue.getKey();
            BigInteger newValue = indexToValue.getValue();
            BigInteger oldValue = oldValuesMap.get(index);

            if (oldValue == null) {
                // Can't calculate a delta since there is not old value
                // Don't process this value
                continue;
            }

            // Example: an old value of 20 and a new value of 10 on a rollover unit is dropped.
            // Without the flag the index still goes to processIndex, which for a delta gives -10.
            if (isUnitWhichRollsOver && unitHasPotentiallyRolledOver(oldValue, newValue)) {
                // Cant calculate a delta if the old value is higher then the
                // new value - discard this result
                continue;
            }

            BigInteger processIndexValue = processIndex(index, oldValueObject,
                    newValueObject);

            processedValuesMap.put(index, processIndexValue);
        }

        BigIntegerOidValue processedValueObject = new BigIntegerOidValue(processedValuesMap,
                newValueObject.getTimestamp());

        return processedValueObject;
    }

    private boolean unitHasPotentiallyRolledOver(BigInteger oldValue,
            BigInteger newValue) {
        return oldValue.compareTo(newValue) > 0;
    }

    private boolean isCurrentValid(OidValue currentValue) {
        return isIntegerType(currentValue);
    }

    private boolean isPreviousValid(OidValue previous) {
        return previous != null && isCurrentValid(previous);
    }

    private boolean isIntegerType(OidValue value) {
        return value.getResultType() == SnmpResultType.Integer;
    }
}
