/*
 * Integration tests that query an SNMP simulator over SNMPv3 and check that SnmpCommunicator
 * returns the expected data through two retrieval paths. One path takes plain OID strings and
 * returns SimpleOidStringValue maps; the other takes an OidDescriptorCollection and returns typed
 * OidValue maps keyed by descriptor. A class-level check first fetches the system description, and
 * the class is skipped rather than failed when the simulator does not answer with the expected
 * text. Each test gets a fresh communicator, wraps retrieval in helpers that turn a connection
 * exception into a test failure, and compares results with fixed simulator data held in static
 * maps.
 */
package com.meldaro.uptime.erdc.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Functions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.meldaro.uptime.erdc.communication.snmp.BigIntegerOidValue;
import com.meldaro.uptime.erdc.communication.snmp.ErrorOidValue;
import com.meldaro.uptime.erdc.communication.snmp.SimpleOidStringValue;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConnectionException;
import com.meldaro.uptime.erdc.communication.snmp.SnmpProtocolDataType;
import com.meldaro.uptime.erdc.communication.snmp.SnmpResultType;
import com.meldaro.uptime.erdc.communication.snmp.StringOidValue;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.postprocessing.OidProcessorTestHelper;
import com.meldaro.uptime.snmp.mibcache.MibCache;
import com.meldaro.uptime.snmp.mibcache.MibCacheTest;
import com.meldaro.uptime.test.SlowTest;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

@SlowTest
public class SnmpCommunicatorTest {

    /**
     * The simulator does not provide this OID, so both unsupported-OID tests expect an error value
     * whose message ends with it.
     */
    private static final String OidCiscoChipSetSaint1 = ".1.3.6.1.4.1.9.11.3.1";
    private static final String OidSnmpEnableAuthenTraps = ".1.3.6.1.2.1.11.30";
    private static final String OidIfOutOctets = ".1.3.6.1.2.1.2.2.1.16";

    /**
     * Expected system description reply. canConnectToRdSnmpSim20 compares it with equals, so any
     * difference in the reply makes the whole class count as having no simulator.
     */
    private static final String RdSnmpSim20SysDescr =
            "Cisco Internetwork Operating System SoftwareIOS (tm) MSFC Software " +
                    "(C6MSFC-JS-M), Version 12.0(7)XE1, EARLY DEPLOYMENT RELEASE SOFTWARE " +
                    "(fc1)TAC:Home:SW:IOS:Specials for infoCopyright (c) 1986-2000 by cisco Systems, " +
                    "Inc.Compiled Thu 03-Feb-00 23:";

    private static final Map<String, Long> RdSnmpSim20IfOutOctets = buildIfInOctetsMap();
    /**
     * Interface names under the same index suffixes; the descriptor-based counter check compares
     * them with each row's associated index name.
     */
    private static final Map<String, String> RdSnmpSim20IfNames = buildIfNamesMap();


    /**
     * Replaced before every test by openSnmpSession, so no test reuses another test's
     * communicator.
     */
    private SnmpCommunicator snmpCommunicator;


    @BeforeClass
    public static void checkRdSnmpSimIsUp() {
        SnmpCommunicator snmpComm = createSnmpCommunicator("snmp-sim.example");
        Assume.assumeTrue(canConnectToRdSnmpSim20(snmpComm));
    }

    @Before
    public void openSnmpSession() throws Exception {
        snmpCommunicator = createSnmpCommunicator("snmp-sim.example");
    }


    /**
     * One OID string should give a one-entry map keyed by that same string.
     */
    @Test
    public void retrieveSimpleStringScalarOids() {
        Collection<String> oids = ImmutableList.of(".1.3.6.1.2.1.1.1");

        Map<String, SimpleOidStringValue> retrievedOids = retrieveOids(oids);
        assertNotNull(retrievedOids);
        assertTrue(retrievedOids.size() == 1);
        assertSysDescrOk(retrievedOids.get(".1.3.6.1.2.1.1.1"));
    }

