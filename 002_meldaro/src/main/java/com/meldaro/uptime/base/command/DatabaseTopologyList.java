/*
 * Supplies fixed, hard-coded lists of database table names in two groups, non-performance tables
 * and performance tables, plus a full list that joins them. getFullTableList calls
 * getNonPerformanceList, then getPerformanceTableList, then appends one extra name.
 * getPerformanceTableList adds its own names and then calls two private helpers that append VMware
 * and network-device names to the same list. Every public method builds a new ArrayList on each
 * call and keeps no shared state, so callers may change the returned list. The insertion order
 * written in the code is the order callers get back.
 */
package com.meldaro.uptime.base.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so the lists come out the same on every call.
 */
public class DatabaseTopologyList {

    /**
     * Gives all 130 non-performance names first, then the 46 performance names, then
     * "archive_delenda", for 177 entries in all. No duplicate check is made, so a name added to
     * both groups would appear twice.
     */
    public static List<String> getFullTableList() {
        // A new list on each call, so adding to or removing from the result does not affect later
        // calls.
        List<String> resultTableList = new ArrayList<String>();
        resultTableList.addAll(getNonPerformanceList());
        resultTableList.addAll(getPerformanceTableList());
        // Appended after both groups, so it is always the last entry. It is not returned by either
        // group method on its own.
        resultTableList.add("archive_delenda");
        return resultTableList;
    }

    /**
     * Returns 46 names in a fixed order: the 18 names added directly (indexes 0-17), then 24
     * VMware names (18-41), then 4 network-device names (42-45).
     */
    public static List<String> getPerformanceTableList() {
        List<String> resultTableList = new ArrayList<String>();
        resultTableList.add("performance_sample");
        resultTableList.add("performance_aggregate");
        resultTableList.add("performance_cpu");
        resultTableList.add("performance_disk");
        resultTableList.add("performance_disk_total");
        resultTableList.add("performance_fscap");
        resultTableList.add("performance_network");
        resultTableList.add("performance_nrm");
        resultTableList.add("performance_psinfo");
        resultTableList.add("performance_esx3_workload");
        resultTableList.add("performance_lpar_workload");
        resultTableList.add("performance_vxvol");
        resultTableList.add("performance_who");
        resultTableList.add("erdc_decimal_data");
        resultTableList.add("erdc_int_data");
        resultTableList.add("erdc_string_data");
        resultTableList.add("ranged_object");
        resultTableList.add("ranged_object_value");
        // These two calls must stay in this order and come after the direct adds to keep the index
        // ranges above. Swapping them would move the network-device names ahead of the VMware
        // ones.
        addVmwarePerformanceTables(resultTableList);
        addNetworkDeviceTables(resultTableList);
        return resultTableList;
    }

    /**
     * Changes the caller's list in place by appending to its end, so it must be given a list that
     * can be modified. It returns nothing.
     */
    private static void addNetworkDeviceTables(List<String> resultTableList) {
        resultTableList.add("net_device_perf_sample");
        resultTableList.add("net_device_perf_ping");
        resultTableList.add("net_device_perf_port");
        resultTableList.add("net_device_perf_latest_sample");
    }

    /**
     * Changes the caller's list in place like addNetworkDeviceTables, appending 24 names after
     * whatever the list already holds.
     */
    private static void addVmwarePerformanceTables(List<String> resultTableList) {
        resultTableList.add("vmware_perf_sample");
        resultTableList.add("vmware_perf_datastore_usage");
        resultTableList.add("vmware_perf_datastore_vm_usage");
        resultTableList.add("vmware_perf_aggregate");
        resultTableList.add("vmware_perf_host_power_state");
        resultTableList.add("vmware_perf_vm_power_state");
        resultTableList.add("vmware_perf_mem");
        resultTableList.add("vmware_perf_mem_advanced");
        resultTableList.add("vmware_perf_vm_cpu");
        resultTableList.add("vmware_perf_entitlement");
        resultTableList.add("vmware_perf_host_disk_io");
        resultTableList.add("vmware_perf_watts");
        resultTableList.add("vmware_perf_host_cpu");
        resultTableList.add("vmware_perf_vm_vcpu");
        resultTableList.add("vmware_perf_host_network");
        resultTableList.add("vmware_perf_vm_network");
        resultTableList.add("vmware_perf_host_disk_io_adv");
        resultTableList.add("vmware_perf_vm_disk_io");
        resultTableList.add("vmware_perf_vm_storage_usage");
        resultTableList.add("vmware_perf_cluster");
        resultTableList.add("vmware_perf_disk_rate");
        resultTableList.add("vmware_perf_network_rate");
        resultTableList.add("vmware_latest_basic_sample");
        resultTableList.add("vmware_latest_datastore_sample");
    }

