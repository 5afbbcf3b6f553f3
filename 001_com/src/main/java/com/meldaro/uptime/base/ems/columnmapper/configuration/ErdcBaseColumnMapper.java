/*
 * Binds ERDC base metadata to the shared column-mapping base and marks a single column,
 * erdc_base_id, as mapped; any column not named here is left to the base class.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * ERDC Base column mapper.
 */
public class ErdcBaseColumnMapper extends AbstractColumnMapper {

    public ErdcBaseColumnMapper() {
        super(new ErdcBaseMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_base_id");
        return columnsToMap;
    }

}
