/*
 * Makes the name checks of NameValidator query through IsAgentOrNodeNameTakenFromTableLoader.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.dataservice.query.IsNameTakenFromTableLoader;

public class AgentAndNodeNameValidator extends NameValidator {
	@Override
	protected IsNameTakenFromTableLoader getNameValidatorLoader() {
		return new IsAgentOrNodeNameTakenFromTableLoader();
	}
}
