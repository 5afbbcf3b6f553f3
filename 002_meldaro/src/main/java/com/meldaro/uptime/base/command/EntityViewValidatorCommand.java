/*
 * Builds the validator for entity views: it loads a slim map of views keyed by id from the
 * database and hands it, with the request params, to an EntityViewValidator.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewSlimMapLoader;
import com.meldaro.uptime.base.entity.views.EntityViewValidator;
import com.meldaro.uptime.base.entity.views.Validator;

import java.util.Map;

public class EntityViewValidatorCommand extends AbstractValidatorCommand {

	private Map<Long,EntityView> getSlimViews() {
		EntityViewSlimMapLoader mapLoader = new EntityViewSlimMapLoader();
		// The raw cast fits the loader's result to Map<Long,EntityView> without a type check.
		return (Map)mapLoader.load();
	}
	
	@Override
	protected Validator getValidator() {
		EntityViewValidator validator = new EntityViewValidator(params);
		Map<Long,EntityView> viewMap = getSlimViews();
		validator.setEntityViewsFromDatabase(viewMap);
		return validator;
	}

}
