/*
 * Holds one validation error message row: its id, the ERDC parameter it belongs to, the message
 * text and the validation rule it refers to. The rule is kept both as a plain rule id and as an
 * optional ValidationType object.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

public class ValidationErrorMessage {
	private Long id;
	private Long erdcParameterId;
	private String message;
	private Long validationRuleId;
	private ValidationType validationRule;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getErdcParameterId() {
		return erdcParameterId;
	}
	public void setErdcParameterId(Long erdcParameterId) {
		this.erdcParameterId = erdcParameterId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ValidationType getValidationRule() {
		return validationRule;
	}
	public void setValidationRule(ValidationType validationRule) {
		this.validationRule = validationRule;
	}
	/**
	 * When a ValidationType is attached, its id wins over the stored validationRuleId, so the
	 * stored field is returned only while no object is set.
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
