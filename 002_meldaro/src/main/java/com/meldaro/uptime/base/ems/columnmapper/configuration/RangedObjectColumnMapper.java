/*
 * Classifies the columns of RangedObjectTable, reporting id and instance_id as mapped when they
 * are not date-typed and every other non-date column as unmapped. All of this is computed once,
 * when the mapper is constructed.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.ranged.RangedObjectTable;

import java.util.HashSet;
import java.util.Set;

public class RangedObjectColumnMapper extends AbstractColumnMapper {

    public RangedObjectColumnMapper() {
        super(new RangedObjectTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("id");
        columnsToMap.add("instance_id");
        return columnsToMap;
    }
}
