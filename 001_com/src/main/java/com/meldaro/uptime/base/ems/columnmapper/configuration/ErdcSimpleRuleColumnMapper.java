/*
 * Pairs simple-rule metadata with the column-mapping base and names three id columns to map: the
 * rule id, erdc_parameter_id and configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.rule.ErdcSimpleRuleMetaData;

import java.util.HashSet;
import java.util.Set;

public class ErdcSimpleRuleColumnMapper extends AbstractColumnMapper {

    public ErdcSimpleRuleColumnMapper() {
        super(new ErdcSimpleRuleMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The HashSet is unordered and is rebuilt on each call.
        Set<String> set = new HashSet<String>();
        
        set.add("simple_rule_id");
        set.add("erdc_parameter_id");
        set.add("configuration_id");
        
        return set;
    }

}
