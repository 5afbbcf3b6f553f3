/*
 * Builds the GET_VIRTUAL_CENTER_INFO result: one row describing a virtual center's names and
 * settings, plus the alert profile attached to its health check monitor. The virtual center and
 * its settings come from a loader run in a short-lived session. Two further queries then find the
 * monitor's erdc instance and the first alert profile linked to it.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileByInstanceListLoader;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.VirtualCenterHealthCheckMonitor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Set;

public class GetVirtualCenterInfoQuery extends SimpleDataServiceQuery {
    /**
     * Sent in place of the stored WMI password, so the real value is not placed in the result.
     */
    private static final String Blank_Password = "******";

    @Override
    public String getName() {
        return "GET_VIRTUAL_CENTER_INFO";
    }


    @Override
    public DataServiceResultSet getResultSet() {
        VirtualCenter vc = getVirtualCenter();
        VirtualCenterSettings settings = vc.getSettings();

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // Only one row is made, and every setValue below fills a column of it.
        result.makeNewRow();
        result.setValue("display_name", vc.getDisplayName());
        result.setValue("description", vc.getDescription());


        result.setValue("hostname", settings.getHostname());
        result.setValue("username", settings.getUsername());
        result.setValue("sync_enabled", settings.isSyncronized());
        result.setValue("use-wmi", settings.isUseWmi());
        result.setValue("wmi-domain", settings.getWmiDomain());
        result.setValue("wmi-username", settings.getWmiUsername());
        String wmiPassword = settings.getWmiPassword();
        // An empty password leaves wmi-password unset, so callers can tell whether one is stored;
        // a non-empty password of any length shows as the same six asterisks.
        if (wmiPassword.length() > 0) {
            result.setValue("wmi-password", Blank_Password);
        }
        result.setValue("use-agent", settings.isUseAgent());
        result.setValue("agent-use-ssl", settings.isAgentUseSsl());
        result.setValue("alert_on_new_host", settings.isAlertOnNewHosts());
        result.setValue("alert_profile_host", settings.getAlertProfileIdForNewHosts());
        result.setValue("action_profile_host", settings.getActionProfileIdForNewHosts());
        result.setValue("alert_on_new_vm", settings.isAlertOnNewVms());
        result.setValue("alert_profile_vm", settings.getAlertProfileIdForNewVms());
        result.setValue("action_profile_vm", settings.getActionProfileIdForNewVms());

        result.setValue("alert_on_vm_power_on", settings.isAlertOnVmPoweredOn());
        result.setValue("alert_profile_vm_power_on", settings.getAlertProfileIdVmPoweredOn());
        result.setValue("action_profile_vm_power_on", settings.getActionProfileIdVmPoweredOn());
        
        // This column carries the value of getLicensingUseGroupId, not a boolean flag.
        result.setValue("notify_license_violation", settings.getLicensingUseGroupId());
        // The lookup is keyed by the virtual center's host id, which the monitor query matches
        // against ei.entity_id.
        result.setValue("alert_profile_health_check", getHealthCheckAlertProfileId(vc.getHostId()));
        return result;
    }

    /**
     * Two steps: find the erdc instance id of this virtual center's health check monitor, then the
     * alert profile bound to that instance.
     */
    private Long getHealthCheckAlertProfileId(Long vcId) {
        Long healthCheckErdcId = getHealthCheckErdcId(vcId);
        return getAlertProfile(healthCheckErdcId);
    }

    /**
     * Takes the first profile the set's iterator yields, so with several profiles the choice
     * follows the set's iteration order; an empty set gives null.
     */
    private Long getAlertProfile(Long erdcId) {
        AlertProfileByInstanceListLoader loader = new AlertProfileByInstanceListLoader();
        loader.setErdcId(erdcId);
        Set<AlertProfile> execute = loader.execute();
        Iterator iterator = execute.iterator();
        if(iterator.hasNext()) {
            AlertProfile alertProfile = (AlertProfile)iterator.next();
            return alertProfile.getId();
        }
        return null;
    }

    private Long getHealthCheckErdcId(Long vcId) {
        VirtualCenterHealthCheckMonitorErdcIdLoader healthCheckErdcIdLoader = new VirtualCenterHealthCheckMonitorErdcIdLoader();
        healthCheckErdcIdLoader.setVirtualCenterId(vcId);
        return healthCheckErdcIdLoader.execute();
    }

    /**
     * Finds the erdc instance whose entity is the virtual center and whose erdc_base class_to_run
     * equals the fully qualified name of VirtualCenterHealthCheckMonitor.
     */
    private class VirtualCenterHealthCheckMonitorErdcIdLoader extends JdbcExecutor<Long> {

        private long virtualCenterId;

        @Override
        public Long doWork(PreparedStatement stmt) throws Exception {
            stmt.setLong(1, virtualCenterId);
            // Matching is by class name string, so renaming or moving
            // VirtualCenterHealthCheckMonitor changes the value searched for, and stored rows
            // would no longer match.
            stmt.setString(2, VirtualCenterHealthCheckMonitor.class.getName());
            ResultSet rs = stmt.executeQuery();
            // Only the first row is read; with no row the result is null.
            if(rs.next()){
                return rs.getLong(1);
            }
            return null;
        }

        @Override
        public String getSql() {
            return "select ei.erdc_instance_id " +
                    " from erdc_instance ei " +
                    " left join erdc_configuration ec on ei.configuration_id = id " +
                    " left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id " +
                    " where ei.entity_id = ? and eb.class_to_run  = ?";
        }

        public void setVirtualCenterId(long virtualCenterId) {
            this.virtualCenterId = virtualCenterId;
        }
    }

    /**
     * Opens a session only for this loader, passes the request id as the virtual center id, and
     * closes the session once load returns.
     */
    private VirtualCenter getVirtualCenter() {
        Session session = SessionManager.getSession();
        VirtualCenterWithSettingsLoader loader = new VirtualCenterWithSettingsLoader();
        loader.setVirtualCenterId(getId());
        VirtualCenter vc = loader.load(session);
        session.close();
        return vc;
    }
}
