/*
 * Ties the column-mapper base to the local volume configuration table and supplies the column
 * names to map: entity_configuration_lvm_id and entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationLocalVolumeTable;

import java.util.HashSet;
import java.util.Set;

public class VolumeConfigurationColumnMapper extends AbstractColumnMapper {

    public VolumeConfigurationColumnMapper() {
        super(new EntityConfigurationLocalVolumeTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built per call, and HashSet keeps no insertion order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_configuration_lvm_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }
}
