/*
 * Loads the value_counter row matching a domain, subdomain and name through the InstanceLoader
 * base, which takes the filter and its bound values from here.
 */
package com.meldaro.uptime.base.util.counter;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DatabaseValueCounterLoader extends InstanceLoader<DatabaseValueCounter>
{
	private String domain;
	private String subdomain;
	private String name;

	public DatabaseValueCounterLoader() {
		super(new ValueCounterTable());
	}

	@Override
	protected String getWhereClause() {
		return "where domain = ? and subdomain = ? and name = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setString(1, domain);
		stmt.setString(2, subdomain);
		stmt.setString(3, name);
	}

	public void setDomain( String domain ) {
		this.domain = domain;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public void setSubdomain( String subdomain ) {
		this.subdomain = subdomain;
	}
}