    /**
     * Covers the single-value retrieveOid path, which returns the value directly rather than in a
     * map.
     */
    @Test
    public void retrieveSimpleStringScalarOid() {
        SimpleOidStringValue oidStringValue = retrieveSingleOid(".1.3.6.1.2.1.1.1");
        assertSysDescrOk(oidStringValue);
    }

    /**
     * The descriptor object itself is the map key, so the result is looked up with the same
     * descriptor instance that was sent.
     */
    @Test
    public void retrieveRawScalarOids() {
        SnmpOidDescriptor sysDescrDescriptor = OidProcessorTestHelper
                .getNonTableDescriptor(".1.3.6.1.2.1.1.1", DataType.String, DataTypeHandling.Raw);
        OidDescriptorCollection oidDescriptorCollection = createOidDescriptorCollection(sysDescrDescriptor);

        Map<SnmpOidDescriptor, OidValue> retrieveOids = retrieveOids(oidDescriptorCollection);

        assertNotNull(retrieveOids);
        assertEquals(1, retrieveOids.size());

        OidValue oidValue = retrieveOids.get(sysDescrDescriptor);
        assertSysDescrOk(oidValue);
    }

    /**
     * A table OID passed as a plain string still gives one map entry, whose values hold every row
     * of the column.
     */
    @Test
    public void retrieveSimpleStringTableOids() {
        Collection<String> oids = ImmutableList.of(".1.3.6.1.2.1.2.2.1.16");

        Map<String, SimpleOidStringValue> retrieveOids = retrieveOids(oids);
        assertNotNull(retrieveOids);
        assertEquals(1, retrieveOids.size());
        assertIfOutOctetsOk(retrieveOids.get(".1.3.6.1.2.1.2.2.1.16"));
    }

    /**
     * The fourth argument names a second column; the OidValue assertion expects each row's index
     * to carry the name read from that column.
     */
    @Test
    public void retrieveRawTableOids() {
        SnmpOidDescriptor ifOutOctetsDescriptor = OidProcessorTestHelper
                .getTableDescriptor(".1.3.6.1.2.1.2.2.1.16", DataType.Integer, DataTypeHandling.Raw,
                        ".1.3.6.1.2.1.31.1.1.1.1");
        OidDescriptorCollection oidDescriptorCollection = createOidDescriptorCollection(ifOutOctetsDescriptor);

        Map<SnmpOidDescriptor, OidValue> retrieveOids = retrieveOids(oidDescriptorCollection);
        assertNotNull(retrieveOids);
        assertFalse(retrieveOids.isEmpty());

        OidValue oidValue = retrieveOids.get(ifOutOctetsDescriptor);
        assertIfOutOctetsOk(oidValue);
    }

    /**
     * With raw handling and a String data type, the test expects the text "disabled" at the
     * default index rather than a number.
     */
    @Test
    public void retrieveRawEnumOids() {
        SnmpOidDescriptor tableDescriptor = OidProcessorTestHelper
                .getNonTableDescriptor(".1.3.6.1.2.1.11.30", DataType.String, DataTypeHandling.Raw);
        OidDescriptorCollection oidDescriptorCollection = createOidDescriptorCollection(tableDescriptor);

        Map<SnmpOidDescriptor, OidValue> retrieveOids = retrieveOids(oidDescriptorCollection);
        assertNotNull(retrieveOids);
        assertFalse(retrieveOids.isEmpty());

        OidValue oidValue = retrieveOids.get(tableDescriptor);
        assertAuthenTrapsOk(oidValue);
    }


    /**
     * An OID the agent lacks yields an error entry in the map, not an exception.
     */
    @Test
    public void testUnsupportedSimpleStringOid() {
        Collection<String> oids = ImmutableList.of(OidCiscoChipSetSaint1);

        Map<String, SimpleOidStringValue> retrieveOids = retrieveOids(oids);
        assertNotNull(retrieveOids);
        assertFalse(retrieveOids.isEmpty());

        SimpleOidStringValue oidValue = retrieveOids.get(OidCiscoChipSetSaint1);
        assertTrue(oidValue.isError());
        assertEquals("This SNMP device does not provide the OID: " + OidCiscoChipSetSaint1, oidValue.getErrorMessage());
    }

