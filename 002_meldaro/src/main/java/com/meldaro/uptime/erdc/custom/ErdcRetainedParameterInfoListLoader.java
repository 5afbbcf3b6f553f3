/*
 * Loads, for one ERDC instance, every parameter of its base, with whether it is retained for
 * graphing and what its warning and critical comparison rules are. The SQL left-joins retained
 * parameters and simple rules, so one parameter can span several rows. buildResult folds
 * consecutive rows with the same parameter id into one ErdcRetainedParameterInfo. load stores the
 * instance id that bindVariables then binds, so one loader serves one id at a time.
 */
package com.meldaro.uptime.erdc.custom;

import com.google.common.collect.Lists;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.custom.page.ErdcRetainedParameterInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class ErdcRetainedParameterInfoListLoader extends JdbcQuery<List<ErdcRetainedParameterInfo>> {
	private Long erdcInstanceId;

	public ErdcRetainedParameterInfoListLoader(Session session) {
		setConnectorFromSession(session);
	}

	@Override
	protected List<ErdcRetainedParameterInfo> buildResult(ResultSet rs) throws SQLException {
		List<ErdcRetainedParameterInfo> parameters = Lists.newArrayList();
		ErdcRetainedParameterInfo parameterInfo = null;
		while (rs.next()) {
			Long erdcParameterId = rs.getLong("erdc_parameter_id");

			// A new info starts on the first row and whenever the parameter id changes, which
			// relies on the ORDER BY keeping each parameter's rows together. -1 marks a missing
			// rule, so a parameter with no simple rule keeps -1 for both warn and crit.
			if (parameterInfo == null) {
				parameterInfo = new ErdcRetainedParameterInfo();
				parameterInfo.setComparisonRuleWarn(-1);
				parameterInfo.setComparisonRuleCrit(-1);
			} else if (!erdcParameterId.equals(parameterInfo.getErdcParameterId())) {
				parameters.add(parameterInfo);
				parameterInfo = new ErdcRetainedParameterInfo();
				parameterInfo.setComparisonRuleWarn(-1);
				parameterInfo.setComparisonRuleCrit(-1);
			}

			parameterInfo.setErdcParameterId(erdcParameterId);

			if (hasRetainedParameter(rs)) {
				parameterInfo.setSaveForGraphing(true);
			} else {
				parameterInfo.setSaveForGraphing(false);
			}

			// rule type 2 is the warning rule, any other type the critical one
			int ruleType = rs.getInt("rule_type");
			// rule_type is null when the left join to simple_rule matched nothing. getInt would
			// then return 0, so wasNull is checked to keep that row from recording a critical
			// rule.
			if (!rs.wasNull()) {
				if (ruleType == 2) {
					parameterInfo.setComparisonRuleWarn(rs.getInt("comparison_rule_type_id"));
					parameterInfo.setComparisonValueWarn(rs.getString("literal"));
				} else {
					parameterInfo.setComparisonRuleCrit(rs.getInt("comparison_rule_type_id"));
					parameterInfo.setComparisonValueCrit(rs.getString("literal"));
				}
			}
		}
		// Adds the last group. On an empty result nothing was started, and the list comes back
		// empty.
		if (parameterInfo != null) {
			parameters.add(parameterInfo);
		}
		return parameters;
	}

	private boolean hasRetainedParameter(ResultSet rs) throws SQLException {
		// getLong returns 0 for SQL NULL, so only wasNull tells whether a retained-parameter row
		// was joined.
		rs.getLong("erdc_retained_parameter_id");
		return !rs.wasNull();
	}

	@Override
	public String getSql() {
		return "select p.erdc_parameter_id, rt.erdc_retained_parameter_id, sr.rule_type, sr.comparison_rule_type_id, sr.literal from erdc_instance i inner join erdc_configuration c on i.configuration_id = c.id inner join erdc_base b on c.erdc_base_id = b.erdc_base_id inner join erdc_parameter p on p.erdc_base_id = b.erdc_base_id left join erdc_retained_parameter rt on p.erdc_parameter_id = rt.erdc_parameter_id left join simple_rule sr on p.erdc_parameter_id = sr.erdc_parameter_id where i.erdc_instance_id = ? order by p.screen_order, p.erdc_parameter_id";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1, erdcInstanceId);
	}

	public List<ErdcRetainedParameterInfo> load(Long erdcInstanceId) {
		this.erdcInstanceId = erdcInstanceId;
		return execute();
	}
}
