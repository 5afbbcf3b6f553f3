package com.meldaro.setup;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class LatestDatabaseVersionLoader extends InstanceLoader<DatabaseVersion> {

	public LatestDatabaseVersionLoader() {
		super(new DatabaseVersionTable());
	}
	
	/** 
	* Selects the most recently applied database version.
	*/
	@Override
	protected String getWhereClause() {
		// If several rows share the latest applied time, more than one may match.
		return "where applied = (select max(applied) from dbversion)";
	}

	/**
	 * The where clause has no parameters, so nothing is bound.
	 * @param stmt - Statement to bind to
	 */
	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The where clause has no parameters, so nothing is bound.
		return;
	}
}
