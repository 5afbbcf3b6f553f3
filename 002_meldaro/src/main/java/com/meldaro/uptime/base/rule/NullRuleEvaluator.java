/*
 * Fallback evaluator that never matches and reports an empty message.
 */
package com.meldaro.uptime.base.rule;

final class NullRuleEvaluator implements RuleEvaluator {

    public String getMessage() {
        return "";
    }

    public boolean evaluate(String variableValue, int comparisonId, String literal) {
        return false;
    }
}