    /**
     * Returns 130 names in a fixed order and calls no helpers. All names are listed inline, so a
     * new non-performance table has to be added here.
     */
    public static List<String> getNonPerformanceList() {
        List<String> resultTableList = new ArrayList<String>();
        resultTableList.add("action");
        resultTableList.add("action_permission");
        resultTableList.add("vmo_action");
        resultTableList.add("vmo_action_input");
        resultTableList.add("action_profile");
        resultTableList.add("alert_delivery_type");
        resultTableList.add("alert_profile");
        resultTableList.add("entity_group");
        resultTableList.add("entity_type");
        resultTableList.add("entity_view");
        resultTableList.add("erdc_base");
        resultTableList.add("erdc_gui_type");
        resultTableList.add("notification_group");
        resultTableList.add("object_permission");
        resultTableList.add("servicegroup");
        resultTableList.add("servicegroup_entity_groups");
        resultTableList.add("time_period");
        resultTableList.add("combined_time_period");
        resultTableList.add("time_period_element");
        resultTableList.add("distribution_list");
        resultTableList.add("notification_group_dist");
        resultTableList.add("user_group");
        resultTableList.add("user_role");
        resultTableList.add("action_argument");
        resultTableList.add("action_profile_membership");
        resultTableList.add("alert_delivery_type_membership");
        resultTableList.add("entity_subtype");
        resultTableList.add("replication_group");
        resultTableList.add("entity");
        resultTableList.add("entity_configuration");
        resultTableList.add("entity_configuration_cpu");
        resultTableList.add("entity_configuration_disc");
        resultTableList.add("entity_configuration_fs");
        resultTableList.add("entity_configuration_interface");
        resultTableList.add("entity_configuration_lvm");
        resultTableList.add("entity_vmware_instance");
        resultTableList.add("entity_lpar_instance");
        resultTableList.add("application_rule");
        resultTableList.add("netflow_element");
        resultTableList.add("dependent_node");
        resultTableList.add("data_center_config_check");
        resultTableList.add("erdc_parameter");
        resultTableList.add("alert_notification_groups");
        resultTableList.add("erdc_configuration");
        resultTableList.add("maintenance");
        resultTableList.add("time_block");
        resultTableList.add("user_group_entity_groups");
        resultTableList.add("user_object_permission");
        resultTableList.add("user_role_action_permission");
        resultTableList.add("users");
        resultTableList.add("action_argument_value");
        resultTableList.add("entity_subtype_input");
        resultTableList.add("entity_configuration_current");
        resultTableList.add("entity_view_entity");
        resultTableList.add("flattened_topology");
        resultTableList.add("servicegroup_hosts");
        resultTableList.add("topology_entities");
        resultTableList.add("topology_groups");
        resultTableList.add("user_group_entity_membership");
        resultTableList.add("user_group_entity_visibility");
        resultTableList.add("erdc_action_profiles");
        resultTableList.add("erdc_alert_profiles");
        resultTableList.add("erdc_request_parameter");
        resultTableList.add("erdc_retained_parameter");
        resultTableList.add("simple_rule");
        resultTableList.add("host_maintenance");
        resultTableList.add("group_maintenance");
        resultTableList.add("entity_view_user");
        resultTableList.add("entity_view_user_group");
        resultTableList.add("entity_view_group");
        resultTableList.add("entity_status");
        resultTableList.add("erdc_status_retention");
        resultTableList.add("notification_group_membership");
        resultTableList.add("stored_report");
        resultTableList.add("stored_report_log");
        resultTableList.add("user_group_membership");
        resultTableList.add("erdc_instance");
        resultTableList.add("application_erdc_membership");
        resultTableList.add("erdc_instance_maintenance");
        resultTableList.add("servicegroup_masters");
        resultTableList.add("servicegroup_clone");
        resultTableList.add("servicegroup_associations");
        resultTableList.add("sla_details");
        resultTableList.add("service_level_objective");
        resultTableList.add("slo_membership");
        resultTableList.add("erdc_validation_rule");
        resultTableList.add("validation_rule_parameters");
        resultTableList.add("validation_error_message");
        resultTableList.add("network_device_summary");
        resultTableList.add("entity_performance_summary");
        resultTableList.add("status_type");
        resultTableList.add("entity_configuration_change");
        resultTableList.add("data_type");
        resultTableList.add("erdc_status_transition_log");
        resultTableList.add("ack_history");
        resultTableList.add("erdc_base_type");
        resultTableList.add("comparison_rule_type");
        resultTableList.add("archive_policy");
        resultTableList.add("value_counter");
        resultTableList.add("entity_latest_data_sample");
        resultTableList.add("erdc_select_option");
        resultTableList.add("tip");
        resultTableList.add("nav_menu");
        resultTableList.add("dbversion");
        resultTableList.add("configuration");
        resultTableList.add("data_center_details");
        resultTableList.add("replicated_entity_catch_up");
        resultTableList.add("ems_info");
        // The VMware object and configuration tables from here on belong to the non-performance
        // group. The vmware_perf names come only from addVmwarePerformanceTables, so a caller that
        // asks for one group sees only half of the VMware tables.
        resultTableList.add("vmware_object");
        resultTableList.add("servicegroup_vsphere");
        resultTableList.add("virtual_center_settings");
        resultTableList.add("vcenter_action_alert_settings");
        resultTableList.add("vcenter_agent_wmi_settings");
        resultTableList.add("vmware_config_vm");
        resultTableList.add("vmware_config_vm_vnic");
        resultTableList.add("vmware_config_vm_vdisk");
        resultTableList.add("vmware_config_resource_pool");
        resultTableList.add("vmware_config_folder");
        resultTableList.add("vmware_config_virtual_app");
        resultTableList.add("vmware_config_compute_resource");
        resultTableList.add("vmware_config_host_system");
        resultTableList.add("vmware_config_host_interface");
        resultTableList.add("vmware_config_host_datastore");
        resultTableList.add("vmware_config_host_vnetwork");
        resultTableList.add("vsync_update");
        resultTableList.add("auto_discovery_results");
        resultTableList.add("snmp_poller_config");
        resultTableList.add("snmp_settings");
        // The network-device configuration tables are non-performance. Their performance
        // counterparts come from addNetworkDeviceTables.
        resultTableList.add("net_device_config");
        resultTableList.add("net_device_port_config");
        // The list ends with "net_device_port_config". getFullTableList places the performance
        // names directly after it.
        return resultTableList;
    }

}
