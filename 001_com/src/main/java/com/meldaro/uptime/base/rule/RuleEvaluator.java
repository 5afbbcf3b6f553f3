/*
 * Defines one comparison: evaluate reports whether a reading matches, and getMessage returns the
 * match text afterwards.
 */
package com.meldaro.uptime.base.rule;

public interface RuleEvaluator {
	boolean evaluate(String variableValue, int comparisonId, String literal);

	String getMessage();

}
