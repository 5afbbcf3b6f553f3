/*
 * Checks how full each SQL Server database is against optional warning and critical percentages.
 * setParameters reads the "crit" and "warn" thresholds. doWork lists the databases with sp_helpdb,
 * runs sp_helpdb again for each one, and compares the first file row's size with its maximum size.
 * Databases over a threshold are gathered into space-separated name lists, and one overall status
 * is set, with critical taking precedence over warning.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.SqlServerQueryingMonitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MonitorSQLTablespace extends SqlServerQueryingMonitor {
	public static Logger logger = Logger.getLogger(MonitorSQLTablespace.class);
	/**
	 * Thresholds are percentages; null means that level is never raised.
	 */
	private Double warnThreshold = null;
	private Double critThreshold = null;

	@Override
	public void setParameters(final Parameters params, final Long instanceId) {
		super.setParameters(params, instanceId);
		critThreshold = getThreshold("crit");
		warnThreshold = getThreshold("warn");
	}

	/**
	 * Returns null when the parameter is absent or empty. A non-numeric value makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	private Double getThreshold(final String thresholdName) {
		String paramVal = parameters.getStringParameter(thresholdName);
		if (isParamSet(paramVal)) {
			return Double.parseDouble(paramVal);
		}
		return null;
	}

	private boolean isParamSet(final String param) {
		return param != null && !param.isEmpty();
	}

	@Override
	protected void doWork(final Connection conn) throws SQLException {

		List<String> databaseList = getDatabaseList(conn);
		String warnString = "";
		String critString = "";
		int warns = 0;
		int crits = 0;
		for (String database : databaseList) {
			Statement statement = conn.createStatement();
			// For a single database, sp_helpdb returns a details result set first and then the
			// file list; only the file list is read below.
			ResultSet rs = statement.executeQuery("sp_helpdb " + database);
			statement.getMoreResults(); // Move to the result set with the file info
			rs = statement.getResultSet();
			// Only the first file row is read, so size and maxsize come from that one file.
			rs.next();

			// database    db_size    owner    dbid
			// created    status    compatibility_level
			// files:
			// name    fileid    filename
			// filegroup    size    maxsize    growth    usage
			Double cSize = getSizeValue(rs.getString(5));
			String mSizeString = rs.getString(6); // Can be 'Unlimited'
			// A file with unlimited maxsize has no ceiling to measure against, so the whole
			// database is skipped.
			if ("Unlimited".equals(mSizeString)) {
				continue;
			}
			Double mSize = getSizeValue(mSizeString);

			double percentUsed = 0;

			// For example, size 800 KB against maxsize 1000 KB gives 80.0. A maxsize of 0 leaves
			// percentUsed at 0 rather than dividing by it.
			if (mSize > 0) {
				percentUsed = (cSize / mSize) * 100;
			}
			// Critical is tested first, so a database over both thresholds counts only as
			// critical. Comparisons are inclusive: 80.0 against a threshold of 80 trips it.
			if (critThreshold != null && percentUsed >= critThreshold) {
				crits++;
				critString += database + " ";
			} else if (warnThreshold != null && percentUsed >= warnThreshold) {
				warns++;
				warnString += database + " ";
			}
		}
		// When no database is over a threshold, the state is set to TBD with an all-clear message.
		if (crits > 0) {
			setResultStatus(ErdcTransientState.CRIT,
					"Databases over critical threshold: " + critString);
		} else if (warns > 0) {
			setResultStatus(ErdcTransientState.WARN,
					"Databases over warning threshold: " + warnString);
		} else {
			setResultStatus(ErdcTransientState.TBD,
					"All databases are within usage thresholds");
		}
	}

	/**
	 * Parse a string made of only its digits, dropping every other character.
	 * Example: "1024 KB" returns 1024
	 */
	private Double getSizeValue(final String string) {
		String sizeString = stripOutNonNumeric(string);
		// An input with no digits leaves an empty string, which new Double rejects with
		// NumberFormatException.
		return new Double(sizeString);
	}

	private String stripOutNonNumeric(final String string) {
		return string.replaceAll("[^0-9]", "");
	}

	private List<String> getDatabaseList(final Connection conn)
			throws SQLException {
		Statement stmt = conn.createStatement();
		// Without a name, sp_helpdb returns one row per database, with the name in the first
		// column.
		ResultSet names = stmt.executeQuery("sp_helpdb");
		List<String> databaseList = new ArrayList<String>();

		while (names.next()) {
			String databaseName = names.getString(1); // Columns are indexed
														// from 1
			databaseName = espaceDatabaseName(databaseName);
			databaseList.add(databaseName);
		}

		return databaseList;
	}

	/*
	 * Quote database names so that names with special characters can be
	 * queried
	 */
	private String espaceDatabaseName(final String database) {
		// Embedded double quotes are doubled, so my"db becomes "my""db".
		return "\"" + database.replace("\"", "\"\"") + "\"";
	}

}
