/*
 * Links an ERDC parameter to a validation rule. Like ValidationErrorMessage, it keeps the rule
 * both as an id and as an optional ValidationType object.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

public class ValidationRuleParameter {
	private Long id;
	private Long erdcParameterId;
	private Long validationRuleId;
	private ValidationType validationRule;
	
	public Long getErdcParameterId() {
		return erdcParameterId;
	}
	public void setErdcParameterId(Long erdcParameterId) {
		this.erdcParameterId = erdcParameterId;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public ValidationType getValidationRule() {
		return validationRule;
	}
	public void setValidationRule(ValidationType validationRule) {
		this.validationRule = validationRule;
	}
	/**
	 * An attached ValidationType's id takes precedence; the stored validationRuleId is returned
	 * only when no object is set.
	 */
	@SuppressWarnings("unused")
	public Long getValidationRuleId() {
		if(validationRule != null) {
			return validationRule.getId();
		}
		return validationRuleId;
	}
	@SuppressWarnings("unused")
	public void setValidationRuleId(Long validationRuleId) {
		this.validationRuleId = validationRuleId;
	}
}
