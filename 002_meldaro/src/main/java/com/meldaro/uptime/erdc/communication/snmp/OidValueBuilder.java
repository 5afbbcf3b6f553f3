/*
 * Collects raw SNMP responses per OID through the two put methods, then turns one OID's response
 * into a typed OidValue when asked. The descriptor's data type picks the form: Integer descriptors
 * try native numeric SNMP types, then parse each value's text, then give an error value; other
 * descriptors become strings, translated through the MIB enumeration when the cache has one. Each
 * entry is keyed by an OidIndex made from the varbind's instance part and a label from the
 * descriptor's row-label column, which is read from the same stored responses.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.google.common.collect.Maps;
import com.ireasoning.protocol.snmp.SnmpCounter64;
import com.ireasoning.protocol.snmp.SnmpInt;
import com.ireasoning.protocol.snmp.SnmpUInt;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.OidValue;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.SnmpOidDescriptor;
import com.meldaro.uptime.snmp.mibcache.MibCache;
import com.meldaro.uptime.snmp.mibcache.MibNode;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

public class OidValueBuilder {

    /**
     * Keyed by base OID string; put with varbinds fills this map and timestampMap together, so a
     * timestamp exists whenever varbinds do, and a second put for the same OID replaces the first.
     */
    private final Map<String, List<SnmpVarBind>> varBindsMap = Maps.newHashMap();
    private final Map<String, Long> timestampMap = Maps.newHashMap();
    /**
     * Error messages are kept apart, so an OID that has both varbinds and an error resolves to its
     * data.
     */
    private final Map<String, String> errorMessageMap = Maps.newHashMap();

    private final MibCache mibCache;

    public OidValueBuilder(MibCache mibCache) {
        this.mibCache = mibCache;
    }

    public OidValue getOidValue(SnmpOidDescriptor oidDescriptor) {
        String oid = oidDescriptor.getOid();
        List<SnmpVarBind> varBinds = varBindsMap.get(oid);
        // Row labels are looked up even on the error path; the label column is read from
        // varBindsMap too, so its OID must be put before this call for labels to appear.
        Map<String, String> rowLabels = getRowLabels(oidDescriptor);
        if (varBinds == null) {
            // The message is null when nothing at all was put for this OID.
            return new ErrorOidValue(errorMessageMap.get(oid));
        } else {
            // timestampMap.get is unboxed to long here, which works because put always stores the
            // timestamp alongside the varbinds.
            return getOidValue(oidDescriptor, varBinds, rowLabels, timestampMap.get(oid));
        }
    }

    public void put(String oid, List<SnmpVarBind> varBinds, long timestamp) {
        varBindsMap.put(oid, varBinds);
        timestampMap.put(oid, timestamp);
    }

    public void put(String oid, String errorMessage) {
        errorMessageMap.put(oid, errorMessage);
    }

    private Map<String, String> getRowLabels(SnmpOidDescriptor oidDescriptor) {
        String rowLabelOid = oidDescriptor.getRowLabelTableColumn();
        List<SnmpVarBind> rowLabelsVarBinds = varBindsMap.get(rowLabelOid);
        Map<String, String> rowLabels =  SnmpUtils.getOidInstanceToStringValuesMap(rowLabelsVarBinds, SnmpUtils.oidInstanceAsString(rowLabelOid));
        return rowLabels;
    }

    private OidValue getOidValue(SnmpOidDescriptor oidDescriptor, List<SnmpVarBind> varBinds, Map<String, String> rowLabels, long timestamp) {
        // Only the first varbind's SNMP type is checked and assumed for the whole list; the list
        // must not be empty, as get(0) throws otherwise.
        SnmpVarBind firstVarBind = varBinds.get(0);
        final int snmpResponseValueType = firstVarBind.getValue().getType();

        if (DataType.Integer == oidDescriptor.getDataType()) {
            return getBigIntegerOidValue(oidDescriptor, varBinds, rowLabels, timestamp, snmpResponseValueType);
        } else {
            // The MIB cache is consulted only for non-integer descriptors, so an Integer
            // descriptor always gets the numeric form, never an enumeration label.
            MibNode mibNode = mibCache.get(oidDescriptor.getOid());
            if (mibNode != null && mibNode.hasSyntaxMap()) {
                return getStringOidValueFromEnumSnmpValue(oidDescriptor.getOid(), varBinds, rowLabels, timestamp, mibNode.getSyntaxMap());
            } else {
                return getStringOidValue(oidDescriptor.getOid(), varBinds, rowLabels, timestamp);
            }
        }
    }

    private OidValue getBigIntegerOidValue(SnmpOidDescriptor oidDescriptor, List<SnmpVarBind> varBinds, Map<String, String> rowLabels, long timestamp, int snmpResponseValueType) {
        // Example: an OCTET STRING holding "1" has no numeric provider, so this returns null and
        // the text path below parses it to 1; "fail" fails both and ends in the mismatch error.
        OidValue oidValue = getBigIntegerOidValueFromNumericSnmpDataType(oidDescriptor.getOid(), snmpResponseValueType, varBinds, rowLabels, timestamp);
        if (oidValue != null) {
            return oidValue;
        }
        oidValue = getBigIntegerOidValueFromString(oidDescriptor.getOid(), varBinds, rowLabels, timestamp);
        if (oidValue != null) {
            return oidValue;
        }
        return new ErrorOidValue("Data type mismatch - unable to convert value to Integer");
    }

    private OidValue getStringOidValue(String oidInfo, List<SnmpVarBind> varBinds, Map<String, String> rowLabels, long timestamp) {
        Map<OidIndex, String> oidValueMap = Maps.newLinkedHashMap();

        for (SnmpVarBind varBind : varBinds) {
            OidIndex oidIndex = createOidIndex(oidInfo, rowLabels, varBind);
            // Entries keep the varbinds' order because a LinkedHashMap is used; toString gives the
            // raw SNMP rendering of the value.
            oidValueMap.put(oidIndex, varBind.getValue().toString());
        }
        return new StringOidValue(oidValueMap, timestamp);

    }

    private OidIndex createOidIndex(String oid, Map<String, String> rowLabels, SnmpVarBind varBind) {
        // The index part is the varbind name relative to the base OID; rowLabels.get gives a null
        // label when the label column has no entry for it.
        String oidIndexPart = SnmpUtils.getOidIndexPart(oid, varBind.getName());
        String rowLabel = rowLabels.get(oidIndexPart);
        OidIndex oidIndex = new OidIndex(oidIndexPart, rowLabel);
        return oidIndex;
    }

    private OidValue getStringOidValueFromEnumSnmpValue(String oidInfo, List<SnmpVarBind> varBinds, Map<String, String> rowLabels, long timestamp, Map<String, String> syntaxMap) {
        Map<OidIndex, String> oidValueMap = Maps.newLinkedHashMap();
        for (SnmpVarBind varBind : varBinds) {
            OidIndex oidIndex = createOidIndex(oidInfo, rowLabels, varBind);
            // translate maps the raw value through the MIB enumeration, e.g. INTEGER 1 to
            // "enabled" for snmpEnableAuthenTraps in the tests.
            oidValueMap.put(oidIndex, SnmpUtils.translate(syntaxMap, varBind));
        }
        return new StringOidValue(oidValueMap, timestamp);
    }

    private OidValue getBigIntegerOidValueFromNumericSnmpDataType(String oidInfo, int snmpDataType, List<SnmpVarBind> varBinds, Map<String, String> rowLabels, long timestamp) {
        NumericVarBindValueProvider valueProvider = getNumericVarBindValueProvider(snmpDataType);
        // null tells the caller the type is not numeric, so it moves on to text parsing.
        if (valueProvider == null) {
            return null;
        }
        Map<OidIndex, BigInteger> oidValueMap = Maps.newLinkedHashMap();
        for (SnmpVarBind varBind : varBinds) {
            OidIndex oidIndex = createOidIndex(oidInfo, rowLabels, varBind);
            oidValueMap.put(oidIndex, valueProvider.get(varBind));
        }
        // Counter types produce the rollover subclass, whose isUnitWhichRollsOver is true; gauges
        // and INTEGERs get the plain class.
        return valueProvider.isCounter() ? new BigIntegerWithRolloverOidValue(oidValueMap, timestamp) : new BigIntegerOidValue(oidValueMap, timestamp);
    }

    private OidValue getBigIntegerOidValueFromString(String oidInfo, List<SnmpVarBind> varBinds, Map<String, String> rowLabels, long timestamp) {
        Map<OidIndex, BigInteger> oidValueMap = Maps.newLinkedHashMap();
        for (SnmpVarBind varBind : varBinds) {
            OidIndex oidIndex = createOidIndex(oidInfo, rowLabels, varBind);
            try {
                // One value that is not a whole decimal number discards the entire result, not
                // just that entry.
                oidValueMap.put(oidIndex, new BigInteger(varBind.getValue().toString()));
            } catch (Exception e) {
                return null;
            }
        }
        return new BigIntegerOidValue(oidValueMap, timestamp);
    }

    // SNMP type tags: 70 = Counter64, 65 = Counter32, 66 = Gauge32/Unsigned32, 2 = INTEGER
    private static NumericVarBindValueProvider getNumericVarBindValueProvider(int snmpDataType) {
        if (snmpDataType == 70) {
            return Counter64ValueProvider;
        }
        if (snmpDataType == 65) {
            return Counter32ValueProvider;
        }
        if (snmpDataType == 66) {
            return UintValueProvider;
        }
        if (snmpDataType == 66 || snmpDataType == 2) {
            return IntValueProvider;
        }
        return null;
    }

    /**
     * Providers are stateless shared instances; each casts the value to the library class for its
     * tag and widens it to BigInteger, so a varbind of another type in the same list throws
     * ClassCastException.
     */
    private static NumericVarBindValueProvider Counter64ValueProvider = new NumericVarBindValueProvider() {
        public BigInteger get(SnmpVarBind varBind) {
            return ((SnmpCounter64) varBind.getValue()).getValue();
        }

        public boolean isCounter() {
            return true;
        }
    };
    private static NumericVarBindValueProvider Counter32ValueProvider = new NumericVarBindValueProvider() {
        public BigInteger get(SnmpVarBind varBind) {
            return BigInteger.valueOf(((SnmpUInt) varBind.getValue()).getValue());
        }

        public boolean isCounter() {
            return true;
        }
    };
    private static NumericVarBindValueProvider UintValueProvider = new NumericVarBindValueProvider() {
        public BigInteger get(SnmpVarBind varBind) {
            return BigInteger.valueOf(((SnmpUInt) varBind.getValue()).getValue());
        }

        public boolean isCounter() {
            return false;
        }
    };

    private static NumericVarBindValueProvider IntValueProvider = new NumericVarBindValueProvider() {
        public BigInteger get(SnmpVarBind varBind) {
            return BigInteger.valueOf(((SnmpInt) varBind.getValue()).getValue());
        }

        public boolean isCounter() {
            return false;
        }
    };

    private static interface NumericVarBindValueProvider {

        BigInteger get(SnmpVarBind varBind);

        boolean isCounter();
    }
}
