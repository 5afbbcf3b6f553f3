/*
 * Loads volume statistics per disk group and volume for a time window, returning only the series
 * that match the chosen graph type and the read and write flags. getSql adds one pair of
 * placeholders per entry in graphSelectList. bindVariables binds those pairs in the same order
 * after the id and time range, so both methods must see the same list. buildResult builds one
 * series per group, volume and statistic, then filterSeriesBySelectedOptions keeps the wanted
 * ones.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

public class VXVMLoader extends AdhocReportQuery {
	private String readParam;
	private String writeParam;
	private String typeParam;
	
	@Override
	public String getSql( ) {
	    String sqlQuery = "SELECT performance_sample.sample_time, performance_vxvol.dg, performance_vxvol.vol, performance_vxvol.rd_ops, performance_vxvol.wr_ops, performance_vxvol.rd_blks, performance_vxvol.wr_blks, performance_vxvol.avg_rd, performance_vxvol.avg_wr FROM performance_vxvol INNER JOIN performance_sample on performance_sample.id = performance_vxvol.sample_id WHERE performance_sample.erdc_id = ? AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? AND (";
	    boolean first = true;
	    // Two selections give "AND ((performance_vxvol.dg = ? AND performance_vxvol.vol = ?) OR
	    // (performance_vxvol.dg = ? AND performance_vxvol.vol = ?))", adding four placeholders
	    // after the first three.
	    for (String selectElement : graphSelectList) {
	    	if (!first) {
	    		sqlQuery = sqlQuery.concat(" OR ");
	    	}
	    	// disk group and volume are bound in bindVariables
	    	sqlQuery = sqlQuery.concat("(performance_vxvol.dg = ? AND performance_vxvol.vol = ?)");
	    	if (first) {
	    		first = false;
	    	} 
	    }
	    sqlQuery = sqlQuery.concat(")");
	    sqlQuery = sqlQuery.concat(" order by performance_sample.sample_time");
		return sqlQuery;
	}

	private List<Series> filterSeriesBySelectedOptions(Collection<Series> returnList) {
		List<Series> result = new ArrayList<Series>();
		for (Series series : returnList) {
			String seriesName = series.getFriendlyName().toLowerCase();
			// Names are lower-cased and matched by substring, so a typeParam other than these
			// three keeps nothing. Read and write are tested separately, so with both flags "true"
			// both kinds are kept.
			if ("io_operations".equals(typeParam)) {
				if (hasReadParameter(seriesName, "read operations")) {
					result.add(series);
				}
				if (hasWriteParameter(seriesName, "write operations")) {
					result.add(series);
				}
			} else if ("block_throughput".equals(typeParam)) {
				if (hasReadParameter(seriesName, "blocks read")) {
					result.add(series);
				}
				if (hasWriteParameter(seriesName, "blocks written")) {
					result.add(series);
				}
			} else if ("average_service_time".equals(typeParam)) {
				if (hasReadParameter(seriesName, "average read time")) {
					result.add(series);
				}
				if (hasWriteParameter(seriesName, "average write time")) {
					result.add(series);
				}
			}
		}
		return result;
	}

	private boolean hasReadParameter(String seriesName, String parameter) {
		// Only the exact string "true" enables reads; null or "TRUE" does not.
		return "true".equals(readParam) && seriesName.contains(parameter);
	}
	
	private boolean hasWriteParameter(String seriesName, String parameter) {
		return "true".equals(writeParam) && seriesName.contains(parameter);
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, getPerfErdcId());
		stmt.setTimestamp(2, calendarToTimestamp(this.start));
		stmt.setTimestamp(3, calendarToTimestamp(this.end));
		// Placeholders 1 to 3 are taken, so the first disk group binds at 4 and its volume at 5,
		// and the second pair at 6 and 7.
		int index = 4;
		for (String selectElement : graphSelectList) {
			stmt.setString(index++, getDiskGroup(selectElement));
			stmt.setString(index++, getVolume(selectElement));
		}
	}

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		ResultSetMetaData rsMetaData = rs.getMetaData();
		int columnCount = rsMetaData.getColumnCount();
		// A TreeMap keeps the series sorted by name and gathers the points from every row under
		// the same name.
		TreeMap<String, Series> data = new TreeMap<String, Series>();

		while (rs.next()) {
			String diskGroup = "";
			String volume = "";
			for (int col = 1; col <= columnCount; col++) {
				String colName = rsMetaData.getColumnName(col);
				// dg and vol come before the value columns in the SELECT, so diskGroup and volume
				// are already set when each series name is built from them.
				if (!(colName.equalsIgnoreCase("sample_time"))) {
					if (colName.equalsIgnoreCase("dg")) {
						diskGroup = rs.getString(col);
					} else if (colName.equalsIgnoreCase("vol")) {
						volume = rs.getString(col);
					} else {
						// A NULL value is charted as 0 rather than skipped.
						Number colValue = rs.getBigDecimal(col);
						if (colValue == null) {
							colValue = 0d;
						}
						String param = lookupParamShortDescription("vxvolstat", colName);
						// E.g. group dg1, volume v1 and a column whose short description is "Read
						// Operations" give "dg1 [v1] - Read Operations".
						String seriesName = diskGroup + " [" + volume + "] - " + param;
						String sampleTime = getSampleTimeString(rs);
						if (data.get(seriesName) == null) {
							Series series = new Series(seriesName);
							series.addDataPoint(sampleTime, colValue);
							data.put(seriesName, series);
						} else {
							data.get(seriesName).addDataPoint(sampleTime, colValue);
						}
					}
				}

			}
		}
		return filterSeriesBySelectedOptions(data.values());
	}

	private String getVolume(String selectElement) {
		// An entry such as "dg1{v1}" splits on the braces into "dg1" and "v1".
		String[] parts = selectElement.split("\\{|\\}");
		return parts[1];
	}

	private String getDiskGroup(String selectElement) {
		String[] parts = selectElement.split("\\{|\\}");
		return parts[0];
	}
	
	public void setReadParam(String readParam) {
		this.readParam = readParam;
	}
	
	public void setWriteParam(String writeParam) {
		this.writeParam = writeParam;
	}
	
	public void setTypeParam(String typeParam) {
		this.typeParam = typeParam;
	}
}
