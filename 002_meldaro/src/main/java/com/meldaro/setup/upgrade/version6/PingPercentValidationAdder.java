/*
 * Gives the inherited validation-rule adder its inputs: a percent rule with a 0-100 error message,
 * attached to parameter percentLoss of the ERDC base Ping.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ValidationRuleAdder;

public class PingPercentValidationAdder extends ValidationRuleAdder {

	@Override
	protected String getParameterName() {
		return "percentLoss";
	}

	@Override
	protected String getErdcBaseName() {
		return "Ping";
	}

	@Override
	protected String getErrorMessage() {
		return "Threshold must be between 0-100";
	}

	@Override
	protected String getRuleTypeName() {
		return "percent";
	}

}
