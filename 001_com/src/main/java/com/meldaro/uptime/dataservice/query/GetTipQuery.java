/*
 * Fetches tips by section and subsection, bound to placeholders 1 and 2, under the name GET_TIP.
 * When Uptime.isEms() is true, only rows with show_on_ems=1 are kept. That clause is appended
 * after both placeholders, so the binding positions do not change.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetTipQuery extends Query
{

    private static final String SQL = "SELECT * FROM tip WHERE section = ? AND subsection = ?";
    private static final String EMS_CLAUSE = " AND show_on_ems=1";

    @Override
	public String getSql()
	{
		return SQL + (Uptime.isEms() ? EMS_CLAUSE : "");
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException
	{
		statement.setString(1, parameters.get("section"));
		statement.setString(2, parameters.get("subsection"));
	}

	@Override
	public String getName()
	{
		return "GET_TIP";
	}
}