    /**
     * The cast to ErrorOidValue relies on the Error result type asserted just before it.
     */
    @Test
    public void testUnsupportedRawOid() {
        SnmpOidDescriptor unsupportedOidDescriptor = OidProcessorTestHelper
                .getNonTableDescriptor(OidCiscoChipSetSaint1, DataType.String, DataTypeHandling.Raw);
        OidDescriptorCollection oidDescriptorCollection = createOidDescriptorCollection(unsupportedOidDescriptor);

        Map<SnmpOidDescriptor, OidValue> retrieveOids = retrieveOids(oidDescriptorCollection);
        assertNotNull(retrieveOids);
        assertFalse(retrieveOids.isEmpty());

        OidValue oidValue = retrieveOids.get(unsupportedOidDescriptor);
        assertTrue(oidValue.getResultType() == SnmpResultType.Error);
        ErrorOidValue errorOidValue = (ErrorOidValue) oidValue;
        assertEquals("This SNMP device does not provide the OID: " + OidCiscoChipSetSaint1,
                errorOidValue.getMessage());
    }

    /**
     * The catch block returns after checking the message, so reaching fail means retrieveOids
     * returned without throwing.
     */
    @Test
    public void testNoConnectionSimpleStringOid() {
        Collection<String> oids = ImmutableList.of(".1.3.6.1.2.1.1.1");

        SnmpCommunicator communicator = createUnconnectableSnmpCommunicator();

        try {
            communicator.retrieveOids(oids);
        } catch (SnmpConnectionException e) {
            assertEquals("Unable to connect to the SNMP agent.", e.getMessage());
            return;
        }

        fail("Should throw");
    }

    /**
     * The descriptor-based path must report an unreachable host with the same exception and
     * message as the string-based path.
     */
    @Test
    public void testNoConnection() {
        SnmpOidDescriptor unsupportedOidDescriptor = OidProcessorTestHelper
                .getNonTableDescriptor(".1.3.6.1.2.1.1.1", DataType.String, DataTypeHandling.Raw);
        OidDescriptorCollection oidDescriptorCollection = createOidDescriptorCollection(unsupportedOidDescriptor);

        SnmpCommunicator communicator = createUnconnectableSnmpCommunicator();

        try {
            communicator.retrieveOids(oidDescriptorCollection);
        } catch (SnmpConnectionException e) {
            assertEquals("Unable to connect to the SNMP agent.", e.getMessage());
            return;
        }

        fail("Should throw");
    }

    /**
     * Expects exactly one value at index ".0", and both the default value and that entry must
     * equal the full expected description.
     */
    private void assertSysDescrOk(SimpleOidStringValue oidValue) {
        assertNotNull(oidValue);
        assertFalse(oidValue.isError());
        assertEquals(1, oidValue.getValues().size());
        assertEquals(RdSnmpSim20SysDescr, oidValue.getDefaultValue());
        assertEquals(SnmpProtocolDataType.OctetString, oidValue.getSnmpProtocolDataType());
        assertEquals(SnmpResultType.String, oidValue.getSnmpResultType());
        for (Map.Entry<OidIndex, String> entry : oidValue.getValues().entrySet()) {
            assertEquals(new OidIndex(".0"), entry.getKey());
            assertEquals(RdSnmpSim20SysDescr, entry.getValue());
        }
    }

    /**
     * The descriptor result for a text scalar must not roll over, must carry a positive timestamp,
     * and must be a StringOidValue holding one entry at ".0".
     */
    private void assertSysDescrOk(OidValue oidValue) {
        assertNotNull(oidValue);
        assertFalse(oidValue.isUnitWhichRollsOver());
        assertEquals(SnmpResultType.String, oidValue.getResultType());
        assertTrue(oidValue.getTimestamp() > 0);

        StringOidValue stringOidValue = (StringOidValue) oidValue;
        assertTrue(stringOidValue.getValue().size() == 1);
        for (Map.Entry<OidIndex, String> entry : stringOidValue.getValue().entrySet()) {
            assertEquals(new OidIndex(".0"), entry.getKey());
            assertEquals(RdSnmpSim20SysDescr, entry.getValue());
        }
    }

