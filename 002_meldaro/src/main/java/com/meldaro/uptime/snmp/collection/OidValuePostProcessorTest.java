/*
 * Exercises the post-processor against an in-memory cache. Each test seeds the cache at a fixed
 * earlier pull time, optionally moves the current time a minute on, builds one descriptor and its
 * current value, and checks the returned results and what ends up cached. The helpers read the
 * shared time fields, so time must be set before values are built.
 */
package com.meldaro.uptime.snmp.collection;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;
import com.meldaro.uptime.erdc.communication.snmp.ErrorOidValue;
import com.meldaro.uptime.erdc.communication.snmp.StringOidValue;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.cache.MockOidCache;

import java.math.BigInteger;
import java.util.Date;
import java.util.Map;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;

public class OidValuePostProcessorTest {

    /**
     * Static so ids keep rising across test instances, giving every descriptor a distinct id
     * string.
     */
    private static Integer idCounter = 0;

    private OidValuePostProcessor postProcessor;

    private Date previousPullTime;

    private MockOidCache mockOidCache;

    private Date currentTime;

    @Before
    public void setup() {
        postProcessor = new OidValuePostProcessor();
        mockOidCache = new MockOidCache();
        // The earlier pull is at 100 ms. The current time starts equal to it, and tests that need
        // elapsed time move it forward.
        previousPullTime = new Date(100);
        currentTime = new Date(previousPullTime.getTime());
    }

    /**
     * A string value comes back unchanged for its index.
     */
    @Test
    public void testProcessingSingleString() {
        String value = "eth0";
        String oid = ".1.2.3.4.5.6";
        OidIndex oidIndex = OidIndex.Default;

        SnmpOidDescriptor descriptor = stringDescriptor(oid);
        Map<SnmpOidDescriptor, OidValue> currentStringValues =
                currentStringValues(oidIndex, descriptor, value);

        SnmpResultSet results = applyDataHandling(currentStringValues, descriptor);

        String processed = results.getString(descriptor, oidIndex);
        Assert.assertEquals(value, processed);
    }

    /**
     * Raw handling returns the integer as read, with nothing cached beforehand.
     */
    @Test
    public void testProcessingSingleIntegerRaw() {
        BigInteger value = BigInteger.ONE;
        String oid = ".1.2.3.4.5.7";
        OidIndex oidIndex = OidIndex.Default;

        SnmpOidDescriptor descriptor = integerDescriptor(oid, DataTypeHandling.Raw);
        Map<SnmpOidDescriptor, OidValue> currentValues =
                currentIntegerValues(oidIndex, descriptor, value);

        SnmpResultSet results = applyDataHandling(currentValues, descriptor);

        BigInteger processed = results.getInteger(descriptor, oidIndex);
        Assert.assertEquals(value, processed);
    }

    /**
     * Previous 1 at 100 ms, current 121 one minute later. The expected 2 matches the difference of
     * 120 divided by 60 seconds.
     */
    @Test
    public void testProcessingRateInteger() {
        BigInteger previousValue = BigInteger.ONE;
        BigInteger currentValue = BigInteger.valueOf(121);
        String oid = ".1.2.3.4.5.7";
        OidIndex oidIndex = OidIndex.Default;

        addToCache(oid, oidIndex, previousValue);
        currentTime(oneMinuteAfter());

        SnmpOidDescriptor descriptor = integerDescriptor(oid, DataTypeHandling.Rate);
        Map<SnmpOidDescriptor, OidValue> currentIntegerValues =
                currentIntegerValues(oidIndex, descriptor, currentValue);

        SnmpResultSet results = applyDataHandling(currentIntegerValues, descriptor);

        BigInteger processed = results.getInteger(descriptor, oidIndex);
        Assert.assertEquals(2, processed.longValue());
        assertCacheIsUpdated(oid, oidIndex, currentValue);
    }

