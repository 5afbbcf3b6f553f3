/*
 * Pairs ERDC parameter metadata with the column-mapping base and names five columns to map: the
 * parameter id, erdc_base_id and three parent-id columns.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterMetaData;

import java.util.HashSet;
import java.util.Set;

public class ErdcParameterColumnMapper extends AbstractColumnMapper {

    public ErdcParameterColumnMapper() {
        super(new ErdcParameterMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new unordered set is built on each call, and adding a name twice has no effect.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_parameter_id");
        columnsToMap.add("erdc_base_id");
        columnsToMap.add("range_parent_id");
        columnsToMap.add("group_parent_id");
        columnsToMap.add("range_sub_parent_id");
        return columnsToMap;
    }

}
