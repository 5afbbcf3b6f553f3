/*
 * Column mapper for ErdcBaseTable whose single known mapping is erdc_base_id. The base constructor
 * classifies the table's primary key and columns against that one-name set as soon as the mapper
 * is created.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;

import java.util.HashSet;
import java.util.Set;

public class ErdcBaseColumnMapper extends AbstractColumnMapper {

    public ErdcBaseColumnMapper() {
        super(new ErdcBaseTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_base_id");
        return columnsToMap;
    }
}