    /**
     * With no cached value, Rate yields an empty map for the descriptor, but the current reading
     * is still cached for the next round.
     */
    @Test
    public void formulaResultIsEmptyWithNoPrevious() {
        BigInteger currentValue = BigInteger.valueOf(121);
        String oid = ".1.2.3.4.5.7";
        OidIndex oidIndex = OidIndex.Default;
        currentTime(oneMinuteAfter());

        SnmpOidDescriptor descriptor = integerDescriptor(oid, DataTypeHandling.Rate);
        Map<SnmpOidDescriptor, OidValue> currentIntegerValues =
                currentIntegerValues(oidIndex, descriptor, currentValue);

        SnmpResultSet results = applyDataHandling(currentIntegerValues, descriptor);

        Map<OidIndex, BigInteger> processed = results.getIntegers(descriptor);
        Assert.assertTrue(processed.isEmpty());
        assertCacheIsUpdated(oid, oidIndex, currentValue);
    }

    /**
     * A cached error counts as having no usable previous value, and the integer reading replaces
     * it in the cache.
     */
    @Test
    public void formulaResultIsEmptyWithPreviousError() {
        BigInteger currentValue = BigInteger.valueOf(121);
        String oid = ".1.2.3.4.5.7";
        OidIndex oidIndex = OidIndex.Default;
        addErrorToCache(oid, "Error!");
        currentTime(oneMinuteAfter());

        SnmpOidDescriptor descriptor = integerDescriptor(oid, DataTypeHandling.Rate);
        Map<SnmpOidDescriptor, OidValue> currentIntegerValues =
                currentIntegerValues(oidIndex, descriptor, currentValue);

        SnmpResultSet results = applyDataHandling(currentIntegerValues, descriptor);

        Map<OidIndex, BigInteger> processed = results.getIntegers(descriptor);
        Assert.assertTrue(processed.isEmpty());
        assertCacheIsUpdated(oid, oidIndex, currentValue);
    }

    /**
     * Same values as the rate test, but Delta reports the plain difference, 121 minus 1 gives 120,
     * with no division by time.
     */
    @Test
    public void testProcessingDeltaInteger() {
        BigInteger previousValue = BigInteger.ONE;
        BigInteger currentValue = BigInteger.valueOf(121);
        String oid = ".1.2.3.4.5.7";
        OidIndex oidIndex = OidIndex.Default;

        addToCache(oid, oidIndex, previousValue);
        currentTime(oneMinuteAfter());

        SnmpOidDescriptor descriptor = integerDescriptor(oid, DataTypeHandling.Delta);
        Map<SnmpOidDescriptor, OidValue> currentIntegerValues =
                currentIntegerValues(oidIndex, descriptor, currentValue);

        SnmpResultSet results = applyDataHandling(currentIntegerValues, descriptor);

        BigInteger processed = results.getInteger(descriptor, oidIndex);
        Assert.assertEquals(120, processed.longValue());
        assertCacheIsUpdated(oid, oidIndex, currentValue);
    }

    /**
     * A current error bypasses the delta processor even though a previous integer is cached, and
     * its message is reported under its descriptor.
     */
    @Test
    public void testSkipErrorValues() {
        BigInteger previousValue = BigInteger.ONE;
        String oid = ".1.2.3.4.5.7";
        OidIndex oidIndex = OidIndex.Default;

        addToCache(oid, oidIndex, previousValue);
        currentTime(oneMinuteAfter());

        String message = "Metric currently not available.";
        ErrorOidValue errorValue = new ErrorOidValue(message);

        SnmpOidDescriptor descriptor = integerDescriptor(oid, DataTypeHandling.Delta);
        Map<SnmpOidDescriptor, OidValue> currentIntegerValues =
                Maps.newHashMap();
        currentIntegerValues.put(descriptor, errorValue);

        SnmpResultSet results = applyDataHandling(currentIntegerValues, descriptor);

        Assert.assertTrue(results.hasErrors());

        Map<SnmpOidDescriptor, String> errors = results.getErrors();
        Assert.assertEquals(1, errors.size());

        String errorMessage = errors.get(descriptor);
        Assert.assertEquals(message, errorMessage);
    }

