/*
 * Sorts SNMP readings into integer, string or error, each tied to a DataType, where error has
 * none.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.meldaro.uptime.erdc.custom.DataType;

public enum SnmpResultType {
    Integer(DataType.Integer),
    String(DataType.String),
    Error(null);
    
    private DataType dataType;
    
    private SnmpResultType(DataType dataType){
        this.dataType = dataType;
    }
    
    /**
     * Linear search by identity: a null DataType returns Error, and a type held by no constant
     * returns null.
     */
    public static SnmpResultType fromDataType(DataType dataType){
        for(SnmpResultType resultType : SnmpResultType.values()){
            if(resultType.dataType == dataType){
                return resultType;
            }
        }
        return null;
    }

    public DataType getDataType() {
        return dataType;
    }
}
