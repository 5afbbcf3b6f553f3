/*
 * Selects the configuration row matching one family and one name; setName must be called before
 * the loader runs.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConfigurationPropertyByFamilyAndNameLoader extends InstanceLoader<ConfigurationProperty> {
    private String name;
    
    private final ConfigurationProperty.Family family;

    public ConfigurationPropertyByFamilyAndNameLoader(ConfigurationProperty.Family family) {
        super(new ConfigurationTable());
		this.family = family;
    }

	protected String getWhereClause() {
        return "where family = ? and name = ?";
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Binding order matches the placeholders: family first, then name; the enum's name is
		// stored, as setFamilyString expects.
		stmt.setString(1, family.toString());
        stmt.setString(2, name);
    }

    public void setName(String name) {
        this.name = name;
    }

}
