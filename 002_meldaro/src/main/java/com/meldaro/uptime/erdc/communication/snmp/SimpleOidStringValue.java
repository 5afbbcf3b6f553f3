/*
 * Wraps one SNMP reading as string values keyed by instance index, built either from a response's
 * variable bindings or as an error that carries only a message. The binding constructor takes the
 * result and protocol types from the first binding alone. SnmpUtils keys each binding by the part
 * of its name past the requested OID.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.google.common.collect.ImmutableMap;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.OidIndex;

import java.util.List;
import java.util.Map;

public class SimpleOidStringValue {
    
    private final SnmpResultType snmpResultType;
    private final SnmpProtocolDataType snmpProtocolDataType;
    private final String errorMessage;// if there was an error
    private final Map<OidIndex, String> values;
    
    public SimpleOidStringValue(String oid, List<SnmpVarBind> varBinds){
        
        // The list must hold at least one binding, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        SnmpVarBind firstVarBind = varBinds.get(0);
        
        snmpResultType = SnmpUtils.getSnmpResultType(firstVarBind);
        snmpProtocolDataType = SnmpUtils.getSnmpProtocolDataType(firstVarBind);
        values = SnmpUtils.getOidInstanceToStringValuesMap(varBinds, SnmpUtils.oidInstanceAsOidIndex(oid));
        errorMessage = null;
    }
    
    public SimpleOidStringValue(String errorMessage){
        this.errorMessage = errorMessage;
        this.snmpResultType = SnmpResultType.Error;
        this.snmpProtocolDataType = null;
        this.values = ImmutableMap.of();
    }
    
    public SnmpResultType getSnmpResultType(){
        return snmpResultType;
    }

    public SnmpProtocolDataType getSnmpProtocolDataType(){
        return snmpProtocolDataType;
    }

    /**
     * Depends on the message, not the result type, so the error constructor given null reports
     * false here.
     */
    public boolean isError(){
        return errorMessage != null;
    }
    
    public String getErrorMessage(){
        return errorMessage;
    }
    
    public Map<OidIndex, String> getValues(){
        return values;
    }
    
    /**
     * Returns null when no binding produced the OidIndex.Default key.
     */
    public String getDefaultValue(){
        return values.get(OidIndex.Default);
    }
}
