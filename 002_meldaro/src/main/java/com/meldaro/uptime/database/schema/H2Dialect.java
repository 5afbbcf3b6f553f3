/*
 * H2 SQL pieces: "long" as the long integer type, single quotes escaped with a backslash (it's
 * becomes it\'s), and "foreign key <name>".
 */
package com.meldaro.uptime.database.schema;

public class H2Dialect extends SqlDialect {
    public String getLongIntegerType() {
        return "long";
    }

    public String escape(String string) {
        return string.replaceAll("'", "\\\\'");
    }

    public String foreignKey(String keyName) {
        return "foreign key " + keyName;
    }
}
