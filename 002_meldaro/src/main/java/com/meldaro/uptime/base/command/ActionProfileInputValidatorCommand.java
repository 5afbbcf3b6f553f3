/*
 * Validates submitted action profile input and answers with the resulting errors as an AJAX
 * response. It loads the stored action profiles into an id-to-name map and hands that, with the
 * request parameters, to the action profile validator. The raw error strings are then converted
 * through AjaxResponse.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileSlimListLoader;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionProfileInputValidatorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        ActionProfileValidator actionProfileValidator = new ActionProfileValidator(params, getCreatedActionProfles());
        ValidationErrors validate = actionProfileValidator.validate();
        
        Answerer communicator = getCommunicator();
        List<String> rawErrors = validate.getRawErrors();
        String ajaxResponse = convertToAjaxResponse(rawErrors);
        communicator.answer(ajaxResponse);
    }

    private String convertToAjaxResponse(List<String> rawErrors) {
        return AjaxResponse.createFrom(rawErrors);
    }

    /**
     * Keyed by id so the validator can ignore the profile being edited when it looks for duplicate
     * names. If an id appears twice, the last name loaded wins.
     */
    private Map<Long, String> getCreatedActionProfles() {
        ActionProfileSlimListLoader loader = new ActionProfileSlimListLoader();
        @SuppressWarnings("unchecked")
        List<ActionProfile> load = loader.load();
        HashMap<Long, String> profiles = new HashMap<Long, String>();
        for (ActionProfile actionProfile : load) {
            profiles.put(actionProfile.getId(), actionProfile.getName());
        }
        return profiles;
    }

}
