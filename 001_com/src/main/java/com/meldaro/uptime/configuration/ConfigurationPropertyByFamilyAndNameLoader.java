/*
 * Loads the single configuration row with the given family and name; unlike the list loader, it
 * does not widen the search to sub-families. setName must be called before execution, since
 * setParameters binds the name to the second placeholder.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConfigurationPropertyByFamilyAndNameLoader extends InstanceLoader<ConfigurationProperty> {
    private String name;
    private ConfigurationProperty.Family family;

    public ConfigurationPropertyByFamilyAndNameLoader(ConfigurationProperty.Family family) {
        super(new ConfigurationPropertyMetaData());
        this.family = family;
    }

    @Override
    protected String getWhereClause() {
        return "where family = ? and name = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, family.toString());
        stmt.setString(2, name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
