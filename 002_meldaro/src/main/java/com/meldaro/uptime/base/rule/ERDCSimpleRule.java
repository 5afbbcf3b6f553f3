/*
 * Holds one threshold rule on a monitored parameter and judges a sampled value against it.
 * evaluate picks an evaluator from the comparison id and asks it whether the value matches the
 * literal. It maps a match to WARN or CRIT by the rule type, and a miss to OK. setParameter keeps
 * the parameter object and its id in step, and the fields mirror the columns that SimpleRuleTable
 * persists.
 */
package com.meldaro.uptime.base.rule;

import com.google.common.collect.Range;
import com.google.common.collect.Ranges;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.erdc.RuleResult;
import com.meldaro.uptime.erdc.ErdcTransientState;

public class ERDCSimpleRule {

    /**
     * Severity codes stored in ruleType; only RULE_WARNING is tested by name, so a match under any
     * other value, RULE_OK included, yields CRIT.
     */
    public static final int RULE_OK = 1;
    public static final int RULE_WARNING = 2;
    public static final int RULE_CRITICAL = 3;

    /**
     * Comparison codes stored in comparisonId; 2 to 7 are numeric, 8 to 13 are string, and
     * COMPARISON_NONE falls outside both ranges.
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

    /**
     * Closed Guava ranges include both ends: numeric covers 2..7 and string covers 8..13.
     */
    private static final Range<Integer> NumericRuleRange = Ranges.closed(COMPARISON_EQUALS, COMPARISON_LESSTHANOREQUALS);
    private static final Range<Integer> StringRuleRange = Ranges.closed(COMPARISON_EXACT_MATCH, COMPARISON_INVERSE_CONTAINS);

    private Long ruleId;
    private int comparisonId;
    private int ruleType;
    private String literal;
    private boolean internalComparison;
    private ErdcParameter parameter;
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
        return ruleType == RULE_WARNING;
    }

    @Override
    public String toString() {
        String str = "";
        str += "{";
        str += "ruleID=" + ruleId;
        str += ", comparisonId=" + comparisonId;
        str += ", ruleType=" + ruleType;
        str += ", literal=" + literal;
        str += ", internalComparison=" + internalComparison;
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

    public void setParameter(ErdcParameter parameter) {
        // The id is cleared first so that a null parameter also clears it; setErdcParameterId, by
        // contrast, changes the id without touching parameter.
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
     * A fresh evaluator is built on each call, so no message carries over between evaluations. Ids
     * outside 2..13, such as COMPARISON_NONE, get NullRuleEvaluator, which never matches.
     */
    private RuleEvaluator getEvaluator() {
        if (StringRuleRange.contains(comparisonId)) {
            return new StringRuleEvaluator();
        }
        if (NumericRuleRange.contains(comparisonId)) {
            return new NumericRuleEvaluator();
        }
        return new NullRuleEvaluator();
    }

    /**
     * Example: comparisonId 4, literal "90", value "95.5" and ruleType RULE_WARNING give WARN with
     * the message "95.5 is greater than 90"; value "80" gives OK with no message.
     */
    public RuleResult evaluate(String variableValue) {
        RuleEvaluator evaluator = getEvaluator();
        boolean matched = evaluator.evaluate(variableValue, comparisonId, literal);
        // A non-match returns OK without a message, so the evaluator's message is read only after
        // a match.
        if (!matched) {
            return new RuleResult(ErdcTransientState.OK);
        }
        RuleResult resultState;
        if (isWarningRule()) {
            resultState = new RuleResult(ErdcTransientState.WARN);
        } else {
            resultState = new RuleResult(ErdcTransientState.CRIT);
        }
        // The message comes from the same evaluator instance that just matched, so it describes
        // this value.
        resultState.setMessage(evaluator.getMessage());
        return resultState;
    }
}
