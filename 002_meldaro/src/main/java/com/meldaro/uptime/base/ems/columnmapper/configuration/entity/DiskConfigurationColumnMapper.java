/*
 * Ties the column-mapper base to the disk configuration table and supplies its column names to
 * map: entity_configuration_disc_id and entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationDiskTable;

import java.util.HashSet;
import java.util.Set;

public class DiskConfigurationColumnMapper extends AbstractColumnMapper {

    public DiskConfigurationColumnMapper() {
        super(new EntityConfigurationDiskTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built on each call, and its order is not fixed.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_configuration_disc_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }
}
