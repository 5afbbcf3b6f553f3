/*
 * Returns every comparison rule type row ordered by its id, with no parameters to bind.
 */
package com.meldaro.uptime.dataservice.query;

public class GetComparisonRuleTypeQuery extends Query {
	private static final String SQL = " SELECT * FROM comparison_rule_type order by comparison_rule_type_id";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public String getName() {
		return "GET_COMPARISON_RULE_TYPE";
	}

}
