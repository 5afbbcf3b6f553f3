/*
 * Checks that OidValueBuilder turns stored varbinds into the expected result class, type and value
 * for each mix of descriptor data type and SNMP value type, using a MIB cache with only SNMPv2-MIB
 * loaded. Each test stores one response, asks for its OidValue and casts it to the class that the
 * data type implies; row labels and enumeration translation are exercised against that cache.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.ireasoning.protocol.snmp.SnmpCounter32;
import com.ireasoning.protocol.snmp.SnmpDataType;
import com.ireasoning.protocol.snmp.SnmpInt;
import com.ireasoning.protocol.snmp.SnmpOctetString;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.postprocessing.OidProcessorTestHelper;
import com.meldaro.uptime.snmp.mibcache.MibCacheTest;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class OidValueBuilderTest {

    /**
     * The same OID is described once as String and once as Integer, so tests can show the
     * descriptor's data type alone choosing the conversion path.
     */
    private static final SnmpOidDescriptor StringSysDescrDescriptor = OidProcessorTestHelper.getNonTableDescriptor(".1.3.6.1.2.1.1.1", DataType.String, DataTypeHandling.Raw);
    private static final SnmpOidDescriptor IntSysDescrDescriptor = OidProcessorTestHelper.getNonTableDescriptor(".1.3.6.1.2.1.1.1", DataType.Integer, DataTypeHandling.Raw);

    private static final String SnmpEnableAuthenTrapsOidString = ".1.3.6.1.2.1.11.30";
    private static final SnmpOidDescriptor StringSnmpEnableAuthenTrapsDescriptor = OidProcessorTestHelper.getNonTableDescriptor(SnmpEnableAuthenTrapsOidString, DataType.String, DataTypeHandling.Raw);
    /**
     * The snmpEnableAuthenTraps and snmpInPkts pairs repeat the pattern for an INTEGER enumeration
     * and a counter respectively.
     */
    private static final SnmpOidDescriptor IntSnmpEnableAuthenTrapsDescriptor = OidProcessorTestHelper.getNonTableDescriptor(SnmpEnableAuthenTrapsOidString, DataType.Integer, DataTypeHandling.Raw);

    private static final String SnmpInPktsOidString = ".1.3.6.1.2.1.11.1";
    private static final SnmpOidDescriptor StringSnmpInPktsDescriptor = OidProcessorTestHelper.getNonTableDescriptor(SnmpInPktsOidString, DataType.String, DataTypeHandling.Raw);
    private static final SnmpOidDescriptor IntSnmpInPktsDescriptor = OidProcessorTestHelper.getNonTableDescriptor(SnmpInPktsOidString, DataType.Integer, DataTypeHandling.Raw);

    /**
     * A table column whose row labels come from a second column; both must be put before
     * getOidValue is called.
     */
    private static final SnmpOidDescriptor StringIfAdminStatusDescriptor = OidProcessorTestHelper.getTableDescriptor(".1.3.6.1.2.1.2.2.1.7", DataType.String, DataTypeHandling.Raw, ".1.3.6.1.2.1.31.1.1.1.1");

    private OidValueBuilder oidValueBuilder;

    @Before
    public void setUp() throws Exception {
        // A fresh builder per test keeps stored responses from leaking between tests; loading only
        // SNMPv2-MIB gives snmpEnableAuthenTraps an enumeration but leaves ifAdminStatus unknown.
        oidValueBuilder = new OidValueBuilder(MibCacheTest.newMibCache(Collections.singletonList("testing/MIB/SNMPv2-MIB")));
    }

    @Test
    public void testStringSysDescr() {
        String expected = "My sysDescr";
        oidValueBuilder.put(".1.3.6.1.2.1.1.1", createSysDescrVarBindList(".0", expected), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(StringSysDescrDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.String, oidValue.getResultType());
        // A scalar's ".0" instance is expected to map to OidIndex.Default.
        Assert.assertEquals(expected, ((StringOidValue) oidValue).getValue().get(OidIndex.Default));

    }

    @Test
    public void testParseableIntSysDescr() {
        BigInteger expected = BigInteger.valueOf(1);
        // An OCTET STRING "1" under an Integer descriptor has no numeric SNMP type, so the builder
        // parses its text to 1.
        oidValueBuilder.put(".1.3.6.1.2.1.1.1", createSysDescrVarBindList(".0", expected.toString()), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(IntSysDescrDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.Integer, oidValue.getResultType());
        Assert.assertEquals(expected, ((BigIntegerOidValue) oidValue).getValue().get(OidIndex.Default));

    }

    @Test
    public void testUnparseableIntSysDescr() {
        // Text that will not parse makes both integer paths return null, leaving the fixed
        // mismatch message.
        oidValueBuilder.put(".1.3.6.1.2.1.1.1", createSysDescrVarBindList(".0", "fail"), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(IntSysDescrDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.Error, oidValue.getResultType());
        Assert.assertEquals("Data type mismatch - unable to convert value to Integer", ((ErrorOidValue) oidValue).getMessage());

    }

    @Test
    public void testIntSnmpEnableAuthenTraps() {
        BigInteger expected = BigInteger.valueOf(1);
        // An SnmpInt carries tag 2, so the plain integer provider is used and the result is a
        // non-rollover BigIntegerOidValue.
        oidValueBuilder.put(".1.3.6.1.2.1.11.30", createSnmpEnableAuthenTrapsVarBindList(".0", expected.intValue()), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(IntSnmpEnableAuthenTrapsDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.Integer, oidValue.getResultType());
        Assert.assertEquals(expected, ((BigIntegerOidValue) oidValue).getValue().get(OidIndex.Default));

    }

    @Test
    public void testStringSnmpEnableAuthenTraps() {
        String expected = "enabled";
        // Raw 1 under a String descriptor goes through the MIB syntax map and comes back as its
        // label "enabled".
        oidValueBuilder.put(".1.3.6.1.2.1.11.30", createSnmpEnableAuthenTrapsVarBindList(".0", 1), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(StringSnmpEnableAuthenTrapsDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.String, oidValue.getResultType());
        Assert.assertEquals(expected, ((StringOidValue) oidValue).getValue().get(OidIndex.Default));

    }

    @Test
    public void testIntSnmpInPkts() {
        BigInteger expected = BigInteger.valueOf(1000000);
        // A Counter32 value takes the counter provider and yields the rollover subclass, which
        // still casts to BigIntegerOidValue and reports Integer.
        oidValueBuilder.put(".1.3.6.1.2.1.11.1", createSnmpInPktsVarBindList(".0", expected.longValue()), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(IntSnmpInPktsDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.Integer, oidValue.getResultType());
        Assert.assertEquals(expected, ((BigIntegerOidValue) oidValue).getValue().get(OidIndex.Default));

    }

    @Test
    public void testStringSnmpInPkts() {
        String expected = "1000000";
        // The test expects the value's plain text, "1000000", rather than any enumeration label.
        oidValueBuilder.put(".1.3.6.1.2.1.11.1", createSnmpEnableAuthenTrapsVarBindList(".0", 1000000), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(StringSnmpInPktsDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.String, oidValue.getResultType());
        Assert.assertEquals(expected, ((StringOidValue) oidValue).getValue().get(OidIndex.Default));

    }

    @Test
    public void testErrorMessage() {
        String expected = "Error";
        // Only an error is stored for this OID, so the builder returns it instead of data.
        oidValueBuilder.put(".1.3.6.1.2.1.1.1", expected);
        OidValue oidValue = oidValueBuilder.getOidValue(StringSysDescrDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.Error, oidValue.getResultType());
        Assert.assertEquals(expected, ((ErrorOidValue) oidValue).getMessage());
    }

    @Test
    public void testEnumNotInLoadedMibs() {
        String expected = "1";
        // ifAdminStatus's MIB is not loaded, so the raw INTEGER text "1" is expected instead of an
        // enumeration label.
        oidValueBuilder.put(".1.3.6.1.2.1.2.2.1.7", createIfAdminStatusVarBindList(".1", Integer.parseInt(expected)), 0);
        String ifName = "ifName" + expected;
        // The ifName column shares instance ".1" with the status column, which links the label
        // "ifName1" to that row's index.
        oidValueBuilder.put(".1.3.6.1.2.1.31.1.1.1.1", createIfNameVarBindList(".1", ifName), 0);
        OidValue oidValue = oidValueBuilder.getOidValue(StringIfAdminStatusDescriptor);

        Assert.assertNotNull(oidValue);
        Assert.assertEquals(SnmpResultType.String, oidValue.getResultType());
        // Every entry, one here, must carry both the raw value and the label.
        for (Map.Entry<OidIndex, String> entry : ((StringOidValue) oidValue).getValue().entrySet()) {
            Assert.assertEquals(expected, entry.getValue());
            Assert.assertEquals(ifName, entry.getKey().getAssociatedIndexName());
        }
    }

    /**
     * Helpers wrap one SNMP value in a single-element varbind list named by base OID plus instance
     * suffix, matching what put expects.
     */
    private List<SnmpVarBind> createSysDescrVarBindList(String oidInstance, String value) {
        return createVarBindList(".1.3.6.1.2.1.1.1" + oidInstance, new SnmpOctetString(value));
    }

    private List<SnmpVarBind> createSnmpEnableAuthenTrapsVarBindList(String oidInstance, int value) {
        return createVarBindList(".1.3.6.1.2.1.11.30" + oidInstance, new SnmpInt(value));
    }

    private List<SnmpVarBind> createSnmpInPktsVarBindList(String oidInstance, long value) {
        return createVarBindList(".1.3.6.1.2.1.11.30" + oidInstance, new SnmpCounter32(value));
    }

    private List<SnmpVarBind> createIfAdminStatusVarBindList(String oidInstance, int value) {
        return createVarBindList(".1.3.6.1.2.1.2.2.1.7" + oidInstance, new SnmpInt(value));
    }

    private List<SnmpVarBind> createIfNameVarBindList(String oidInstance, String value) {
        return createVarBindList(".1.3.6.1.2.1.31.1.1.1.1" + oidInstance, new SnmpOctetString(value));
    }

    private List<SnmpVarBind> createVarBindList(String oidInstance, SnmpDataType value) {
        // singletonList is immutable, which is enough since the builder only reads the lists it
        // stores.
        return Collections.singletonList(createVarBind(oidInstance, value));
    }

    private SnmpVarBind createVarBind(String oidInstance, SnmpDataType value) {
        return new SnmpVarBind(oidInstance, value);
    }
}
