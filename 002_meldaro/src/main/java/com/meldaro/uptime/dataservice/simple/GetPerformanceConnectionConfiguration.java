/*
 * Reports the global agent, WMI and SNMP connection settings and the ping flag as a single row.
 * getResultSet reads each global setting from Uptime and passes it to a setter. Each setter first
 * writes defaults and overwrites them only when the setting exists, so every column is present
 * even when a connection is not configured.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.erdc.snmp.SnmpConnectionDefinition;
import com.meldaro.uptime.wmi.WmiLogin;

public class GetPerformanceConnectionConfiguration extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_PERFORMANCE_CONNECTION_CONFIGURATION";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        // The single row must exist before the setters write into it.
        rs.makeNewRow();
        AgentSettings agentConnection = Uptime.getGlobalAgentConnection();
        WmiLogin wmiLogin = Uptime.getGlobalWmiConnection();
        SnmpConnectionDefinition snmpConnection = Uptime.getGlobalSnmpConnection();
        boolean devicePingable = Uptime.getGlobalDevicePingable();

        setAgentParameters(rs, agentConnection);
        setWmiParameters(rs, wmiLogin);
        setSnmpParameters(rs, snmpConnection, devicePingable);

        return rs;
    }

    private void setSnmpParameters(BasicDataServiceResultSet rs, SnmpConnectionDefinition snmpConnection, boolean devicePingable) {
        // Set default parameters
        rs.setValue("snmp_version", "");
        rs.setValue("snmp_port", "");
        rs.setValue("snmp_read_community", "");
        rs.setValue("snmp_auth_username", "");
        rs.setValue("snmp_auth_type", "");
        rs.setValue("snmp_privacy_type", "");
        rs.setValue("snmp_auth_password", false);
        rs.setValue("snmp_privacy_password", false);
        if (snmpConnection != null) {
            rs.setValue("snmp_version", snmpConnection.version);
            rs.setValue("snmp_port", snmpConnection.port);
            rs.setValue("snmp_read_community", snmpConnection.readCommunity);
            rs.setValue("snmp_auth_username", snmpConnection.authUsername);
            rs.setValue("snmp_auth_type", snmpConnection.authType);
            rs.setValue("snmp_privacy_type", snmpConnection.privacyType);
            // Password values are never written; the row only reports whether each one is non-null
            // and non-empty.
            rs.setValue("snmp_auth_password", isPasswordSet(snmpConnection.authPassword));
            rs.setValue("snmp_privacy_password", isPasswordSet(snmpConnection.privacyPassword));
        }
        // This is written outside the null check, so device_pingable is present even without an
        // SNMP definition.
        rs.setValue("device_pingable", devicePingable);
    }

    private void setWmiParameters(BasicDataServiceResultSet rs, WmiLogin wmiLogin) {
        rs.setValue("wmi_domain", "");
        rs.setValue("wmi_username", "");
        rs.setValue("wmi_password", false);
        // A null WmiLogin leaves the empty domain, empty username and false password flag in
        // place.
        if (wmiLogin != null) {
            rs.setValue("wmi_domain", wmiLogin.getDomain());
            String username = wmiLogin.getUsername();
            rs.setValue("wmi_username", username);
            rs.setValue("wmi_password", isPasswordSet(username));
        }
    }

    private void setAgentParameters(BasicDataServiceResultSet rs, AgentSettings agentConnection) {
        rs.setValue("agent_port", "");
        rs.setValue("agent_use_ssl", "");
        if (agentConnection != null) {
            rs.setValue("agent_port", agentConnection.port);
            // The SSL flag is sent as a number, so useSsl true gives 1 and false gives 0.
            rs.setValue("agent_use_ssl", (agentConnection.useSsl ? 1 : 0));
        }
    }

    private boolean isPasswordSet(String username) {
        // Null and the empty string both count as not set.
        return username != null && !username.isEmpty();
    }
}
