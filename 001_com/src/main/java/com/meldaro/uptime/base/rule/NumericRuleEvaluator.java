/*
 * Compares a reading with a literal as doubles, for parameters that are not strings. evaluate
 * parses both sides, takes a comparison object for comparisonId from selectComparison, and on a
 * match records a message of the form reading, description, literal, which getMessage returns.
 * Parse failures and null inputs are logged and count as a miss. Each instance keeps the last
 * matched message, so a fresh instance per evaluation, which is how ERDCSimpleRule uses it, keeps
 * messages from mixing.
 */
package com.meldaro.uptime.base.rule;

import org.apache.log4j.Logger;

public class NumericRuleEvaluator implements RuleEvaluator {

	private Logger logger = Logger.getLogger(NumericRuleEvaluator.class);
	private String message;

	public boolean evaluate(String variableValue, int comparisonId, String literal) {
		double rhs = 0;
		double lhs = 0;
		// Both sides are parsed as double, so integer and decimal readings compare alike: "1" and
		// "1.0" are both 1.0 and count as equal.
		try {
			rhs = Double.parseDouble(literal);
			lhs = Double.parseDouble(variableValue);
		} catch (NumberFormatException nfe) {
			logger.error("Can't parse rule left side or right side: literal=" + literal + ", variableValue=" + variableValue, nfe);
			return false;
		} catch (NullPointerException npe) {
			// Double.parseDouble throws NullPointerException on a null string, so a missing
			// reading or literal ends up here and yields false.
			logger.error("Can't parse rule left side or right side: literal=" + literal + ", variableValue=" + variableValue, npe);
			return false;
		}
		NumericComparison comparison = selectComparison(comparisonId);
		boolean ruleMatched = comparison.compare(lhs, rhs);
		if (ruleMatched) {
			// The message is built from the original strings, not the parsed numbers, so the
			// reading keeps its own format, as in "1.0 is equal to 1.0".
			message = variableValue + " " + comparison.getDescription() + " " + literal;
		}
		return ruleMatched;
	}

	public String getMessage() {
		return message;
	}

	private NumericComparison selectComparison(int comparisonId) {
		String description = "";
		// Fallback for any code without a case, such as COMPARISON_NONE or a string code. It never
		// matches and has an empty description.
		NumericComparison comparison = new NumericComparison("") {
			public boolean compare(double x, double y) {
				return false;
			}
		};

		switch(comparisonId)
		{
			case ERDCSimpleRule.COMPARISON_EQUALS:
			{
				description = "is equal to";
				comparison = new NumericComparison(description) {
					public boolean compare(double x, double y) {
						// This is exact double equality after parsing, so readings that are
						// written differently but parse to the same value, such as "1" and "1.00",
						// match.
						return x == y;
					}
				};
				break;
			}
			case ERDCSimpleRule.COMPARISON_NOTEQUALS:
			{
				description = "is not equal to";
				comparison = new NumericComparison(description) {
					public boolean compare(double x, double y) {
						return x != y;
					}
				};
				break;
			}
			case ERDCSimpleRule.COMPARISON_GREATERTHAN:
			{
				description = "is greater than";
				comparison = new NumericComparison(description) {
					public boolean compare(double x, double y) {
						return x > y;
					}
				};
				break;
			}
			case ERDCSimpleRule.COMPARISON_LESSTHAN:
			{
				description = "is less than";
				comparison = new NumericComparison(description) {
					public boolean compare(double x, double y) {
						return x < y;
					}
				};
				break;
			}
			case ERDCSimpleRule.COMPARISON_GREATERTHANOREQUALS:
			{
				description = "is greater than or equal to";
				comparison = new NumericComparison(description) {
					public boolean compare(double x, double y) {
						return x >= y;
					}
				};
				break;
			}
			case ERDCSimpleRule.COMPARISON_LESSTHANOREQUALS:
			{
				description = "is less than or equal to";
				comparison = new NumericComparison(description) {
					public boolean compare(double x, double y) {
						return x <= y;
					}
				};
				break;
			}
		}
		return comparison;
	}

	/**
	 * Pairs the text used in match messages with the test itself. Each case in selectComparison
	 * supplies an anonymous subclass of it.
	 */
	private abstract class NumericComparison {
		private String description;

		public NumericComparison(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public abstract boolean compare(double x, double y);
	}
}
