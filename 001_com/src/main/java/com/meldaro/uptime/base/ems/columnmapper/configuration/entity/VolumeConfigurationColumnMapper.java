/*
 * Pairs volume configuration metadata with the column-mapping base and names two columns to map,
 * entity_configuration_lvm_id and entity_configuration_id, in the same pattern as the disk and
 * filesystem mappers.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.VolumeConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for volume configuration.
 * 
 */
public class VolumeConfigurationColumnMapper extends AbstractColumnMapper {

    public VolumeConfigurationColumnMapper() {
        super(new VolumeConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A fresh, unordered set is built on each call.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_configuration_lvm_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }

}
