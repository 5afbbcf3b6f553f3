/*
 * Static helpers that read values and types out of SNMP variable bindings and turn binding lists
 * into maps keyed by instance index. The index comes from cutting the requested OID's length off
 * the front of each returned name. That cut is wrapped in Function factories, which
 * getOidInstanceToStringValuesMap applies to every binding.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.ireasoning.protocol.snmp.SnmpOID;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.OidIndex;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SnmpUtils {
    
    public static String translate(Map<String, String> syntaxMap, SnmpVarBind varBind) {
        String originalValue = getValue(varBind);
        // A value with no entry in syntaxMap passes through: with a map of "1" to "up", a value
        // printing as 1 returns up and one printing as 7 returns 7 unchanged.
        String translatedValue = syntaxMap.get(originalValue);
        return (translatedValue == null) ? originalValue : translatedValue;
    }
    
    public static SnmpResultType getSnmpResultType(SnmpVarBind varBind) {
        SnmpProtocolDataType snmpProtocolDataType = getSnmpProtocolDataType(varBind);
        return SnmpResultType.fromDataType(snmpProtocolDataType.getDataType());
    }

    public static SnmpProtocolDataType getSnmpProtocolDataType(SnmpVarBind varBind) {
        // Codes shared by several constants resolve to the last one declared, so 4 gives
        // OctetString and 66 gives Unsigned32. A code outside the enum yields null, and
        // getSnmpResultType needs a mapped code.
        return SnmpProtocolDataType.fromIReasoningDataType(varBind.getValue().getType());
    }

    public static <T> Map<T, String> getOidInstanceToStringValuesMap(List<SnmpVarBind> varBinds, Function<SnmpVarBind, T> oidTransformer) {
        if (varBinds == null) {
            return Collections.emptyMap();
        }
        // The linked map keeps binding order; a repeated key keeps its first position but takes
        // the later value.
        Map<T, String> result = Maps.newLinkedHashMap();
        for (SnmpVarBind snmpVarBind : varBinds) {
            result.put(oidTransformer.apply(snmpVarBind), getValue(snmpVarBind));
        }
        return result;
    }

    public static String getOidIndexPart(SnmpOID requested, SnmpOID returned) {
        // Only the requested OID's length is used, not its components, so the returned name is
        // never checked to start with the request.
        return returned.suboid(requested.getLength()).toString();
    }

    public static String getOidIndexPart(String requested, SnmpOID returnedOid) {
        SnmpOID requestedOid = new SnmpOID(requested);

        return getOidIndexPart(requestedOid, returnedOid);
    }

    public static String getOidIndexPart(String requested, String returned) {
        SnmpOID requestedOid = new SnmpOID(requested);
        SnmpOID returnedOid = new SnmpOID(returned);

        return getOidIndexPart(requestedOid, returnedOid);
    }

    public static String getValue(SnmpVarBind varBind) {
        return varBind.getValue().toString();
    }

    public static Function<SnmpVarBind, String> oidInstanceAsString(final String requestedOid) {
        return new Function<SnmpVarBind, String>() {
            @Override
            public String apply(SnmpVarBind snmpVarBind) {
                return getOidIndexPart(requestedOid, snmpVarBind.getName());
            }
        };
    }

    public static Function<SnmpVarBind, OidIndex> oidInstanceAsOidIndex(final String requestedOid) {
        return new Function<SnmpVarBind, OidIndex>() {
            @Override
            public OidIndex apply(SnmpVarBind snmpVarBind) {
                return new OidIndex(getOidIndexPart(requestedOid, snmpVarBind.getName()));
            }
        };
    }
}
