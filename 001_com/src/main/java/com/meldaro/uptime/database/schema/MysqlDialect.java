package com.meldaro.uptime.database.schema;

/**
 * MySQL type names, string escaping and named foreign key syntax.
 */
public class MysqlDialect extends SqlDialect {

    @Override
    public String getLongIntegerType() {
        return "bigint(20)";
    }

    @Override
    public String getIntegerType() {
        return "int(11)";
    }

    @Override
    public String getFloatType() {
        return "double";
    }

    /**
     * Example: it's becomes it\'s, and a\ becomes a\\.
     */
    @Override
    public String escape(String string) {
        // Backslashes first, so an escaped quote cannot be undone by a trailing backslash
        return string.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public String foreignKey(String keyName) {
        return "foreign key " + keyName;
    }

}
