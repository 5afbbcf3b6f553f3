/*
 * Deletes every configuration row of a family and of each of its sub-families.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class ConfigurationPropertyFamilyDeleter extends JdbcExecutor<Boolean> {

	private final ConfigurationProperty.Family family;

	public ConfigurationPropertyFamilyDeleter(ConfigurationProperty.Family family) {
		this.family = family;
	}

	public Boolean doWork(PreparedStatement stmt) throws Exception {
		stmt.setString(1, family.toString());
		int index = 2;
		for(ConfigurationProperty.Family subFamily : family.getSubFamilies()) {
			stmt.setString(index++, subFamily.toString());
		}
		stmt.executeUpdate();
		// Returns true whatever the number of rows removed.
		return true;
	}

	public String getSql() {
		// One placeholder per family: Uptime produces five, bound in doWork as Uptime, GlobalScan,
		// MyPortal, ReportingImages, NetFlow.
		StringBuilder sql = new StringBuilder("delete from configuration where family = ?");

		for(int i=0; i<family.getSubFamilies().size(); i++) {
		    sql.append(" or family = ?");
		}

		return sql.toString();
	}
}
