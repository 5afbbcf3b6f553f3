/*
 * Lists the simple rules of one ERDC instance, one row per rule. getResultSet parses the id
 * parameter, loads the instance and copies the simple rules from its configuration. It maps each
 * rule into a Rule bean carrying the instance id and the rule's parameter id. The list of beans is
 * wrapped in a ListResultSet and then in a JdbcDataServiceResultSet for the caller.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

public class GetSimpleRuleXIDQuery extends SimpleDataServiceQuery {

    public GetSimpleRuleXIDQuery() {
    }

    public String getName() {
        return "GET_SIMPLE_RULE_XID";
    }

    public DataServiceResultSet getResultSet() {

        // The id parameter must be a numeric string: new Long throws NumberFormatException for
        // non-numeric text and also for a missing parameter.
        String instanceId = this.parameters.get("id");
        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(new Long(instanceId));
        ErdcInstance instance = instanceLoader.load();
        List<ERDCSimpleRule> rules = instance.getConfiguration().getSimpleRules();
        // The loop runs over this copy rather than over the list the configuration returned.
        List<ERDCSimpleRule> erdcSimpleRuleList = new ArrayList<ERDCSimpleRule>(rules);
        List<Rule> ruleList = new ArrayList<Rule>();
        for (ERDCSimpleRule rule : erdcSimpleRuleList) {
            // Arguments follow the constructor's order, not the field order: comparison id first,
            // then instance id, parameter id, literal, rule type, and the simple rule id last.
            ruleList.add(new Rule(rule.getComparisonId(), instance.getId(), rule.getParameter().getId(), rule.getLiteral(), rule.getRuleType(), rule.getRuleId()));
        }
        ListResultSet result = new ListResultSet(ruleList);
        return new JdbcDataServiceResultSet(result);
    }

    /**
     * Holds one row's values. The constructor is private, so only the enclosing query creates
     * instances, but the public setters let any caller change them afterwards.
     */
    public static class Rule {
        private Long simple_rule_id;
        private Long erdc_instance_id;
        private Long erdc_parameter_id;
        private Integer comparison_rule_type_id;
        private Integer rule_type;
        /**
         * The constructor does not set this field, so every Rule built here carries 0 unless
         * setInternal_comparison is called later.
         */
        private Integer internal_comparison = 0;
        private String literal;

        private Rule(Integer comparison_rule_type_id, Long erdc_instance_id, Long erdc_parameter_id, String literal, Integer rule_type, Long simple_rule_id) {
            this.comparison_rule_type_id = comparison_rule_type_id;
            this.erdc_instance_id = erdc_instance_id;
            this.erdc_parameter_id = erdc_parameter_id;
            this.literal = literal;
            this.rule_type = rule_type;
            this.simple_rule_id = simple_rule_id;
        }

        public Integer getComparison_rule_type_id() {
            return comparison_rule_type_id;
        }

        public void setComparison_rule_type_id(Integer comparison_rule_type_id) {
            this.comparison_rule_type_id = comparison_rule_type_id;
        }

        public Long getErdc_instance_id() {
            return erdc_instance_id;
        }

        public void setErdc_instance_id(Long erdc_instance_id) {
            this.erdc_instance_id = erdc_instance_id;
        }

        public Long getErdc_parameter_id() {
            return erdc_parameter_id;
        }

        public void setErdc_parameter_id(Long erdc_parameter_id) {
            this.erdc_parameter_id = erdc_parameter_id;
        }

        public Integer getInternal_comparison() {
            return internal_comparison;
        }

        public void setInternal_comparison(Integer internal_comparison) {
            this.internal_comparison = internal_comparison;
        }

        public String getLiteral() {
            return literal;
        }

        public void setLiteral(String literal) {
            this.literal = literal;
        }

        public Integer getRule_type() {
            return rule_type;
        }

        public void setRule_type(Integer rule_type) {
            this.rule_type = rule_type;
        }

        public Long getSimple_rule_id() {
            return simple_rule_id;
        }

        public void setSimple_rule_id(Long simple_rule_id) {
            this.simple_rule_id = simple_rule_id;
        }
    }
}
