/*
 * Fixed set of parameter data types, each pairing a numeric code with a lowercase name. getId and
 * forCode convert between a constant and the int code that ErdcParameter exposes through getType.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

public enum ErdcDataType {

    BOOLEAN(1, "boolean"),
    INTEGER(2, "integer"),
    DECIMAL(3, "decimal"),
    STRING(4, "string"),
    DATETIME(5, "datetime"),
    RANGED(6, "ranged");

    private int id;

    private String dataTypeName = null;

    ErdcDataType(int id, String name) {
        this.id = id;
        this.dataTypeName = name;
    }

    public int getId() {
        return id;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    /**
     * Reverses getId. Codes 1 to 6 map to the constants in declaration order, so forCode(4)
     * returns STRING. Any other code, including 0, throws IllegalArgumentException and never
     * returns null.
     */
    public static ErdcDataType forCode(int code) {
        switch (code) {
            case 1:
                return BOOLEAN;
            case 2:
                return INTEGER;
            case 3:
                return DECIMAL;
            case 4:
                return STRING;
            case 5:
                return DATETIME;
            case 6:
                return RANGED;
            default:
                throw new IllegalArgumentException("No data type for code " + code);
        }
    }

}
