/*
 * Deletes one configuration together with every row that refers to it, all through the given
 * session. delete first clears the matching rows in seven child tables, then the
 * entity_configuration_current rows, and finally the entity_configuration row itself. This order
 * means no dependent row still points at the parent when the parent row is removed.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

public class SystemConfigurationDeleter extends Deleter{
	private Long configurationId;

	@Override
	public void delete(Session session) {
		// The child tables link to the configuration through entity_configuration_id, so each one
		// is cleared by that column.
		deleteChildren(session, new CPUConfigurationMetaData());
		deleteChildren(session, new DiskConfigurationMetaData());
		deleteChildren(session, new InterfaceConfigurationMetaData());
		deleteChildren(session, new FileSystemConfigurationMetaData());
		deleteChildren(session, new VolumeConfigurationMetaData());
		deleteChildren(session, new EsxInstanceMetaData());
		deleteChildren(session, new LparInstanceMetaData());
		// Current-configuration rows refer to the configuration through configuration_id instead,
		// so they are cleared separately, after the children and before the parent row.
		deleteCurrentConfiguration(session, configurationId);
		deleteConfiguration(session, configurationId);
	}

	private void deleteConfiguration(Session session, Long configurationId) {
		InstanceDeleter<SystemConfiguration> configDeleter = new InstanceDeleter<SystemConfiguration>(new SystemConfigurationMetaData());
		configDeleter.setConnectorFromSession(session);
		configDeleter.setId(configurationId);
		configDeleter.execute();
	}
	
	private void deleteCurrentConfiguration(Session session, Long configurationId) {
		CurrentConfigurationMetaData currentConfigMetaData = new CurrentConfigurationMetaData();
		deleteDependantRows(session, currentConfigMetaData, "configuration_id");
	}

	private void deleteChildren(Session session, TableMetaData tableMetaData) {
		deleteDependantRows(session, tableMetaData, "entity_configuration_id");
	}

	/**
	 * Each call runs one CascadingDeleter, keyed by the table name and the column, and it always
	 * matches the configurationId field. setConfigurationId must therefore be called before
	 * delete.
	 */
	private void deleteDependantRows(Session session,
			TableMetaData tableMetaData, String dependantColumn) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable(tableMetaData.getTableName());
		deleter.setDependentColumn(dependantColumn);
		deleter.setDependentId(configurationId);
		deleter.execute();
	}

	public void setConfigurationId(Long configurationId) {
		this.configurationId = configurationId;
	}
}
