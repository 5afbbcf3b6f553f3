/*
 * Ties the column-mapper base to the LPAR instance table and supplies the column names to map
 * there: entity_lpar_instance_id and entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityLparInstanceTable;

import java.util.HashSet;
import java.util.Set;

public class LparInstanceColumnMapper extends AbstractColumnMapper {

    public LparInstanceColumnMapper() {
        super(new EntityLparInstanceTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built per call, so nothing is shared between callers.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_lpar_instance_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }
}
