/*
 * Reads the newest performance sample of a network device and turns each of its ports into a
 * PortStatus. load stores the entity id, execute from JdbcQuery runs getSql with that id bound by
 * bindVariables, and buildResult maps every row, translating SNMP codes to names through the MIB
 * cache and converting kbps rates.
 */
package com.meldaro.uptime.networkdevice;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConstants;
import com.meldaro.uptime.snmp.mibcache.MibCache;
import com.meldaro.uptime.snmp.mibcache.MibNode;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class LatestPortStatusLoader extends JdbcQuery<List<PortStatus>> {
    
    /**
     * Set by load and read by bindVariables, so queries must go through load.
     */
    private Long entityId;

    public LatestPortStatusLoader(Session session) {
        setConnectorFromSession(session);
    }

    @Override
    protected List<PortStatus> buildResult(ResultSet rs) throws SQLException {
        // Both MIB nodes are looked up once per result set and may be null, which
        // getMappedSyntaxString tolerates.
        MibCache mibCache = MibCache.getInstance();
        MibNode ifTypeNode = mibCache.get(".1.3.6.1.2.1.2.2.1.3");
        MibNode ifOperStatusNode = mibCache.get(".1.3.6.1.2.1.2.2.1.8");
        List<PortStatus> portStatuses = Lists.newArrayList();

        while (rs.next()) {
            PortStatus portStatus = new PortStatus();
            portStatus.setPortName(rs.getString("if_name"));
            portStatus.setType(getPortType(rs, "if_type", ifTypeNode));
            portStatus.setStatus(getMappedSyntaxString(rs, "if_oper_status", ifOperStatusNode));
            // Usage, rates, errors and discards are filled only for ports whose raw status equals
            // the up constant; other ports keep just name, type and status.
            if(SnmpConstants.IfOperStatusUp.equals(getLong(rs, "if_oper_status"))) {
                portStatus.setUsage(getInteger(rs, "usage_percent"));
                portStatus.setInRate(getMegabps(rs, "kbps_in_rate"));
                portStatus.setInUsage(getInteger(rs, "usage_in_percent"));
                portStatus.setOutRate(getMegabps(rs, "kbps_out_rate"));
                portStatus.setOutUsage(getInteger(rs, "usage_out_percent"));
                portStatus.setErrors(getLong(rs, "errors_total_rate"));
                portStatus.setDiscards(getLong(rs, "discards_total_rate"));
            }
            portStatuses.add(portStatus);
        }
    
        return portStatuses;
    }
	
    /**
     * The MIB mapping runs first, so the short names apply only when the node maps the raw code to
     * those names.
     */
    private String getPortType(ResultSet rs, String columnLabel, MibNode mibNode) throws SQLException {
    	String portType = getMappedSyntaxString(rs, columnLabel, mibNode);
    	// Shorter display names for common SNMP interface types
    	if("ethernetCsmacd".equals(portType)) {
    		return "Ethernet";
    	} else if ("propVirtual".equals(portType)) {
    		return "Virtual/VLAN";
    	}
		return portType;
	}

	private String getMappedSyntaxString(ResultSet rs, String columnLabel, MibNode mibNode) throws SQLException {
        String value = rs.getString(columnLabel);
        // Falls back to the raw column text when the node is missing, has no syntax map, or lacks
        // this value as a key.
        if(mibNode != null && mibNode.hasSyntaxMap() && mibNode.getSyntaxMap().containsKey(value)) {
            return (String) mibNode.getSyntaxMap().get(value);
        }
        return value;
    }
	
	private Integer getInteger(ResultSet rs, String columnLabel) throws SQLException {
	    // getInt yields 0 for SQL NULL, so wasNull is what keeps a missing value null instead of
	    // 0.
	    int value = rs.getInt(columnLabel);
	    if(rs.wasNull()) {
	        return null;
	    }
	    return value;
	}
	
	private Long getLong(ResultSet rs, String columnLabel) throws SQLException {
		long value = rs.getLong(columnLabel);
		if(rs.wasNull()) {
			return null;
		}
		return value;
	}

	private Double getMegabps(ResultSet rs, String columnLabel) throws SQLException {
        long value = rs.getLong(columnLabel);
		if(rs.wasNull()) {
			return null;
		}
		// The kbps column value is converted by Kilobyte.toMegabyte; a NULL column stays null
		// rather than becoming 0.
		return Kilobyte.toMegabyte(value);
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The Long is unboxed here, so entityId must hold a non-null value before execution.
        stmt.setLong(1, entityId);
	}

	@Override
	public String getSql() {
		// Joins the latest sample to its port rows and to port config matched on entity and
		// if_index, filters on the single placeholder, and drops ports whose status is the
		// not-present constant.
		return 
            "SELECT c.if_name, c.if_type, p.if_oper_status, p.usage_percent, p.kbps_in_rate, " + 
            "p.usage_in_percent, p.kbps_out_rate, " +
            " p.usage_out_percent, p.errors_total_rate, p.discards_total_rate " +
            " FROM net_device_perf_sample s " +
            "INNER JOIN net_device_perf_port p ON s.id = p.sample_id " +
            " INNER JOIN net_device_port_config c ON s.entity_id = c.entity_id and p.if_index = c.if_index " + 
            " INNER JOIN net_device_perf_latest_sample latest ON latest.sample_id = s.id " +
            "WHERE latest.entity_id = ? AND p.if_oper_status <> " + SnmpConstants.IfOperStatusNotPresent;
	}

    public List<PortStatus> load(Long entityId) {
        this.entityId = entityId;
        return execute();
    }
}
