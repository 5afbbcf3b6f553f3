package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.command.AddVmwareObjectToIgnoreListUpdater;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.database.Session;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Puts the VMware objects whose ids arrive in "elements" on the ignore list, in one session that is
 * committed once.
 */
public class VirtualCenterAddToIgnoredListCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        List<Long> vmwareObjectIds = params.getListOfLongs("elements");
        Session session = getSession();
        try {
            // commit runs only after the whole update returns, and a SQLException skips it.
            new AddVmwareObjectToIgnoreListUpdater().update(vmwareObjectIds, session);
            session.commit();
        } catch (SQLException e) {
            // Rethrown unchecked, with the ids, because execute declares only IOException.
            throw new RuntimeException("Failed to add vmwareObjectIds " + vmwareObjectIds + " to ignore list", e);
        } finally {
            // Closed on every path, whether or not the commit ran.
            session.close();
        }
    }
}
