/*
 * Reads a network device's configuration over SNMP into a NetworkDeviceConfiguration: four system
 * values plus one port entry per interface row. retrieve(Parameters) builds an SnmpCommunicator
 * from the settings and the "hostname" value, then hands it to retrieve(SnmpCommunicator). That
 * method first fetches the system values in one batch. It then probes the ifName and ifHCInOctets
 * columns singly, to decide whether port names are collected and whether 64-bit counters are
 * flagged, and fetches the port columns in a second batch. Both batches go through retrieveOids,
 * which turns a connection failure or any per-OID error into a ConfigurationDataException and
 * stores its text for getErrorMessage.
 */
package com.meldaro.uptime.erdc.networkdevice;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.configuration.NetworkDeviceConfiguration;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.snmp.SimpleOidStringValue;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConnectionException;
import com.meldaro.uptime.erdc.configuration.ConfigurationRetriever;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.OidDescriptorCollection;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.collection.SnmpOidCollector;
import com.meldaro.uptime.snmp.collection.SnmpResultSet;
import com.meldaro.uptime.snmp.collection.cache.AlwaysEmptyOidCache;
import com.meldaro.uptime.wmi.ConfigurationDataException;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkDeviceConfigurationRetriever
        implements
        ConfigurationRetriever<NetworkDeviceConfiguration, SnmpCommunicator>
{
    /**
     * Supplies each descriptor's id string. Static fields initialise in textual order and
     * incrementAndGet starts from 0, so SysName gets "1", SysDescr "2" and so on up to
     * IfPhysAddress with "10".
     */
    private static final AtomicInteger OidDescriptorId = new AtomicInteger();
    /**
     * Divisor used by getSpeedInKbps to turn the raw ifSpeed value into the stored speed.
     */
    private static BigInteger bitsInKiloBits = BigInteger.valueOf(1024);
    /**
     * Overload for scalar values with no index column; these are read back at OidIndex.Default.
     */
    private static SnmpOidDescriptor createOidDescriptor(String oid,
                                                         DataType dataType)
    {
        return createOidDescriptor(oid, dataType, null);
    }

    private static SnmpOidDescriptor createOidDescriptor(String oid,
                                                         DataType dataType,
                                                         String indexColumnOid)
    {
        return new SnmpOidDescriptor(oid, String.valueOf(OidDescriptorId
                .incrementAndGet()), dataType, DataTypeHandling.Raw,
                indexColumnOid);
    }
    private static final SnmpOidDescriptor SysName = createOidDescriptor(
            ".1.3.6.1.2.1.1.5",
            DataType.String);

    private static final SnmpOidDescriptor SysDescr = createOidDescriptor(
            ".1.3.6.1.2.1.1.1",
            DataType.String);

    private static final SnmpOidDescriptor SysContact = createOidDescriptor(
            ".1.3.6.1.2.1.1.4",
            DataType.String);

    private static final SnmpOidDescriptor SysLocation = createOidDescriptor(
            ".1.3.6.1.2.1.1.6",
            DataType.String);

    /**
     * Every port column names the IfIndex column as its index column, IfIndex included, so all
     * columns of one interface share the same OidIndex key in the result set.
     */
    private static final SnmpOidDescriptor IfIndex = createOidDescriptor(
            ".1.3.6.1.2.1.2.2.1.1",
            DataType.Integer,
            ".1.3.6.1.2.1.2.2.1.1");

    private static final SnmpOidDescriptor IfName = createOidDescriptor(
            ".1.3.6.1.2.1.31.1.1.1.1",
            DataType.String,
            ".1.3.6.1.2.1.2.2.1.1");

    private static final SnmpOidDescriptor IfType = createOidDescriptor(
            ".1.3.6.1.2.1.2.2.1.3",
            DataType.Integer,
            ".1.3.6.1.2.1.2.2.1.1");

    private static final SnmpOidDescriptor IfAdminStatus = createOidDescriptor(
            ".1.3.6.1.2.1.2.2.1.7",
            DataType.Integer,
            ".1.3.6.1.2.1.2.2.1.1");

    private static final SnmpOidDescriptor IfSpeed = createOidDescriptor(
            ".1.3.6.1.2.1.2.2.1.5",
            DataType.Integer,
            ".1.3.6.1.2.1.2.2.1.1");

    private static final SnmpOidDescriptor IfPhysAddress = createOidDescriptor(
            ".1.3.6.1.2.1.2.2.1.6",
            DataType.String,
            ".1.3.6.1.2.1.2.2.1.1");
    /**
     * Set only when a retrieval fails and never cleared, so after a later success it still returns
     * the previous failure's text.
     */
    private String errorMessage;

    @Override
    public NetworkDeviceConfiguration retrieve(Parameters settings)
            throws Exception
    {
        SnmpSettings snmpSettings = SnmpSettings
                .createFromErdcNetworkDevice(settings);
        String hostname = settings.getString("hostname");
        SnmpCommunicator communicator = new SnmpCommunicator(
                hostname,
                snmpSettings);
        return retrieve(communicator);
    }

    @Override
    public NetworkDeviceConfiguration retrieve(SnmpCommunicator communicator)
            throws Exception
    {
        // One-off system properties:
        SnmpResultSet results = retrieveOids(communicator,
                SysName,
                SysDescr,
                SysContact,
                SysLocation);

        NetworkDeviceConfiguration configuration = new NetworkDeviceConfiguration();
        configuration.setSysName(results.getString(SysName, OidIndex.Default));
        configuration.setSysDescr(results
                .getString(SysDescr, OidIndex.Default));
        configuration.setSysContact(results.getString(SysContact, OidIndex.Default));
        configuration.setSysLocation(results.getString(SysLocation, OidIndex.Default));

        // Port OIDs; ifName is only collected when the device answers for it:
        SimpleOidStringValue ifNameValue = communicator.retrieveOid(".1.3.6.1.2.1.31.1.1.1.1");

        // When the probe fails, IfName is left out of the batch, so the missing column cannot make
        // retrieveOids throw.
        if (ifNameValue.isError()) {
            configuration.setIfName(false);
            results = retrieveOids(communicator,
                    IfIndex,
                    IfType,
                    IfAdminStatus,
                    IfSpeed,
                    IfPhysAddress);
        } else {
            configuration.setIfName(true);
            results = retrieveOids(communicator,
                    IfIndex,
                    IfName,
                    IfType,
                    IfAdminStatus,
                    IfSpeed,
                    IfPhysAddress);
        }

        // This column is only probed: its success sets the 64-bit flag, but its values are not
        // collected.
        SimpleOidStringValue ifHCInOctetsValue = communicator
                .retrieveOid(".1.3.6.1.2.1.31.1.1.1.6");
        configuration.setIf64BitCounters(has64BitCounters(ifHCInOctetsValue));

        // Rows are driven by the IfIndex column; each other column is read at the same OidIndex as
        // the row's key.
        for (Map.Entry<OidIndex, BigInteger> result : results
                .getIntegers(IfIndex)
                .entrySet()) {
            OidIndex index = result.getKey();
            BigInteger indexValue = result.getValue();
            long getSpeedInKbps = getSpeedInKbps(results, index);
            if (configuration.isIfName()) {
                configuration.addPort(indexValue.longValue(),
                        results.getString(IfName, index),
                        results.getInteger(IfType, index),
                        results.getInteger(IfAdminStatus, index).longValue(),
                        getSpeedInKbps,
                        results.getString(IfPhysAddress, index));
            } else {
                // Without ifName, the port name is the index value in decimal; for example,
                // ifIndex 3 gives the name "3".
                configuration.addPort(indexValue.longValue(),
                        String.valueOf(indexValue),
                        results.getInteger(IfType, index),
                        results.getInteger(IfAdminStatus, index).longValue(),
                        getSpeedInKbps,
                        results.getString(IfPhysAddress, index));
            }
        }
        return configuration;
    }

    private boolean has64BitCounters(SimpleOidStringValue ifHCInOctetsValue) {
        return !ifHCInOctetsValue.isError();
    }

    /**
     * Uses BigInteger integer division, which truncates. For example, a raw ifSpeed of 100000000
     * divided by 1024 gives 97656.
     */
    private long getSpeedInKbps(SnmpResultSet results, OidIndex index) {
        BigInteger rawSpeedBitsPerSecond = results.getInteger(IfSpeed, index);
        return rawSpeedBitsPerSecond.divide(bitsInKiloBits).longValue();
    }

    /**
     * Collects the given descriptors in one collector call and passes AlwaysEmptyOidCache.Instance
     * as the cache. It returns only when hasErrors is false, because handleErrors always throws.
     */
    private SnmpResultSet retrieveOids(SnmpCommunicator communicator, SnmpOidDescriptor... descriptors)
            throws ConfigurationDataException {
        SnmpResultSet results;
        try {
            SnmpOidCollector collector = new SnmpOidCollector(communicator);
            results = collector.retrieveValues(new OidDescriptorCollection(descriptors),
                    AlwaysEmptyOidCache.Instance);
        } catch (SnmpConnectionException e) {
            // Records the connection message so getErrorMessage reports it, then rethrows it as
            // ConfigurationDataException with the original exception as cause.
            errorMessage = e.getMessage();
            throw new ConfigurationDataException(errorMessage, e);
        }

        if (results.hasErrors()) {
            handleErrors(results);
        }
        return results;
    }

    /**
     * Builds one "(oid: error)" entry per failed descriptor, passes "," to Imploder.implode as the
     * separator, and prefixes "Issues retrieving OIDs: ". The message is stored in errorMessage
     * before the throw.
     */
    private void handleErrors(SnmpResultSet results)
            throws ConfigurationDataException {
        List<String> errorMessages = Lists.newArrayList();
        for (Map.Entry<SnmpOidDescriptor, String> error : results
                .getErrors()
                .entrySet()) {
            errorMessages.add("("
                    + error.getKey().getOid()
                    + ": "
                    + error.getValue()
                    + ")");
        }
        errorMessage = "Issues retrieving OIDs: "
                + Imploder.implode(",", errorMessages);
        throw new ConfigurationDataException(errorMessage);
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
