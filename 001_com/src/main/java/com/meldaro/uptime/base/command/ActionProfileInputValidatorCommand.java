/*
 * Validates action profile form input and answers with any errors as an AJAX response. execute
 * loads the stored profiles into an id-to-name map so the validator can spot duplicate names. It
 * then runs the validator over the request parameters and turns its raw error messages into the
 * reply string.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileSlimListLoader;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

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
     * Maps each stored profile's id to its name. If two loaded profiles share an id, the later one
     * in the list overwrites the earlier.
     */
    private HashMap<Long, String> getCreatedActionProfles() {
        ActionProfileSlimListLoader loader = new ActionProfileSlimListLoader();
        List<ActionProfile> load = (List) loader.load();
        HashMap<Long, String> profiles = new HashMap<Long, String>();
        for (ActionProfile actionProfile : load) {
            profiles.put(actionProfile.getId(), actionProfile.getName());
        }
        return profiles;
    }

}
