/*
 * Exercises DeltaProcessorBasedOnCache.process through its input checks and its per-index
 * subtraction. Each case builds previous and current samples with the helpers at the bottom. It
 * then asserts one of three outcomes: an ErrorOidValue, an integer result holding nothing at the
 * default index, or specific deltas per index.
 */
package com.meldaro.uptime.snmp.collection.postprocessing;

import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerWithRolloverOidValue;
import com.meldaro.uptime.erdc.communication.snmp.ErrorOidValue;
import com.meldaro.uptime.erdc.communication.snmp.StringOidValue;

import java.math.BigInteger;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class DeltaProcessorBasedOnCacheTest {
	private final DeltaProcessorBasedOnCache deltaProcessor = new DeltaProcessorBasedOnCache();
	
	@Test
	public void testStringsAreNotProcessed(){
		// A valid integer previous with a string current gets past the previous-value check and
		// fails the current-value check, so an error value is expected.
		OidValue previousValue = getSingleIntegerValue(30);

		OidValue newValue = getSingleStringValue(index("0"), "newValueString");

		assertProcessedIsError(previousValue, newValue);
	}
	
	@Test
	public void testPreviousValueIsString(){
		// An invalid previous sample short-circuits to an empty integer result before the current
		// sample is examined.
		OidValue previousValue = getSingleStringValue(index("0"), "oldValueString");

		OidValue newValue = getSingleIntegerValue(30);

		assertIndexNotProcessed(previousValue, newValue);
	}
	
	@Test
	public void testPreviousValueIsError(){
		OidValue previousValue = new ErrorOidValue("error");

		OidValue newValue = getSingleIntegerValue(30);

		assertIndexNotProcessed(previousValue, newValue);
	}
	
	@Test
	public void testPreviousValueDoesNotExist(){
		OidValue newOidValue = getSingleIntegerValue(30);
		
		// A null previous sample takes the same empty-result path as a string or error previous
		// sample.
		assertIndexNotProcessed(null, newOidValue);
	}

	@Test
	public void testSingleIntegerValueProcessed() {
		int previousValue = 20;
		int newValue = 30;

		OidValue previous = getSingleIntegerValue(previousValue);
		OidValue current = getSingleIntegerValue(newValue);

		OidValue processed = deltaProcessor.process(previous, current);
		// 20 then 30 at the default index gives an expected delta of 10.
		assertIndexProcessed(processed, OidIndex.Default, newValue - previousValue);
	}
	
	@Test
	public void testRolloverValuesAreNotProcessed() {
		// Builds a drop from 20 to 10 at index0 on rollover-typed values. assertIndexNotProcessed
		// then requires an integer result with nothing at the default index.
		Map<OidIndex, BigInteger> previousValuesMap = getMap("index0", 20);
		BigIntegerWithRolloverOidValue previousValue = new BigIntegerWithRolloverOidValue(previousValuesMap, 0);

		Map<OidIndex, BigInteger> newValuesMap = getMap("index0", 10);
		BigIntegerWithRolloverOidValue newValue = new BigIntegerWithRolloverOidValue(newValuesMap, 0);

		assertIndexNotProcessed(previousValue, newValue);
	}

    @Test
    public void testTableValuesProcessed() {
        Map<OidIndex, BigInteger> previousValuesMap = Maps.newHashMap();
        previousValuesMap.put(index("index0"), bigInteger(10));
        previousValuesMap.put(index("index2"), bigInteger(40));

        Map<OidIndex, BigInteger> newValuesMap = Maps.newHashMap();
        newValuesMap.put(index("index0"), bigInteger(20));
        newValuesMap.put(index("index1"), bigInteger(30));
        newValuesMap.put(index("index2"), bigInteger(40));

        BigIntegerOidValue oldValue = new BigIntegerOidValue(previousValuesMap, 0);
        BigIntegerOidValue newValue = new BigIntegerOidValue(newValuesMap, 0);

        OidValue processed = deltaProcessor.process(oldValue, newValue);
        assertIndexProcessed(processed, index("index0"), 10);
        assertIndexProcessed(processed, index("index1"), null);
        assertIndexProcessed(processed, index("index2"), 0);
    }

    private Map<OidIndex, BigInteger> getMap(String index, int value) {
        Map<OidIndex, BigInteger> map = Maps.newHashMap();
        map.put(index(index), bigInteger(value));
        return map;
    }

    private BigInteger bigInteger(int i) {
        return BigInteger.valueOf(i);
    }

    /**
     * A null expectedValue asserts that the index is absent from the result. Otherwise the stored
     * value must equal that integer.
     */
    private void assertIndexProcessed(OidValue processedValueUncast, OidIndex index, Integer expectedValue) {
        Assert.assertTrue(processedValueUncast instanceof BigIntegerOidValue);

        BigIntegerOidValue processedValueAsInteger = (BigIntegerOidValue) processedValueUncast;
        Map<OidIndex, BigInteger> indexToValuesMap = processedValueAsInteger.getValue();

        BigInteger processedValue = indexToValuesMap.get(index);
        BigInteger expectedBigInt = null;
        if (expectedValue != null) {
            expectedBigInt = bigInteger(expectedValue);
        }
        Assert.assertEquals(expectedBigInt, processedValue);
    }

    private OidValue getSingleStringValue(OidIndex oidIndex, String stringValue) {
        Map<OidIndex, String> indexToValueMap = Maps.newHashMap();
        indexToValueMap.put(oidIndex, stringValue);
        int timestamp = 0;
        return new StringOidValue(indexToValueMap, timestamp);
    }

	private OidValue getSingleIntegerValue(int value) {
		return OidProcessorTestHelper.getSingleIntegerValue(OidIndex.Default, bigInteger(value), 0);
	}
	
	private void assertProcessedIsError(OidValue previousValue, OidValue newValue){
		OidValue processed = deltaProcessor.process(previousValue, newValue);

		// Uses the junit.framework assertion so the failure message can include the actual
		// processed value.
		junit.framework.Assert.assertTrue("expected to have an error oid value." + processed, processed instanceof ErrorOidValue);
	}
	
	/**
	 * The cast fails with ClassCastException if process returns an error value, so this helper
	 * only suits cases that should yield an integer result.
	 */
	private void assertIndexNotProcessed(OidValue previousValue, OidValue newValue){
		OidValue processed = deltaProcessor.process(previousValue, newValue);
		BigIntegerOidValue processedValues = (BigIntegerOidValue) processed;
		Map<OidIndex, BigInteger> indexToValueMap = processedValues.getValue();
		BigInteger processedValueForIndex = indexToValueMap.get(OidIndex.Default);

		Assert.assertNull(processedValueForIndex);
	}
	
	private OidIndex index(String indexString) {
		return new OidIndex(indexString);
	}
	
}
