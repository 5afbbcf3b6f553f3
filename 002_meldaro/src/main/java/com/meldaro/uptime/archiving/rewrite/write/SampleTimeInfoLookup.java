/*
 * Maps a table name to the column holding its sample time and, for tables that hang off a parent
 * table, to that parent table and the columns that join the two. The three dependency methods run
 * the same ordered chain of private checks: the performance_, vmware_perf_ and net_device_perf_
 * prefixes, then a fixed list of configuration child tables, so the first check that accepts a
 * name decides its answer. A name no check accepts gets null from every public method. A null name
 * throws NullPointerException in the dependency methods, because the prefix checks call startsWith
 * on it.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SampleTimeInfoLookup {
	/**
	 * A null name falls through all three checks, since equals and HashSet.contains both answer
	 * false for it, and so gets null. Configuration child tables such as entity_configuration_fs
	 * are in neither set, so they also get null here.
	 */
	public String getSampleTimeColumn(String tableName) {
		if ("vsync_update".equals(tableName)) {
			return "timestamp";
		} else if (hasUnderScoredSampleTimeColumn(tableName)) {
			return "sample_time";
		} else if (hasNoUnderScoredSampleTimeColumn(tableName)) {
			return "sampletime";
		} else {
			return null;
		}
	}

	public String getDependantColumn(String tableName) {
		if (isDependantOnPerformanceSample(tableName)) {
			return "sample_id";
		} else if (isDependantOnVmwarePerformanceSample(tableName)) {
			return "sample_id";
		} else if (isDependantOnNetworkPerformance(tableName)) {
			return "sample_id";
		} else if (isEntityConfigurationDependent(tableName)) {
			// Within the configuration family only entity_configuration_current names its link
			// column configuration_id; the other seven child tables use entity_configuration_id.
			if ("entity_configuration_current".equals(tableName)) {
				return "configuration_id";
			} else {
				return "entity_configuration_id";
			}
		}
		return null;
	}

	/**
	 * Gives the parent-side join column. For example, performance_cpu maps to id in
	 * performance_sample, while vmware_perf_vm_cpu maps to sample_id in vmware_perf_sample.
	 * getDependantColumn returns sample_id for both.
	 */
	public String getIndependentColumn(String tableName) {
		if (isDependantOnPerformanceSample(tableName)) {
			return "id";
		} else if (isDependantOnVmwarePerformanceSample(tableName)) {
			return "sample_id";
		} else if (isDependantOnNetworkPerformance(tableName)) {
			return "id";
		} else if (isEntityConfigurationDependent(tableName)) {
			return "entity_configuration_id";
		}
		return null;
	}

	public String getIndependentTableName(String tableName) {
		if (isDependantOnPerformanceSample(tableName)) {
			return "performance_sample";
		} else if (isDependantOnVmwarePerformanceSample(tableName)) {
			return "vmware_perf_sample";
		} else if (isDependantOnNetworkPerformance(tableName)) {
			return "net_device_perf_sample";
		} else if (isEntityConfigurationDependent(tableName)) {
			return "entity_configuration";
		}
		return null;
	}

	private boolean hasUnderScoredSampleTimeColumn(String tableName) {
		Set<String> underScoredTables = new HashSet<String>();
		underScoredTables.add("performance_sample");
		underScoredTables.add("ranged_object_value");
		underScoredTables.add("vmware_perf_sample");
		underScoredTables.add("net_device_perf_sample");
		return underScoredTables.contains(tableName);
	}

	private boolean hasNoUnderScoredSampleTimeColumn(String tableName) {
		Set<String> sampleTimeTables = new HashSet<String>();
		sampleTimeTables.add("entity_configuration");
		sampleTimeTables.add("entity_configuration_change");
		sampleTimeTables.add("entity_configuration_summary");
		sampleTimeTables.add("erdc_decimal_data");
		sampleTimeTables.add("erdc_int_data");
		sampleTimeTables.add("erdc_status_transition_log");
		sampleTimeTables.add("erdc_string_data");
		return sampleTimeTables.contains(tableName);
	}

	/**
	 * The parent name is excluded, so performance_sample counts as top-level and gets null from
	 * every dependency method, while any other name starting with performance_ counts as its
	 * child.
	 */
	private boolean isDependantOnPerformanceSample(String tableName) {
		if ("performance_sample".equals(tableName)) {
			return false;
		}
		return tableName.startsWith("performance_");
	}

	private boolean isDependantOnVmwarePerformanceSample(String tableName) {
		if ("vmware_perf_sample".equals(tableName)) {
			return false;
		}
		return tableName.startsWith("vmware_perf_");
	}

	private boolean isDependantOnNetworkPerformance(String tableName) {
		if ("net_device_perf_sample".equals(tableName)) {
			return false;
		}
		return tableName.startsWith("net_device_perf_");
	}

	private boolean isEntityConfigurationDependent(String tableName) {
		ArrayList<String> entityConfigurationChildTables = new ArrayList<String>();
		entityConfigurationChildTables.add("entity_configuration_interface");
		entityConfigurationChildTables.add("entity_configuration_lvm");
		entityConfigurationChildTables.add("entity_lpar_instance");
		entityConfigurationChildTables.add("entity_configuration_fs");
		entityConfigurationChildTables.add("entity_configuration_disc");
		entityConfigurationChildTables.add("entity_configuration_current");
		entityConfigurationChildTables.add("entity_configuration_cpu");
		entityConfigurationChildTables.add("entity_vmware_instance");
		return entityConfigurationChildTables.contains(tableName);
	}
}
