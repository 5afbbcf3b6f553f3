/*
 * Builds the column lists for RangedObjectValueTable, treating id and ranged_object_id as known
 * mappings. The remaining columns go to the date list if typed DATE and to the unmapped list
 * otherwise.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.ranged.RangedObjectValueTable;

import java.util.HashSet;
import java.util.Set;

public class RangedObjectValueColumnMapper extends AbstractColumnMapper {

    public RangedObjectValueColumnMapper() {
        super(new RangedObjectValueTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("id");
        columnsToMap.add("ranged_object_id");
        return columnsToMap;
    }

}
