/*
 * Answers with the latest version-check response as four pipe-separated fields: status, upgrade
 * package title, support gateway post params and release notes link.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.UptimeInstance;
import com.meldaro.uptime.base.VersionCheckResponse;
import com.meldaro.uptime.base.util.Imploder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LatestUptimeVersionCheckCommand extends BaseCommand {

    /**
     * Never cleared, so running execute twice on the same instance appends four more fields to the
     * same output.
     */
    private final List<String> pieces = new ArrayList<>();


    @Override
    public void execute() throws IOException {
        Answerer communicator = getCommunicator();
        communicator.answer(getFormattedOutput());
    }

    private String getFormattedOutput() {
        UptimeInstance uptimeInstance =  Uptime.getUptimeInstance();
        VersionCheckResponse reponse = uptimeInstance.getVersionCheckResponse();
        addToList(reponse.getVersionCheckStatus());
        addToList(reponse.getUpgradePackageTitle());
        addToList(reponse.getSupportGatewayPostParams());
        addToList(reponse.getReleaseNotesLink());
        return getOutput();
    }

    public void addToList(String string) {
        if (string == null) {
            // Turning null into an empty string keeps each field in its place; a null title gives
            // "status||params|link".
            string = "";
        }
        pieces.add(string);
    }

    public String getOutput() {
        return Imploder.implode("|", pieces);
    }
}
