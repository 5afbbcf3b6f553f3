/*
 * Loads all configuration rows of a family and its sub-families, ordered by name, for the list
 * loader base class to run. getWhereClause and setParameters must agree: one placeholder for the
 * family plus one per sub-family, bound in getSubFamilies order.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConfigurationPropertyListLoader extends InstanceListLoader<ConfigurationProperty> {
    private ConfigurationProperty.Family family;

    public ConfigurationPropertyListLoader(ConfigurationProperty.Family family) {
        super(new ConfigurationPropertyMetaData());
        this.family = family;
    }

    @Override
    protected String getOrderByClause() {
        return "order by name";
    }

    @Override
    protected String getWhereClause() {
        // For Uptime this gives where family = ? followed by four or family = ? terms, bound as
        // Uptime, GlobalScan, MyPortal, ReportingImages and NetFlow.
        String clause = "where family = ?";
        for (int i = 0; i < family.getSubFamilies().size(); i++) {
            clause += " or family = ?";
        }
        return clause;
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, family.toString());
        int index = 2;
        for (ConfigurationProperty.Family subFamily : family.getSubFamilies()) {
            stmt.setString(index++, subFamily.toString());
        }
    }
}
