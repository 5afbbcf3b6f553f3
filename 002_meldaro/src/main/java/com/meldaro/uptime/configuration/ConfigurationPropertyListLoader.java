/*
 * Loads the configuration rows of a family plus its sub-families, ordered by name.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConfigurationPropertyListLoader extends InstanceListLoader<ConfigurationProperty> {
	
	private final ConfigurationProperty.Family family;

	public ConfigurationPropertyListLoader(ConfigurationProperty.Family family) {
        super(new ConfigurationTable());
		this.family = family;
    }

    protected String getOrderByClause() {
		return "order by name";
    }

    protected String getWhereClause() {
        // The clause gets one placeholder per family, and bindVariables must fill them in the same
        // count and order; for a family with no sub-families it is just where family = ?.
        StringBuilder clause = new StringBuilder("where family = ?");
        for(int i=0; i<family.getSubFamilies().size(); i++) {
            clause.append(" or family = ?");
        }
		return clause.toString();
    }

	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setString(1, family.toString());
		int index=2;
		for(ConfigurationProperty.Family subFamily : family.getSubFamilies()) {
			stmt.setString(index++, subFamily.toString());
		}
	}
}
