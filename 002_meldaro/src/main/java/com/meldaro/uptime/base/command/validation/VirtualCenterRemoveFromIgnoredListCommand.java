package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.command.RemoveVmwareObjectFromIgnoreListUpdater;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.Session;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Takes the VMware objects whose ids arrive in "elements" off the ignore list, but only when
 * VirtualCenterRemoveFromIgnoredListValidator finds no error (the licence must cover them). The
 * answer is the validation errors, empty when the objects were taken off the list.
 */
public class VirtualCenterRemoveFromIgnoredListCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        // Validation comes first, and with any error nothing is removed.
        ValidationErrors errors = new VirtualCenterRemoveFromIgnoredListValidator(params).validate();
        if (!errors.hasError()) {
            removeFromIgnoreList(params.getListOfLongs("elements"));
        }
        // Sent on both paths; an empty list tells the caller the objects were removed.
        getCommunicator().answer(errors.getFormattedErrors());
    }

    private void removeFromIgnoreList(List<Long> vmwareObjectIds) {
        Session session = getSession();
        try {
            new RemoveVmwareObjectFromIgnoreListUpdater().update(vmwareObjectIds, session);
            session.commit();
        } catch (SQLException e) {
            // A database failure propagates unchecked, and then no answer is sent.
            throw new RuntimeException("Failed to remove vmwareObjectIds " + vmwareObjectIds + " from ignore list", e);
        } finally {
            session.close();
        }
    }
}
