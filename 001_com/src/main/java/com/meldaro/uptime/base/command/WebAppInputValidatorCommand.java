/*
 * Validates a web application monitor script. The "script" parameter is parsed into user
 * checkpoints, which are given to WebAppMonitorPlayerValidator. Only an invalid script produces an
 * answer, made of "#ERROR#", a newline and the validator's error; a valid script sends nothing.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.WebAppMonitorPlayerValidator;
import com.meldaro.webappmonitor.ScriptParser;
import com.meldaro.webappmonitor.UserCheckpoint;

import java.io.IOException;
import java.util.List;

public class WebAppInputValidatorCommand extends BaseCommand{
    public void execute() throws IOException {
        Parameters parameters = getParameters();
        String script = parameters.get("script");
        WebAppMonitorPlayerValidator validator = getValidator(script);
        if (!validator.isValid()) {
            getCommunicator().answer("#ERROR#\n" + validator.getError());
        }
    }

    /**
     * Builds a new validator on each call from freshly parsed checkpoints, and every parse uses
     * its own ScriptParser.
     */
    private WebAppMonitorPlayerValidator getValidator(String script) {
        List<UserCheckpoint> checkpoints = getParsedUserCheckpoints(script);
        checkpoints = getParsedUserCheckpoints(script);
        WebAppMonitorPlayerValidator validator = new WebAppMonitorPlayerValidator();
        validator.setUserCheckpoints(checkpoints);
        return validator;
    }

    private List<UserCheckpoint> getParsedUserCheckpoints(String script) {
        ScriptParser parser = new ScriptParser();
        return parser.parseScript(script);
    }

}
