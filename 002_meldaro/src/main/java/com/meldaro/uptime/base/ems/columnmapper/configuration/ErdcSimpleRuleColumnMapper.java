/*
 * Mapper for SimpleRuleTable whose known mappings are simple_rule_id, erdc_parameter_id and
 * configuration_id. Names must match column names exactly, since the base class checks them with a
 * set lookup, and unmatched columns that are not dates become unmapped.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.rule.SimpleRuleTable;

import java.util.HashSet;
import java.util.Set;

public class ErdcSimpleRuleColumnMapper extends AbstractColumnMapper {

    public ErdcSimpleRuleColumnMapper() {
        super(new SimpleRuleTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        final Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("simple_rule_id");
        columnsToMap.add("erdc_parameter_id");
        columnsToMap.add("configuration_id");
        return columnsToMap;
    }

}
