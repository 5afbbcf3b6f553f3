/*
 * Holds one threshold rule tied to a data-collection parameter and turns a raw string reading into
 * a RuleResult. evaluate picks a string or numeric evaluator from the parameter's data type, runs
 * the comparison named by comparisonId against literal, and maps a match to WARN or CRIT by
 * ruleType; a miss yields OK. The parameter must be set before evaluate, getParameterName,
 * getParameterType or toString is called, since each of them dereferences it. The populator fills
 * the parameter from the stored erdcParameterId, and the saver stamps configurationId before the
 * rule is written.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.erdc.RuleResult;
import com.meldaro.uptime.erdc.ErdcTransientState;

public class ERDCSimpleRule {

	/**
	 * Severity codes kept in ruleType. Only RULE_WARNING is tested directly, so any other value
	 * makes a match CRIT, including RULE_CRITICAL and the 0 of a fresh instance.
	 */
	public static final short RULE_OK = 1;
	public static final short RULE_WARNING = 2;
	public static final short RULE_CRITICAL = 3;

	/**
	 * Comparison codes kept in comparisonId. The numeric evaluator has cases only for 2 through 7,
	 * so COMPARISON_NONE and the string codes never match on that path; the string tests use codes
	 * from 8 up.
	 */
	public static final int COMPARISON_NONE = 1;
	public static final int COMPARISON_EQUALS = 2;
	public static final int COMPARISON_NOTEQUALS = 3;
	public static final int COMPARISON_GREATERTHAN = 4;
	public static final int COMPARISON_LESSTHAN = 5;
	public static final int COMPARISON_GREATERTHANOREQUALS = 6;
	public static final int COMPARISON_LESSTHANOREQUALS = 7;
	public static final int COMPARISON_EXACT_MATCH = 8;
	public static final int COMPARISON_INVERSE_EXACT_MATCH = 9;
	public static final int COMPARISON_REGEXP = 10;
	public static final int COMPARISON_INVERSE_REGEXP = 11;
	public static final int COMPARISON_CONTAINS = 12;
	public static final int COMPARISON_INVERSE_CONTAINS = 13;

	private Long ruleId;
	private int comparisonId;
	private int ruleType;
	private String literal;
	private boolean internalComparison;
	private ErdcParameter parameter;
	/**
	 * Held apart from parameter so that a rule read from a row can carry the foreign key before
	 * the populator resolves it into a full ErdcParameter.
	 */
	private Long erdcParameterId;
	private Long configurationId;
	private Long temporaryParameterId;

	public int getComparisonId() {
		return comparisonId;
	}

	public void setComparisonId(int comparison_id) {
		this.comparisonId = comparison_id;
	}

	public String getLiteral() {
		return literal;
	}

	public void setLiteral(String literal) {
		this.literal = literal;
	}

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}

	public int getRuleType() {
		return ruleType;
	}

	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	public boolean isWarningRule() {
		return ruleType == ERDCSimpleRule.RULE_WARNING;
	}

	public String toString() {
		String str = "";
		str += "{";
		str += "ruleID=" + ruleId;
		str += ", comparisonId=" + comparisonId;
		str += ", ruleType=" + ruleType;
		str += ", literal=" + literal;
		str += ", internalComparison=" + internalComparison;
		// Requires parameter to be set, because its name and type are read here.
		str += ", rdv={name=" + parameter.getName() + ",type=" + parameter.getType() + "}";
		str += "}";
		return str;
	}

	public boolean isInternalComparison() {
		return internalComparison;
	}

	public void setInternalComparison(boolean internalComparison) {
		this.internalComparison = internalComparison;
	}

	public ErdcParameter getParameter() {
		return parameter;
	}

	/**
	 * Keeps erdcParameterId in step with the object. A null parameter clears the id; otherwise the
	 * id is copied from it, replacing any id set earlier through setErdcParameterId.
	 */
	public void setParameter(ErdcParameter parameter) {
		erdcParameterId = null;
		if (parameter != null) {
			erdcParameterId = parameter.getId();
		}
		this.parameter = parameter;
	}

	public Long getTemporaryParameterId() {
		return temporaryParameterId;
	}

	public void setTemporaryParameterId(Long temporaryParameterId) {
		this.temporaryParameterId = temporaryParameterId;
	}

	public String getParameterName() {
		return parameter.getName();
	}

	public ErdcDataType getParameterType() {
		return parameter.getDataType();
	}

	public Long getErdcParameterId() {
		return erdcParameterId;
	}

	public void setErdcParameterId(Long erdcParameterId) {
		this.erdcParameterId = erdcParameterId;
	}

	public Long getConfigurationId() {
		return configurationId;
	}

	public void setConfigurationId(Long configurationId) {
		this.configurationId = configurationId;
	}

	/**
	 * Only the STRING data type selects the string evaluator; every other type, such as INTEGER or
	 * DECIMAL, is parsed as a number. A new evaluator is built on each call, so the message stored
	 * by one evaluation cannot leak into the next.
	 */
	public RuleEvaluator getEvaluator() {
		if (getParameterType() == ErdcDataType.STRING) {
			return new StringRuleEvaluator();
		} else {
			return new NumericRuleEvaluator();
		}
	}

	/**
	 * Example: with COMPARISON_GREATERTHAN, literal "1" and a numeric parameter, evaluate("2")
	 * matches. A RULE_WARNING rule then returns WARN with the message "2 is greater than 1", and
	 * any other ruleType returns CRIT.
	 */
	public RuleResult evaluate(String variableValue) {
		RuleEvaluator evaluator = getEvaluator();
		boolean matched = evaluator.evaluate(variableValue, comparisonId, literal);
		// A miss returns OK without setMessage being called. On the numeric path this includes a
		// reading that is null or cannot be parsed.
		if (!matched) {
			return new RuleResult(ErdcTransientState.OK);
		}
		RuleResult resultState;
		if (isWarningRule()) {
			resultState = new RuleResult(ErdcTransientState.WARN);
		} else {
			resultState = new RuleResult(ErdcTransientState.CRIT);
		}
		// The message is read from the same evaluator instance that matched, because the evaluator
		// records its description only when a match occurs.
		resultState.setMessage(evaluator.getMessage());
		return resultState;
	}

}