    /**
     * Twelve rows are expected, matching the twelve entries of RdSnmpSim20IfOutOctets; a Counter32
     * column maps to the Integer result type.
     */
    private void assertIfOutOctetsOk(SimpleOidStringValue oidValue) {
        assertNotNull(oidValue);
        assertFalse(oidValue.isError());
        assertEquals(12, oidValue.getValues().size());
        assertEquals(SnmpProtocolDataType.Counter32, oidValue.getSnmpProtocolDataType());
        assertEquals(SnmpResultType.Integer, oidValue.getSnmpResultType());

        // Each row string must be decimal text; a missing index gives null, which makes
        // Long.valueOf throw. Index ".8" expects 3381074177, above Integer.MAX_VALUE (2147483647),
        // which is why the map holds Long values.
        for (Map.Entry<String, Long> entry : RdSnmpSim20IfOutOctets.entrySet()) {
            String tableValue = oidValue.getValues().get(new OidIndex(entry.getKey()));
            assertEquals(entry.getValue(), Long.valueOf(tableValue));
        }
    }

    /**
     * Counter values are expected to be flagged as rolling over, unlike the text scalars checked
     * by the other assertions.
     */
    private void assertIfOutOctetsOk(OidValue oidValue) {
        assertNotNull(oidValue);
        assertTrue(oidValue.isUnitWhichRollsOver());
        assertEquals(SnmpResultType.Integer, oidValue.getResultType());
        assertTrue(oidValue.getTimestamp() > 0);

        BigIntegerOidValue intOidValue = (BigIntegerOidValue) oidValue;
        assertEquals(12, intOidValue.getValue().size());

        for (Map.Entry<String, Long> entry : RdSnmpSim20IfOutOctets.entrySet()) {
            // Mapping each key to itself lets the test fetch the OidIndex object actually stored
            // in the result, which holds the associated name, by looking it up with a newly built
            // equal index.
            ImmutableMap<OidIndex, OidIndex> oidIndexes = Maps.uniqueIndex(intOidValue.getValue().keySet(),
                    Functions.<OidIndex>identity());
            OidIndex oidIndex = new OidIndex(entry.getKey());
            BigInteger tableValue = intOidValue.getValue().get(oidIndex);
            // Every expected value is below 2^32, so BigInteger.longValue loses nothing in this
            // comparison.
            assertEquals(entry.getValue().longValue(), tableValue.longValue());
            // For example, index ".4" must carry the associated name "Vl201".
            assertEquals(RdSnmpSim20IfNames.get(entry.getKey()), oidIndexes.get(oidIndex).getAssociatedIndexName());
        }
    }

    /**
     * Expects exactly one entry, read through OidIndex.Default, holding the text "disabled".
     */
    private void assertAuthenTrapsOk(OidValue oidValue) {
        assertNotNull(oidValue);
        assertFalse(oidValue.isUnitWhichRollsOver());
        assertEquals(SnmpResultType.String, oidValue.getResultType());
        assertTrue(oidValue.getTimestamp() > 0);

        StringOidValue stringOidValue = (StringOidValue) oidValue;
        assertEquals(1, stringOidValue.getValue().size());
        assertEquals("disabled", stringOidValue.getValue().get(OidIndex.Default));
    }


    /**
     * fail throws an AssertionError, so the null initial value is returned only if the call itself
     * returns null.
     */
    private Map<String, SimpleOidStringValue> retrieveOids(Collection<String> oids) {
        Map<String, SimpleOidStringValue> retrieveOids = null;
        try {
            retrieveOids = snmpCommunicator.retrieveOids(oids);
        } catch (SnmpConnectionException e) {
            fail("Should not throw");
        }
        return retrieveOids;
    }

    /**
     * Same failure handling as the map helpers, for the single-OID call.
     */
    private SimpleOidStringValue retrieveSingleOid(String snmpOidInfo) {
        SimpleOidStringValue oidStringValue = null;
        try {
            oidStringValue = snmpCommunicator.retrieveOid(snmpOidInfo);
        } catch (SnmpConnectionException e) {
            fail("Should not throw");
        }
        return oidStringValue;
    }

