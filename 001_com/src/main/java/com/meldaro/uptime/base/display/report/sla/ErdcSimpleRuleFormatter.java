/*
 * Turns a simple rule into text such as "(CRIT) is equal to 1 ms". Rule type 2 or 3 maps to WARN
 * or CRIT, comparison ids 2 to 13 map to phrases, and the rule's literal and the parameter's units
 * follow. format returns an empty string when the rule is null or when either code has no mapping;
 * the two lookup methods return null for unknown codes.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.rule.ERDCSimpleRule;

public class ErdcSimpleRuleFormatter {
	
	public String format (ERDCSimpleRule simpleRule) {
		if (simpleRule==null) {
			return "";
		}
		String ruleTypeString = getRuleTypeString(simpleRule);
		if (ruleTypeString==null) {
			return "";
		}
		
		String description = getRuleDescriptionString(simpleRule);
		if (description==null) {
			return "";
		}

		// Reached only once both codes have mapped; the rule's parameter must be non-null here.
		String units = simpleRule.getParameter().getUnits();
		return "(" + ruleTypeString + ") " + description + " " + simpleRule.getLiteral() + " " + units;
	}
	
	public String getRuleTypeString (ERDCSimpleRule rule) {
		int ruleType = rule.getRuleType();
		String ruleTypeString = null;
		// Only codes 2 and 3 are mapped; for example, rule type 1 returns null, and format then
		// returns "".
		switch(ruleType) {
		case 2:
			ruleTypeString = "WARN";
			break;
		case 3:
			ruleTypeString = "CRIT";
			break;
		default:
			break;
		}

		return ruleTypeString;
	}

	public String getRuleDescriptionString(ERDCSimpleRule rule) {
		int comparisonId = rule.getComparisonId();
		String description = null;
		// Ids 2 to 7 are numeric comparisons and ids 8 to 13 are text comparisons; any other id
		// returns null.
		switch(comparisonId){
		case 2:
			description = "is equal to";
			break;
		case 3:
			description = "is not equal to";
			break;
		case 4:
			description = "is greater than";
			break;
		case 5:
			description = "is less than";
			break;
		case 6:
			description = "is greater than or equal to";
			break;
		case 7:
			description = "is less than or equal to";
			break;
		case 8:
			description = "exactly matches";
			break;
		case 9:
			description = "does not match";
			break;
		case 10:
			description = "regular expression";
			break;
		case 11:
			description = "inverse regular expression";
			break;
		case 12:
			description = "contains";
			break;
		case 13:
			description = "does not contain";
			break;

		default:
			break;
		}

		return description;

	}
}
