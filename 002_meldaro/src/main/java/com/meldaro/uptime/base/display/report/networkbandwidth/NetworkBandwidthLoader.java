/*
 * Loads one host's network samples for a time window and folds them into a single
 * NetworkBandwidthEntity. bindVariables supplies the host id and the start and end times to
 * getSql's query. buildResult walks the rows in sample_time order and keeps only those within the
 * daily hours. For each kept row it records the time in MinMaxSampleTime and adds that row's
 * interface counters to the entity. It then stores the span of the kept samples as the entity's
 * interval in seconds.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

import com.meldaro.uptime.base.display.report.MinMaxSampleTime;
import com.meldaro.uptime.base.erdc.metadata.MetaDataLookup;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.database.DailyHoursLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class NetworkBandwidthLoader extends DailyHoursLoader<NetworkBandwidthEntity> {

	private Long entityId;
	private Integer packetsToBytesRatio;
	/**
	 * One entity per loader; running buildResult twice on the same loader adds both runs' rows
	 * into the same entity.
	 */
	private final NetworkBandwidthEntity result = new NetworkBandwidthEntity();

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// entityId is unboxed here, so setEntityId must be called before the query runs.
		stmt.setLong(1, entityId);
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));
	}

	@Override
	protected NetworkBandwidthEntity buildResult(ResultSet rs) throws SQLException {
		MinMaxSampleTime minMaxSampleTime = new MinMaxSampleTime();
		while (rs.next()) {
			Timestamp date = rs.getTimestamp("sample_time");
			// Rows outside the daily hours count neither toward the interval span nor toward the
			// interface totals.
			if (isWithinDailyHours(date)) {
				minMaxSampleTime.collect(date);
				add(rs);
			}
		}
		long interval = getLengthOfTimeLineInSeconds(minMaxSampleTime);
		result.setSecondsInInterval(interval);
		return result;
	}

	private void add(ResultSet rs) throws SQLException {
		long host = rs.getLong("uptimehost_id");
		String interfaceName = rs.getString("iface_name");
		long inBytes = rs.getLong("in_bytes");
		long outBytes = rs.getLong("out_bytes");


		// A null id marks the first kept row, so the units lookup runs at most once per load and
		// the entity ends up identified by entityId.
		if (result.getId() == null) {
			result.setId(host);
			String units = lookupUnitsForEntity(entityId);
			result.setId(entityId);
			
			// Only per-second packet counters get the ratio; otherwise the entity keeps no ratio,
			// and NetworkBandwidthInterface falls back to its kilobit conversion.
			if ("pkts/s".equals(units)) {
				result.setPacketsToBytesRatio(packetsToBytesRatio);
			}
		}
		
		result.addInterface(interfaceName, inBytes, outBytes);
	}

	private String lookupUnitsForEntity(long entityId) {
		// Units are read from the metadata of the "in_bytes" parameter in the "netstats" group,
		// and that value is applied to both directions.
		ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
		MetaDataLookup metaData = lookup.getMetaDataLookup(entityId, "netstats");
		
		String units = metaData.lookup("in_bytes").getUnits();
		
		return units;
	
	}

	@Override
	public String getSql() {
		// The strict comparisons exclude samples stamped exactly at the start or end, and the
		// ordering by sample_time is what buildResult reads rows in.
		String query = "select uptimehost_id, net.iface_name, net.in_bytes, net.out_bytes, sample.sample_time from performance_sample sample, performance_network net"
				+ " where sample.uptimehost_id = ? "
				+ " and sample.id = net.sample_id"
				+ " and (sample.sample_time > ? "
				+ " AND   sample.sample_time < ? )"
				+ " order by sample.sample_time";

		return query;
	}

	/**
	 * Applied only when the entity's units are "pkts/s"; if it is never set, null is passed on.
	 */
	public void setPacketsToBytesRatio(Integer packetsToBytesRatio) {
		this.packetsToBytesRatio = packetsToBytesRatio;

	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
}
