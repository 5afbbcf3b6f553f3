/*
 * Pairs LPAR instance metadata with the column-mapping base and names entity_lpar_instance_id and
 * entity_configuration_id as mapped columns, the same shape as the ESX instance mapper.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.LparInstanceMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for LPAR instance.
 *
 */
public class LparInstanceColumnMapper extends AbstractColumnMapper {

    public LparInstanceColumnMapper() {
        super(new LparInstanceMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A fresh HashSet is built on each call, and no order is kept.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_lpar_instance_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }

}
