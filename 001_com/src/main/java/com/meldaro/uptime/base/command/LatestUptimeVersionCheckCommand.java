/*
 * Answers with the stored version-check response as four pipe-separated fields: status, upgrade
 * package title, support gateway post parameters and release notes link, in that order.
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
     * Holds the fields in the order they were added; the list is never cleared, so getOutput
     * covers everything added to this instance.
     */
    private List<String> pieces = new ArrayList<String>();

    @Override
    public void execute() throws IOException {
        Answerer communicator = getCommunicator();
        communicator.answer(getFormattedOutput());
    }

    private String getFormattedOutput() {
        UptimeInstance uptimeInstance = Uptime.getUptimeInstance();
        VersionCheckResponse reponse = uptimeInstance.getVersionCheckResponse();
        addToList(reponse.getVersionCheckStatus());
        addToList(reponse.getUpgradePackageTitle());
        addToList(reponse.getSupportGatewayPostParams());
        addToList(reponse.getReleaseNotesLink());
        return getOutput();
    }

    /**
     * Null becomes an empty string so the field keeps its position: "1" followed by null yields
     * "1|".
     */
    public void addToList(String string) {
        if (string == null) {
            string = "";
        }
        pieces.add(string);
    }

    public String getOutput() {
        Imploder imploder = new Imploder();
        // Separators go only between fields, so a single field "1" gives "1" with no pipe.
        return imploder.implode("|", pieces);
    }

}
