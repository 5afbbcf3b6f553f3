/*
 * Counts the users whose username is not "admin" and returns the count as a single "count" row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class GetNumberOfUsersMinusAdmin extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_NUMBER_OF_USERS_MINUS_ADMIN";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		result.setValue("count", getNonAdminUserCount());
		return result;
	}

	private Long getNonAdminUserCount() {
		JdbcExecutor<Long> counter = new JdbcExecutor<Long>() {

			@Override
			public Long doWork(PreparedStatement stmt) throws Exception {
				// count(*) always yields exactly one row, so this returns its first column; the
				// null branch covers an empty result.
				ResultSet result = stmt.executeQuery();
				if (result.next()) {
					return result.getLong(1);
				} else {
					return null;
				}
			}

			@Override
			public String getSql() {
				// In SQL, username != 'admin' is not true for a null username, so users with no
				// username are left out of the count as well.
				return "select count(*) from users where username != 'admin'";
			}
		};
		return counter.execute();
	}

}
