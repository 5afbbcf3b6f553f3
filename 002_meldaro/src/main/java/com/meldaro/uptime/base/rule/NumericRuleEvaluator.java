/*
 * Compares a sampled value with a rule literal as doubles. evaluate parses both strings, picks a
 * comparison object for the comparison id and applies it as value-operator-literal. On a match it
 * builds a readable message from the raw strings and the operator wording, which getMessage then
 * returns.
 */
package com.meldaro.uptime.base.rule;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NumericRuleEvaluator implements RuleEvaluator {
    private static final Logger logger = LogManager.getLogger(NumericRuleEvaluator.class);

    /**
     * Set only on a match; it stays null on an instance that has not matched yet.
     */
    private String message;

    public boolean evaluate(String variableValue, int comparisonId, String literal) {
        double rhs = 0;
        double lhs = 0;
        // The literal is parsed first. A null string makes parseDouble throw NullPointerException
        // and unparseable text throws NumberFormatException; both end as a logged non-match rather
        // than an exception.
        try {
            rhs = Double.parseDouble(literal);
            lhs = Double.parseDouble(variableValue);
        } catch (NumberFormatException | NullPointerException nfe) {
            logger.error("Can't parse rule left side or right side: literal=" + literal + ", variableValue="
                    + variableValue);
            return false;
        }
        NumericComparison comparison = selectComparison(comparisonId);
        // The left side is the sampled value, so GREATERTHAN means the value is above the literal.
        // Example: value "95.5", literal "90" and id 4 give true and the message "95.5 is greater
        // than 90". The text "NaN" parses to NaN, which makes every operator except not-equals
        // false.
        boolean ruleMatched = comparison.compare(lhs, rhs);
        if (ruleMatched) {
            message = variableValue + " " + comparison.getDescription() + " " + literal;
        }
        return ruleMatched;

    }

    public String getMessage() {
        return message;
    }

    private NumericComparison selectComparison(int comparisonId) {
        String description = "";
        // Default for ids outside 2..7: it never matches and has an empty description.
        NumericComparison comparison = new NumericComparison("") {
            public boolean compare(double lhs, double rhs) {
                return false;
            }
        };
        switch (comparisonId) {
            case ERDCSimpleRule.COMPARISON_EQUALS:
                description = "is equal to";
                comparison = new NumericComparison(description) {
                    public boolean compare(double lhs, double rhs) {
                        // Exact double equality, so "90" and "90.0" are equal, but values that
                        // differ in the last bit are not.
                        return lhs == rhs;
                    }
                };
                break;
            case ERDCSimpleRule.COMPARISON_NOTEQUALS:
                description = "is not equal to";
                comparison = new NumericComparison(description) {
                    public boolean compare(double lhs, double rhs) {
                        return lhs != rhs;
                    }
                };
                break;
            case ERDCSimpleRule.COMPARISON_GREATERTHAN:
                description = "is greater than";
                comparison = new NumericComparison(description) {
                    public boolean compare(double lhs, double rhs) {
                        return lhs > rhs;
                    }
                };
                break;
            case ERDCSimpleRule.COMPARISON_LESSTHAN:
                description = "is less than";
                comparison = new NumericComparison(description) {
                    public boolean compare(double lhs, double rhs) {
                        return lhs < rhs;
                    }
                };
                break;
            case ERDCSimpleRule.COMPARISON_GREATERTHANOREQUALS:
                description = "is greater than or equal to";
                comparison = new NumericComparison(description) {
                    public boolean compare(double lhs, double rhs) {
                        return lhs >= rhs;
                    }
                };
                break;
            case ERDCSimpleRule.COMPARISON_LESSTHANOREQUALS:
                description = "is less than or equal to";
                comparison = new NumericComparison(description) {
                    public boolean compare(double lhs, double rhs) {
                        return lhs <= rhs;
                    }
                };
                break;
        }
        return comparison;
    }

    /**
     * Pairs an operator test with the words used for it in the match message.
     */
    private abstract class NumericComparison {
        final private String description;

        public NumericComparison(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public abstract boolean compare(double lhs, double rhs);
    }
}
