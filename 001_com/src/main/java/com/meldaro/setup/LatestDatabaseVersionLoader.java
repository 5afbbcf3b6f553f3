/*
 * Loads the dbversion row with the newest applied time. It uses DatabaseVersionMetaData for the
 * columns and a fixed where clause with no placeholders, so setParameters has nothing to bind.
 */
package com.meldaro.setup;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class LatestDatabaseVersionLoader extends InstanceLoader<DatabaseVersion>
{

	public LatestDatabaseVersionLoader()
	{
		super(new DatabaseVersionMetaData());
	}

	@Override
	protected String getWhereClause()
	{
		// If several rows share the latest applied time, each of them matches this clause.
		return "where applied = (select max(applied) from dbversion)";
	}

	@Override
	protected void setParameters(PreparedStatement stmt) throws SQLException
	{
	}

}
