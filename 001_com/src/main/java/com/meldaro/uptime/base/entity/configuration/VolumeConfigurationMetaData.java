/*
 * Maps VolumeConfiguration onto the entity_configuration_lvm table. The property id is the key,
 * stored as entity_configuration_lvm_id. Four string properties are mapped, with mount stored in
 * the filesystem column and diskName and diskGroup in lowercase columns.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VolumeConfigurationMetaData extends TableMetaData<VolumeConfiguration> {

	public VolumeConfigurationMetaData() {
		setTableName("entity_configuration_lvm");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_lvm_id"));

		addColumn(new ColumnMetaData("diskName", ColumnType.STRING, "diskname"));
		addColumn(new ColumnMetaData("volume", ColumnType.STRING));
		addColumn(new ColumnMetaData("mount", ColumnType.STRING, "filesystem"));
		addColumn(new ColumnMetaData("diskGroup", ColumnType.STRING, "diskgroup"));

		// configurationId is stored in entity_configuration_id, the column
		// SystemConfigurationPopulator filters on to load a configuration's volumes.
		ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
		addColumn(configurationIdMetaData);

		// Ties each volume row to entity_configuration.entity_configuration_id, using the same
		// column object that was just added, with index IDX_015.
		ForeignKeyConstraint foreignKeyConstraint =
			new ForeignKeyConstraint("FK9C5397FEFAF75C8D", configurationIdMetaData,
					"entity_configuration", "entity_configuration_id",
					new IndexInfo("IDX_015"));

		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected VolumeConfiguration createRowObject() {
		return new VolumeConfiguration();
	}

}
