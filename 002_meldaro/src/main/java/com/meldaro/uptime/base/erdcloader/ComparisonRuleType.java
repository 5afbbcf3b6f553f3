/*
 * Plain holder of one comparison rule, with a getter and setter per field and no logic of its own.
 */
package com.meldaro.uptime.base.erdcloader;

/**
 * A comparison a monitor's alert rules may use, such as equal or greater than; numeric ones compare numbers.
 */
public class ComparisonRuleType {
    private Long id;
    private String rule;
    private String description;
    /**
     * A primitive boolean, so an instance made with the no-argument constructor is non-numeric
     * until setNumeric is called.
     */
    private boolean numeric;

    public ComparisonRuleType() {
    }

    /**
     * Takes rule, numeric and description in that order, unlike the field order, so callers pass
     * the description last.
     */
    public ComparisonRuleType(String rule, boolean numeric, String description) {
        this.rule = rule;
        this.numeric = numeric;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isNumeric() {
        return numeric;
    }

    public void setNumeric(boolean numeric) {
        this.numeric = numeric;
    }
}
