/*
 * Pairs ERDC instance metadata with the column-mapping base and names four identifier columns to
 * map; ErdcInstanceColumnMapperTest checks the lists that result.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;

import java.util.HashSet;
import java.util.Set;

public class ErdcInstanceColumnMapper extends AbstractColumnMapper {

    public ErdcInstanceColumnMapper() {
        super(new ErdcInstanceMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The HashSet keeps no order, so the order the test expects comes from the base class, not
        // from these adds.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_instance_id");
        columnsToMap.add("entity_id");
        columnsToMap.add("erdc_status_retention_id");
        columnsToMap.add("configuration_id");
        return columnsToMap;
    }
}
