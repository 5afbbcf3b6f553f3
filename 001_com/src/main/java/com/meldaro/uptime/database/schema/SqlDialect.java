/*
 * Default SQL fragments for a database: column type names, quote escaping and foreign-key drop
 * statements; subclasses override the methods whose syntax differs.
 */
package com.meldaro.uptime.database.schema;

public abstract class SqlDialect {

    public String getBooleanType() {
        return "BIT";
    }

    public String getIntegerType() {
        return "int";
    }

    public String getDateType() {
        return "datetime";
    }

    public String getDefaultStringType() {
        return "varchar(255)";
    }

    public String getLongIntegerType() {
        return "numeric(19)";
    }

    public String getTextType() {
        return "text";
    }

    public String getFloatType() {
        return "float";
    }

    public String escape(String string) {
        // Doubles each single quote, so O'Brien becomes O''Brien.
        return string.replaceAll("'", "''");
    }
    
    protected String foreignKey(String keyName) {
        return "constraint " + keyName;
    }
    
    public String dropForeignKey(String table, String foreignKeyName) {
        // For ("host", "fk_a") this gives "alter table host drop constraint fk_a"; the constraint
        // wording comes from the overridable foreignKey.
        return "alter table " + table + " drop " + foreignKey(foreignKeyName);
    }
}
