/*
 * Queries one system's samples between the start and end times, keeps rows within the daily hours
 * and feeds each into one NetworkBandwidthEntity grouped by interface name. The earliest and
 * latest kept times give the interval, which is then pushed into every interface for megabyte
 * scaling. The ratio applies only when in_bytes units are pkts/s.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

import com.meldaro.uptime.base.display.report.MinMaxSampleTime;
import com.meldaro.uptime.base.erdc.metadata.MetaDataLookup;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.database.DailyHoursJdbcLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Loads data for an entity between a given start and end date for the Network
 * Bandwidth report.
 * 
 * 
 */
public class NetworkBandwidthLoader extends DailyHoursJdbcLoader<NetworkBandwidthEntity> {

	private Long entityId;

	/**
	 * One result per loader instance, so rows from repeated runs would pile into it; the report
	 * builds a new loader per system.
	 */
	private NetworkBandwidthEntity result = new NetworkBandwidthEntity();
	private Integer packetsToBytesRatio;

	@Override
	public NetworkBandwidthEntity doWork(PreparedStatement stmt) throws SQLException {
		// Bound in the order of the three placeholders in getSql: system id, then the start and
		// end of the range.
		stmt.setLong(1, entityId);
		stmt.setTimestamp(2, calendarToTimestamp(start));
		stmt.setTimestamp(3, calendarToTimestamp(end));

		ResultSet rs = stmt.executeQuery();

		MinMaxSampleTime minMaxSampleTime = new MinMaxSampleTime();

		while (rs.next()) {
			Timestamp date = rs.getTimestamp("sample_time");

			if (isWithinDailyHours(date)) {
				minMaxSampleTime.collect(date);
				add(rs);
			}
		}

		// Set only after every row is read, because interfaces are created as rows arrive and
		// setSecondsInInterval reaches only those already in the map.
		long interval = getLengthOfTimeLineInSeconds(minMaxSampleTime);
		result.setSecondsInInterval(interval);

		return result;
	}

	private void add(ResultSet rs) throws SQLException {
		long host = rs.getLong("uptimehost_id");
		String interfaceName = rs.getString("iface_name");
		long inBytes = rs.getLong("in_bytes");
		long outBytes = rs.getLong("out_bytes");
		// A null id marks the first kept row: units are looked up once, and the ratio is set on
		// the entity before the first addInterface, so every interface created afterwards inherits
		// it.
		if (result.getId() == null) {
			result.setId(host);

			String units = lookupUnitsForEntity(entityId);
			result.setId(entityId);
			if ("pkts/s".equals(units)) {
				result.setPacketsToBytesRatio(packetsToBytesRatio);
			}
		}

		result.addInterface(interfaceName, inBytes, outBytes);
	}

	private String lookupUnitsForEntity(long entityId) {
		ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
		MetaDataLookup metaData = lookup.getMetaDataLookup(entityId, "netstats");
		String units = metaData.lookup("in_bytes").getUnits();
		return units;
	}
	
    @Override
    public String getSql() {
        // Both time bounds are exclusive, and rows come sorted by sample time.
        String query = "select uptimehost_id, net.iface_name, net.in_bytes, net.out_bytes, sample.sample_time " +
                "from performance_sample sample, performance_network net " +
                "where sample.uptimehost_id = ? " +
                " and sample.id = net.sample_id " +
                "and (sample.sample_time > ? " +
                " AND   sample.sample_time < ? " +
                ") " +
                "order by sample.sample_time";
        return query;
    }

	public void setPacketsToBytesRatio(Integer packetsToBytesRatio) {
		this.packetsToBytesRatio = packetsToBytesRatio;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

}
