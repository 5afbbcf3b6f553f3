/*
 * Validates entity view input together with the views already stored, then answers with the
 * formatted errors.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewSlimMapLoader;
import com.meldaro.uptime.base.entity.views.EntityViewValidator;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.util.Map;

public class EntityViewValidatorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        EntityViewValidator validator = new EntityViewValidator(params);
        Map<Long, EntityView> viewMap = getSlimViews();
        // The stored views are handed over before validate is called, so validation runs with them
        // in place.
        validator.setEntityViewsFromDatabase(viewMap);
        ValidationErrors validate = validator.validate();
        getCommunicator().answer(validate.getFormattedErrors());
    }

    private Map<Long, EntityView> getSlimViews() {
        EntityViewSlimMapLoader mapLoader = new EntityViewSlimMapLoader();
        // The loader's result is cast through a raw Map, so its key and value types are not
        // checked here. A mismatch would show up only where entries are read.
        return (Map) mapLoader.load();
    }

}
