/*
 * Deletes many configurations in one pass. A single BulkDeleter is bound to the session and run
 * over a fixed list of tables, each matched on its configuration-id column against the given ids.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Collection;

public class SystemConfigurationBulkDeleter {

	private final BulkDeleter deleter;
	
	public SystemConfigurationBulkDeleter(Session session){
		deleter = new BulkDeleter(session);
	}
	
	/**
	 * Child rows are deleted first, then the current-configuration links, then the configuration
	 * rows, so dependent rows are gone before the rows they reference are removed.
	 */
	public void delete(Collection<Long> configurationIds){
		deleteMemberships(configurationIds);
		deleteCurrentConfiguration(configurationIds);
		deleteConfiguration(configurationIds);
	}
	
	private void deleteMemberships(Collection<Long> configurationIds){
		// Seven child tables share the entity_configuration_id column, so all of them can be
		// cleared with the same id collection.
		deleter.delete(configurationIds, new TableColumn("entity_configuration_cpu", "entity_configuration_id"));
		deleter.delete(configurationIds, new TableColumn("entity_configuration_disc", "entity_configuration_id"));
		deleter.delete(configurationIds, new TableColumn("entity_configuration_interface", "entity_configuration_id"));
		deleter.delete(configurationIds, new TableColumn("entity_configuration_fs", "entity_configuration_id"));
		deleter.delete(configurationIds, new TableColumn("entity_configuration_lvm", "entity_configuration_id"));
		deleter.delete(configurationIds, new TableColumn("entity_vmware_instance", "entity_configuration_id"));
		deleter.delete(configurationIds, new TableColumn("entity_lpar_instance", "entity_configuration_id"));
	}
	
	private void deleteCurrentConfiguration(Collection<Long> configurationIds){
		// The current-configuration table names its key column configuration_id, unlike every
		// other table here.
		deleter.delete(configurationIds, new TableColumn("entity_configuration_current", "configuration_id"));
	}
	
	private void deleteConfiguration(Collection<Long> configurationIds){
		deleter.delete(configurationIds, new TableColumn("entity_configuration", "entity_configuration_id"));
	}
	
}