    /**
     * Descriptor-based counterpart of the string helper; a connection exception fails the calling
     * test at once.
     */
    private Map<SnmpOidDescriptor, OidValue> retrieveOids(OidDescriptorCollection oidDescriptorCollection) {
        Map<SnmpOidDescriptor, OidValue> retrieveOids = null;
        try {
            retrieveOids = snmpCommunicator.retrieveOids(oidDescriptorCollection);
        } catch (SnmpConnectionException e) {
            fail("Should not throw");
        }
        return retrieveOids;
    }

    private OidDescriptorCollection createOidDescriptorCollection(SnmpOidDescriptor descriptor) {
        return new OidDescriptorCollection(descriptor);
    }


    /**
     * Index suffixes run from ".2" to ".14" with ".3" left out, which gives the twelve rows
     * asserted by both counter checks. Insertion order is kept by ImmutableMap.
     */
    private static Map<String, Long> buildIfInOctetsMap() {
        ImmutableMap.Builder<String, Long> builder = new ImmutableMap.Builder<String, Long>();
        builder.put(".2", 0L);
        builder.put(".4", 1718589404L);
        builder.put(".5", 1457496675L);
        builder.put(".6", 1524212569L);
        builder.put(".7", 1558020578L);
        builder.put(".8", 3381074177L);
        builder.put(".9", 0L);
        builder.put(".10", 3942919949L);
        builder.put(".11", 3310379442L);
        builder.put(".12", 1414239187L);
        builder.put(".13", 1427385892L);
        builder.put(".14", 2905885261L);
        return builder.build();
    }

    /**
     * Uses the same twelve keys as buildIfInOctetsMap, so every counter index has a name to
     * compare with.
     */
    private static Map<String, String> buildIfNamesMap() {
        ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<String, String>();
        builder.put(".2", "Nu0");
        builder.put(".4", "Vl201");
        builder.put(".5", "Vl202");
        builder.put(".6", "Vl203");
        builder.put(".7", "Vl204");
        builder.put(".8", "Vl205");
        builder.put(".9", "Vl206");
        builder.put(".10", "Vl207");
        builder.put(".11", "Vl208");
        builder.put(".12", "Vl401");
        builder.put(".13", "Vl402");
        builder.put(".14", "Vl403");
        return builder.build();
    }

    private static SnmpCommunicator createSnmpCommunicator(String hostname) {
        MibCache mibCache = MibCacheTest
                .newMibCache(Collections.singletonList("testing/MIB/SNMPv2-MIB"));

        SnmpSettings settings = new SnmpSettings();
        settings.setPort(161);
        settings.setVersion(SnmpSettings.Version.v3);
        settings.setAuthType(SnmpSettings.AuthType.MD5);
        settings.setAuthUsername("newUser");
        settings.setAuthPassword("<snmp-password>");
        settings.setPrivacyType(SnmpSettings.PrivacyType.DES);
        settings.setPrivacyPassword("<snmp-password>");

        SnmpCommunicator snmpComm = new SnmpCommunicator(hostname, settings, mibCache);
        return snmpComm;
    }

    /**
     * The host name is expected not to resolve, so both no-connection tests expect an
     * SnmpConnectionException with the message "Unable to connect to the SNMP agent.".
     */
    private SnmpCommunicator createUnconnectableSnmpCommunicator() {
        SnmpCommunicator communicator = createSnmpCommunicator("iDontExist");
        return communicator;
    }

    /**
     * Any exception, including a null result dereferenced on the next line, is treated as no
     * connection. A reply with a different description also returns false, so an agent other than
     * the expected simulator causes a skip.
     */
    private static boolean canConnectToRdSnmpSim20(SnmpCommunicator snmpComm) {
        try {
            SimpleOidStringValue oidStringValue = snmpComm.retrieveOid(".1.3.6.1.2.1.1.1");
            if (RdSnmpSim20SysDescr.equals(oidStringValue.getDefaultValue())) {
                return true;
            }
        } catch (Exception e) {
            // presume that this method fails because it can't connect
        }

        return false;
    }
}
