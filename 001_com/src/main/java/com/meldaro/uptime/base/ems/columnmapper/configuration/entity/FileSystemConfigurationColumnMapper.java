/*
 * Pairs filesystem configuration metadata with the column-mapping base and names two columns to
 * map, entity_configuration_fs_id and entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for filesystem configuration.
 *
 */
public class FileSystemConfigurationColumnMapper extends AbstractColumnMapper {

    public FileSystemConfigurationColumnMapper() {
        super(new FileSystemConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built on each call, so changing a returned set does not alter the next one.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_configuration_fs_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }

}