    /**
     * Fails if the cache holds anything but an integer value for the OID, such as an error or
     * nothing. Values are compared as longs.
     */
    private void assertCacheIsUpdated(String oid, OidIndex oidIndex, BigInteger currentValue) {
        OidValue oidValue = mockOidCache.get(oid);
        if (oidValue instanceof BigIntegerOidValue) {
            BigIntegerOidValue cachedValues = (BigIntegerOidValue) oidValue;
            BigInteger cachedSingleValue = cachedValues.getValue().get(oidIndex);
            Assert.assertEquals(currentValue.longValue(), cachedSingleValue.longValue());
        } else {
            Assert.fail("Expected Big Integer in Mock Cache");
        }
    }

    private void addErrorToCache(String oid, String message) {
        ErrorOidValue cachedValue = new ErrorOidValue(message);
        mockOidCache.add(oid, cachedValue);
    }

    /**
     * The seeded value is stamped with the earlier pull time, the baseline the rate test measures
     * elapsed time from.
     */
    private void addToCache(String oid, OidIndex oidIndex, BigInteger value) {
        Map<OidIndex, BigInteger> processedValuesMap = Maps.newHashMap();
        processedValuesMap.put(oidIndex, value);
        BigIntegerOidValue cachedValue =
                new BigIntegerOidValue(processedValuesMap, previousPullTime.getTime());
        mockOidCache.add(oid, cachedValue);
    }

    /**
     * Wraps the single descriptor in a collection. The same instance must key the value map, since
     * lookups match by identity.
     */
    private SnmpResultSet applyDataHandling(Map<SnmpOidDescriptor, OidValue> currentValues, SnmpOidDescriptor descriptor) {
        OidDescriptorCollection oidDescriptorCollection =
                new OidDescriptorCollection(descriptor);

        return postProcessor.applyDataHandling(oidDescriptorCollection,
                currentValues, mockOidCache);
    }

    /**
     * Integer descriptors here have no row-label column.
     */
    private SnmpOidDescriptor integerDescriptor(String oid, DataTypeHandling dataTypeHandling) {
        Integer id = idCounter++;
        return new SnmpOidDescriptor(oid, id.toString(), DataType.Integer, dataTypeHandling, null);
    }

    private SnmpOidDescriptor stringDescriptor(String oid) {
        Integer id = idCounter++;
        return new SnmpOidDescriptor(oid, id.toString(), DataType.String, DataTypeHandling.Raw, null);
    }

    private Map<SnmpOidDescriptor, OidValue> currentIntegerValues(OidIndex oidIndex,
                                                                  SnmpOidDescriptor descriptor,
                                                                  BigInteger value) {
        Map<OidIndex, BigInteger> rawValues = Maps.newHashMap();
        rawValues.put(oidIndex, value);
        // The timestamp comes from the current time field, so tests call currentTime before
        // building values.
        OidValue integerOidValue = new BigIntegerOidValue(rawValues, currentTime.getTime());

        Map<SnmpOidDescriptor, OidValue> currentValues =
                Maps.newHashMap();
        currentValues.put(descriptor, integerOidValue);
        return currentValues;
    }

    private Map<SnmpOidDescriptor, OidValue> currentStringValues(OidIndex oidIndex, SnmpOidDescriptor descriptor, String value) {
        Map<OidIndex, String> rawValues = Maps.newHashMap();
        rawValues.put(oidIndex, value);
        OidValue stringOidValue = new StringOidValue(rawValues, currentTime.getTime());

        Map<SnmpOidDescriptor, OidValue> currentValues =
                Maps.newHashMap();
        currentValues.put(descriptor, stringOidValue);
        return currentValues;
    }

    private void currentTime(long currentTimeInMs) {
        currentTime = new Date(currentTimeInMs);
    }

    /**
     * Gives the earlier pull time, 100 ms, plus one minute in milliseconds.
     */
    private long oneMinuteAfter() {
        return previousPullTime.getTime() + TimeInterval.ONE_MINUTE.asMilliseconds();
    }

}
