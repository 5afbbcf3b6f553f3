/*
 * Pairs ranged-object-value metadata with the column-mapping base and names two columns to map, id
 * and ranged_object_id; every other column is left to the base.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.ranged.RangedObjectValueMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Ranged Object Value Column Mapper.
 *
 */
public class RangedObjectValueColumnMapper extends AbstractColumnMapper {

    public RangedObjectValueColumnMapper() {
        super(new RangedObjectValueMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The set is rebuilt, unordered, on every call.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("id");
        columnsToMap.add("ranged_object_id");
        return columnsToMap;
    }

}
