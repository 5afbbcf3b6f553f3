/*
 * Sets up the mapper for ErdcConfigurationTable, declaring id and erdc_base_id as the known
 * mappings. Any other column is listed as a date column when typed DATE and as unmapped otherwise.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;

import java.util.HashSet;
import java.util.Set;

public class ErdcConfigurationColumnMapper extends AbstractColumnMapper {
    public ErdcConfigurationColumnMapper() {
        super(new ErdcConfigurationTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("id");
        columnsToMap.add("erdc_base_id");
        return columnsToMap;
    }
}
