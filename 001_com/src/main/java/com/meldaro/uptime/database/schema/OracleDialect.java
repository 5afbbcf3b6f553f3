/*
 * Maps long, date, integer, boolean and text columns to Oracle number, timestamp and clob types.
 * All other types come from SqlDialect.
 */
package com.meldaro.uptime.database.schema;

public class OracleDialect extends SqlDialect {

    @Override
    public String getLongIntegerType() {
        return "number(20)";
    }

    @Override
    public String getDateType() {
        return "timestamp(6)";
    }

    @Override
    public String getIntegerType() {
        return "number(10)";
    }

    @Override
    public String getBooleanType() {
        return "number(1)";
    }

    @Override
    public String getTextType() {
        return "clob";
    }

}
