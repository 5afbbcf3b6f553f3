/*
 * A mutable holder for one retained ERDC parameter: its id, whether it is saved for graphing, and
 * a rule and comparison value for both the warning and the critical level. No field has a default
 * or any validation, so each stays null until set.
 */
package com.meldaro.uptime.erdc.custom.page;

public class ErdcRetainedParameterInfo {
    private Long erdcParameterId;
    private Boolean saveForGraphing;
    /**
     * Warning and critical settings each come as a pair of a rule number and a value kept as text,
     * and the two levels are independent of each other.
     */
    private Integer comparisonRuleWarn;
    private String comparisonValueWarn;
    private Integer comparisonRuleCrit;
    private String comparisonValueCrit;

    public Long getErdcParameterId() {
        return erdcParameterId;
    }

    public void setErdcParameterId(final Long erdcParameterId) {
        this.erdcParameterId = erdcParameterId;
    }

    /**
     * Returns the boxed flag, which is null if it was never set.
     */
    public Boolean isSaveForGraphing() {
        return saveForGraphing;
    }

    public void setSaveForGraphing(final Boolean saveForGraphing) {
        this.saveForGraphing = saveForGraphing;
    }

    public Integer getComparisonRuleWarn() {
        return comparisonRuleWarn;
    }

    public void setComparisonRuleWarn(final Integer comparisonRuleWarn) {
        this.comparisonRuleWarn = comparisonRuleWarn;
    }

    public String getComparisonValueWarn() {
        return comparisonValueWarn;
    }

    public void setComparisonValueWarn(final String comparisonValueWarn) {
        this.comparisonValueWarn = comparisonValueWarn;
    }

    public Integer getComparisonRuleCrit() {
        return comparisonRuleCrit;
    }

    public void setComparisonRuleCrit(final Integer comparisonRuleCrit) {
        this.comparisonRuleCrit = comparisonRuleCrit;
    }

    public String getComparisonValueCrit() {
        return comparisonValueCrit;
    }

    public void setComparisonValueCrit(final String comparisonValueCrit) {
        this.comparisonValueCrit = comparisonValueCrit;
    }
}
