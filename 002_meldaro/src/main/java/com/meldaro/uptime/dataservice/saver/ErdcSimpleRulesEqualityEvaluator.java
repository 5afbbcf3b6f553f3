/*
 * Reports whether every rule in the first list has a counterpart in the second list with the same
 * parameter name and rule type, an equal literal and the same comparison id. The check runs in one
 * direction only: extra rules in the second list do not make it false, and an empty first list
 * returns true.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.rule.ERDCSimpleRule;

import java.util.List;

public class ErdcSimpleRulesEqualityEvaluator {
    public boolean evaluate(List<ERDCSimpleRule> simpleRules1, List<ERDCSimpleRule> simpleRules2) {
        for (ERDCSimpleRule simpleRule : simpleRules1) {
            ERDCSimpleRule matchingRule = getMatchingRule(simpleRule, simpleRules2);
            if (matchingRule == null || !rulesEquals(simpleRule, matchingRule)) {
                return false;
            }
        }

        return true;
    }

    private ERDCSimpleRule getMatchingRule(ERDCSimpleRule simpleRule, List<ERDCSimpleRule> simpleRules2) {
        String parameterName = simpleRule.getParameterName();
        for (ERDCSimpleRule rule : simpleRules2) {
            // The first rule matching on name and type wins. If the second list holds two such
            // rules, only the first is compared.
            if (rule.getParameterName().equals(parameterName) && simpleRule.getRuleType() == rule.getRuleType()) {
                return rule;
            }
        }
        return null;
    }

    private boolean rulesEquals(ERDCSimpleRule simpleRule, ERDCSimpleRule matchingRule) {
        return literalsAreEqual(simpleRule, matchingRule)
                && comparisonMethodsAreEqual(simpleRule, matchingRule);
    }

    private boolean literalsAreEqual(ERDCSimpleRule simpleRule, ERDCSimpleRule matchingRule) {
        // The literal of the first list's rule must be non-null.
        return simpleRule.getLiteral().equals(matchingRule.getLiteral());
    }

    private boolean comparisonMethodsAreEqual(ERDCSimpleRule simpleRule, ERDCSimpleRule matchingRule) {
        return simpleRule.getComparisonId() == matchingRule.getComparisonId();
    }
}
