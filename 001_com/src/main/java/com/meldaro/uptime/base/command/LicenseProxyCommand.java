/*
 * Answers license questions for the caller, chosen by the subCommand parameter. VALIDITY_CHECK
 * reports whether the current license is valid. RELOAD forces LicenseManager to reload and answers
 * OK. CHECK_VALIDITY_IF_SYSTEM_MONITORED reports whether monitoring a system of the given type and
 * subtype would violate the license. Both checks answer VALID or INVALID.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseValidityChecker;

import java.io.IOException;

public class LicenseProxyCommand extends BaseCommand {


    @Override
    public void execute() throws IOException {
        Answerer communicator = getCommunicator();

        // A UI-only instance answers UI_INSTANCE before subCommand is read, so no license check or
        // reload happens there.
        if (Uptime.getConfiguration().isUiOnlyInstance()) {
            communicator.answer("UI_INSTANCE");
            return;
        }

        // A missing or unrecognised subCommand falls through every branch and sends no answer.
        String subCommand = params.get("subCommand");

        if ("VALIDITY_CHECK".equals(subCommand)) {
            doValidityCheck(communicator);
        } else if ("RELOAD".equals(subCommand)) {
            doReload(communicator);
        } else if ("CHECK_VALIDITY_IF_SYSTEM_MONITORED".equals(subCommand)) {
            doValidityCheckIfSystemMonitored(communicator, params);
        }
    }

    private void doValidityCheckIfSystemMonitored(Answerer communicator, Parameters params) throws IOException {
        // hostTypeId is mapped to a SystemType, while hostSubtypeId is passed to the checker as
        // the raw number.
        int hostTypeId = params.getInt("hostTypeId");
        EntityTypes.SystemType systemType = EntityTypes.SystemType.getType(hostTypeId);
        int hostSubtypeId = params.getInt("hostSubtypeId");

        LicenseValidityChecker checker = LicenseManager.checker();
        boolean violated = checker.licenceWillBeViolated(systemType, hostSubtypeId);
        // INVALID here means adding such a system would break the license, not that the license is
        // already invalid.
        if (violated) {
            communicator.answer("INVALID");
        } else {
            communicator.answer("VALID");
        }
    }

    private void doReload(Answerer communicator) throws IOException {
        LicenseManager.forceReload();
        communicator.answer("OK");
    }

    private void doValidityCheck(Answerer communicator) throws IOException {
        if (LicenseManager.checker().isValid()) {
            communicator.answer("VALID");
        } else {
            communicator.answer("INVALID");
        }
    }

}
