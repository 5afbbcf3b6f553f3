/*
 * Pairs ERDC configuration metadata with the shared column-mapping base and names the row id and
 * erdc_base_id as the columns to map.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

public class ErdcConfigurationColumnMapper extends AbstractColumnMapper {

    public ErdcConfigurationColumnMapper() {
        super(new ErdcConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new HashSet is built on each call, so the order of the adds is not kept.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("id");
        columnsToMap.add("erdc_base_id");
        return columnsToMap;
    }

}
