/*
 * Overrides only the boolean type, as tinyint; every other type comes from SqlDialect.
 */
package com.meldaro.uptime.database.schema;

public class MssqlDialect extends SqlDialect {
    @Override
    public String getBooleanType() {
        return "tinyint";
    }
}
