/*
 * Pairs ranged-object metadata with the column-mapping base and names the row id and instance_id
 * as the columns to map.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.ranged.RangedObjectMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Ranged Object Column Mapper.
 *
 */
public class RangedObjectColumnMapper extends AbstractColumnMapper {

    public RangedObjectColumnMapper() {
        super(new RangedObjectMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A fresh HashSet is built on each call, so the order of the adds is not kept.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("id");
        columnsToMap.add("instance_id");
        return columnsToMap;
    }

}
