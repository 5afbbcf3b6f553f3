/*
 * Loads one ERDC instance by the id parameter and turns each of its simple rules into a Rule bean.
 * Each bean carries the instance id along with the rule's parameter id, comparison id, literal,
 * type and rule id. The beans go into a ListResultSet, which is wrapped in a
 * JdbcDataServiceResultSet for the caller. An instance with no simple rules gives an empty list.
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
		
	@Override
	public String getName() {
		return "GET_SIMPLE_RULE_XID";
	}

	@SuppressWarnings("unchecked")
	public DataServiceResultSet getResultSet() {
		final String instanceId = this.parameters.get("id");
		
		final ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
		// A missing or non-numeric id makes the Long constructor throw NumberFormatException.
		instanceLoader.setErdcInstanceId(new Long(instanceId));
		final ErdcInstance instance = instanceLoader.load();
		
		final List<ERDCSimpleRule> rules = instance.getConfiguration().getSimpleRules();
		List<ERDCSimpleRule> erdcSimpleRuleList = new ArrayList<ERDCSimpleRule>(rules);
		List<Rule> ruleList = new ArrayList<Rule>();
		for (ERDCSimpleRule rule: erdcSimpleRuleList) {
			// Constructor arguments run comparison id, instance id, parameter id, literal, rule
			// type, rule id, which is not the field order, so keep them matched when editing.
			ruleList.add(new Rule(rule.getComparisonId(), instance.getId(), rule.getParameter().getId(), rule.getLiteral(), rule.getRuleType(), rule.getRuleId()));
		}
		ListResultSet result = new ListResultSet(ruleList);
		
	
		return new JdbcDataServiceResultSet(result );
	}
	
	/**
	 * Inner rather than static, so each Rule holds a reference to the enclosing query, and its
	 * private constructor is reachable from the outer class under Java's nesting rules. Field
	 * names use underscores, and the getters and setters keep them.
	 */
	public class Rule {
		private Long simple_rule_id;
		private Long erdc_instance_id;
		private Long erdc_parameter_id;
		private Integer comparison_rule_type_id;
		private Integer rule_type;
		/**
		 * No constructor argument sets this, so every Rule built here carries 0 unless a setter
		 * changes it.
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
