/*
 * Plain holder for one rule property, with a getter and setter per field and no logic;
 * applicationId holds the id of the application it belongs to.
 */
package com.meldaro.uptime.base.entity.application;

/**
 * One rule property of an application: an identifier and its value.
 */
public class ApplicationRuleProperty {
    private Long id;
    private Long applicationId;
    private String ruleIdentifier;
    /**
     * Held as a String whatever the rule expects; nothing here parses or checks it.
     */
    private String ruleValue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public String getRuleIdentifier() {
        return ruleIdentifier;
    }

    public void setRuleIdentifier(String ruleIdentifier) {
        this.ruleIdentifier = ruleIdentifier;
    }

    public String getRuleValue() {
        return ruleValue;
    }

    public void setRuleValue(String ruleValue) {
        this.ruleValue = ruleValue;
    }
}
