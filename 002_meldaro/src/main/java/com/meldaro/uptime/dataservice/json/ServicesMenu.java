/*
 * Builds the Services menu, adding sections and entries according to the current user's role
 * permissions. Each entry is added right after the heading it belongs under. The Topology and
 * Maintenance Scheduler headings are always started. Every other heading appears only when the
 * user may view or add the matching item.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.guisupport.menu.Menu;

import org.json.JSONArray;

public class ServicesMenu extends Menu {

    public ServicesMenu(JSONArray menu) {
        super(menu);
    }

    @Override
    protected void buildMenuItems() {

        // Both flags control service monitors, service groups, host checks and maintenance
        // windows, and both are unboxed in every test.
        Boolean view = userRole.canViewServices();
        Boolean add = userRole.canAddServices();
        if (view || add) {
            builder.startSection("Service Monitors");
        }
        if (view) {
            builder.addSubPageRedirect("View Service Monitors", "Services", "ERDCInstance");
        }
        if (add) {
            builder.popupAddPage("Add Service Monitor", "ERDCInstance");
        }

        if (view || add) {
            builder.startSection("Service Groups");
        }

        if (view) {
            builder.addSubPageRedirect("View Service Groups", "Services", "ServiceGroup");
        }
        if (add) {
            builder.popupAddPage("Add Service Group", "ServiceGroup");
        }
        if (userRole.canViewAlertProfiles() || userRole.canAddAlertProfiles()) {
            builder.startSection("Alert Profiles");
        }
        if (userRole.canViewAlertProfiles()) {
            builder.addSubPageRedirect("View Alert Profiles", "Services", "AlertProfile");
        }
        if (userRole.canAddAlertProfiles()) {
            builder.popupAddPage("Add Alert Profile", "AlertProfile");
        }
        if (userRole.canViewActionProfiles() || userRole.canAddActionProfiles()) {
            builder.startSection("Action Profiles");
        }
        if (userRole.canViewActionProfiles()) {
            builder.addSubPageRedirect("View Action Profiles", "Services", "ActionProfile");
        }
        if (userRole.canAddActionProfiles()) {
            builder.popupAddPage("Add Action Profile", "ActionProfile");
        }
        // Host checks have only a view entry, so add permission alone shows nothing here.
        if (view) {
            builder.startSection("Host Checks");
            builder.addSubPageRedirect("View Host Checks", "Services", "HostCheck");
        }

        // The topology list is shown to every user. Adding a dependency is gated on the add-entity
        // right rather than on a services right.
        builder.startSection("Topology");
        builder.addSubPageRedirect("View Topological Dependencies", "Services", "Topology");

        if (userRole.canAddEntity()) {
            builder.popupAddPage("Add Topological Dependency", "Topology");
        }

        // The heading is always started, but its entries need view or add rights, so a user with
        // neither right gets the heading with no entries under it.
        builder.startSection("Maintenance Scheduler");
        if (view || add) {
            builder.addSubPageRedirect("View Maintenance Profiles", "Services", "MaintenanceProfiles");
            // This is the same right as add, so creating a maintenance profile needs add rights;
            // view rights alone are not enough.
            if (userRole.canAddServices()) {
                builder.popupAddPage("Add Maintenance Profile", "MaintenanceProfiles");
            }
            builder.addSubPageRedirect("Host Maintenance Windows", "Services", "MaintenanceHost");
            if (add) {
                builder.popupAddPage("Assign Maintenance to Host", "MaintenanceHost");
            }
            builder.addSubPageRedirect("Service Maintenance Windows", "Services", "MaintenanceService");
            if (add) {
                builder.popupAddPage("Assign Maintenance to Service ", "MaintenanceService");
            }
        }
        if (userRole.canViewTimePeriods() || userRole.canAddTimePeriods()) {
            builder.startSection("Monitoring Periods");
        }
        if (userRole.canViewTimePeriods()) {
            builder.addSubPageRedirect("View Monitoring Periods", "Services", "CombinedMonitoringPeriods");
        }
        if (userRole.canAddTimePeriods()) {
            builder.popupAddPage("Add Monitoring Period", "CombinedMonitoringPeriods");
        }
    }

    @Override
    protected String getName() {
        return ("menuServices");
    }
}
