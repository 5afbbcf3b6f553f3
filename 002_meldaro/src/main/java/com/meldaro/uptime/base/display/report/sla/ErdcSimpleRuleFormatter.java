/*
 * Turns a simple threshold rule into one line such as (WARN) is greater than 90 ms, built from its
 * rule type, comparison phrase, literal and parameter units.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.rule.ERDCSimpleRule;

public class ErdcSimpleRuleFormatter {
  public String format(ERDCSimpleRule simpleRule) {
    // Returns an empty string when the rule is null or when its type or comparison has no label,
    // so callers never get a partial line.
    if (simpleRule == null) {
      return "";
    }

    String ruleTypeString = getRuleTypeString(simpleRule);
    if (ruleTypeString == null) {
      return "";
    }
    String description = getRuleDescriptionString(simpleRule);
    if (description == null) {
      return "";
    }
    String units = simpleRule.getParameter().getUnits();

    return "(" + ruleTypeString + ") " 
    + description + " "
    + simpleRule.getLiteral() + " " 
    + units;
  }
  
  /**
   * Only rule types 2 and 3 have labels; any other value yields null, which format() turns into an
   * empty string.
   */
  public String getRuleTypeString(ERDCSimpleRule rule) {
    int ruleType = rule.getRuleType();
    if (ruleType == 2) {
      return "WARN";
    } else if (ruleType == 3) {
      return "CRIT";
    } else {
      return null;
    }
  }

  public String getRuleDescriptionString(ERDCSimpleRule rule) {
    int comparisonId = rule.getComparisonId();
    String description = null;

    // Ids 2 to 13 map to phrases; any other id leaves the description null.
    switch (comparisonId) {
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
    }

    return description;
  }

}
