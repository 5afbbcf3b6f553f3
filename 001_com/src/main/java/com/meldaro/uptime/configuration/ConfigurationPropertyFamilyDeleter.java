/*
 * Deletes every configuration row of a family and its sub-families. getSql adds one or-placeholder
 * per sub-family, and doWork binds the family and then each sub-family in the same order, so the
 * counts match.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class ConfigurationPropertyFamilyDeleter extends JdbcExecutor<Boolean> {

    private ConfigurationProperty.Family family;

    public ConfigurationPropertyFamilyDeleter(ConfigurationProperty.Family family) {
        this.family = family;
    }

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setString(1, family.toString());
        int index = 2;
        for (ConfigurationProperty.Family subFamily : family.getSubFamilies()) {
            stmt.setString(index++, subFamily.toString());
        }
        stmt.executeUpdate();
        return true;
    }

    @Override
    public String getSql() {
        // For Uptime the statement has five placeholders; for UserAuth it has one.
        String sql = "delete from configuration where family = ?";
        for (int i = 0; i < family.getSubFamilies().size(); i++) {
            sql += " or family = ?";
        }
        return sql;
    }
}
