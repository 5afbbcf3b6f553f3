/*
 * Ties the column-mapper base to the file system configuration table and supplies the column names
 * to map: entity_configuration_fs_id and entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationFileSystemTable;

import java.util.HashSet;
import java.util.Set;

public class FileSystemConfigurationColumnMapper extends AbstractColumnMapper {

    public FileSystemConfigurationColumnMapper() {
        super(new EntityConfigurationFileSystemTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new HashSet is built per call, so the names come back in no fixed order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_configuration_fs_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }
}
