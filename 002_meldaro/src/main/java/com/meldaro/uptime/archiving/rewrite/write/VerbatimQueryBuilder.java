package com.meldaro.uptime.archiving.rewrite.write;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Builds a query that selects every row of the given table, without any parameters to bind.
 */
public class VerbatimQueryBuilder implements QueryBuilder {

	/* (non-Javadoc)
	 * @see com.meldaro.uptime.archiving.rewrite.write.QueryBuilder#bind(java.sql.PreparedStatement)
	 */
	@Override
	public void bind(PreparedStatement stmt) throws SQLException {
	}

	/* (non-Javadoc)
	 * @see com.meldaro.uptime.archiving.rewrite.write.QueryBuilder#build(java.lang.String)
	 */
	@Override
	public String build(String tableName) {
		// The table name is joined into the SQL as given, so it must already be a valid table
		// identifier.
		return "select * from " + tableName;
	}

}
