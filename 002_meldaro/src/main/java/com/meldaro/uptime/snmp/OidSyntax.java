/*
 * Lists the SNMP value syntaxes and gives each a default data type and handling. Counters default
 * to integer rate handling, other numeric syntaxes to raw integers, and the rest to raw strings.
 */
package com.meldaro.uptime.snmp;

import com.meldaro.uptime.erdc.custom.DataType;

public enum OidSyntax {

    Bits,
    /**
     * Both counter syntaxes default to Rate, so a collected counter is reported per unit of time
     * unless a descriptor overrides it.
     */
    Counter(DataType.Integer, DataTypeHandling.Rate),
    Counter64(DataType.Integer, DataTypeHandling.Rate),
    Gauge(DataType.Integer, DataTypeHandling.Raw),
    Integer(DataType.Integer, DataTypeHandling.Raw),
    IpAddress,
    Oid,
    Opaque,
    String,
    Timeticks(DataType.Integer, DataTypeHandling.Raw),
    Unsigned(DataType.Integer, DataTypeHandling.Raw),
    Unknown;

    private final DataType defaultDataType;

    private final DataTypeHandling defaultDataTypeHandling;

    /**
     * Used by Bits, IpAddress, Oid, Opaque, String and Unknown, which all default to String data
     * with Raw handling.
     */
    private OidSyntax() {
        this(DataType.String, DataTypeHandling.Raw);
    }

    private OidSyntax(DataType defaultDataType, DataTypeHandling defaultDataTypeHandling) {
        this.defaultDataType = defaultDataType;
        this.defaultDataTypeHandling = defaultDataTypeHandling;
    }

    /**
     * Maps the byte codes 0 to 10 to syntaxes. For example, 5 gives Counter with Integer and Rate
     * defaults. Any other byte, including negatives, falls through to Unknown.
     */
    public static OidSyntax fromRealSyntaxType(byte b) {
        switch(b) {
            case 0:
                return Oid;
            case 1:
                return String;
            case 2:
                return Integer;
            case 3:
                return Unsigned;
            case 4:
                return Gauge;
            case 5:
                return Counter;
            case 6:
                return Counter64;
            case 7:
                return Timeticks;
            case 8:
                return IpAddress;
            case 9:
                return Bits;
            case 10:
                return Opaque;
        }
        return Unknown;
    }

    public DataType getDefaultDataType() {
        return defaultDataType;
    }

    public DataTypeHandling getDefaultDataTypeHandling() {
        return defaultDataTypeHandling;
    }
}
