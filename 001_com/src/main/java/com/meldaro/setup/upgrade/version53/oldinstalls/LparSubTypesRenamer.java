/*
 * Runs an EntitySubtypeRenamer on the same session, first for the LPAR VIO server subtype and then
 * for the LPAR HMC server subtype. If the first rename throws, the second never runs.
 */
package com.meldaro.setup.upgrade.version53.oldinstalls;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.EntitySubtypeRenamer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.subtypes.LparHmcServerSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;
import com.meldaro.uptime.database.Session;

public class LparSubTypesRenamer extends Installer {
    @Override
    public void install(Session session) throws Exception {
        updateVioName(session);
        updateHmcName(session);
    }

    private void updateVioName(Session session) {
        updateName(session, new LparVioServerSubType());
    }

    private void updateHmcName(Session session) {
        updateName(session, new LparHmcServerSubType());
    }

    private void updateName(Session session, EntitySubType subType) {
        // A fresh renamer is built for each subtype, so no state carries over between the two
        // renames; setSubType must come before rename.
        EntitySubtypeRenamer renamer = new EntitySubtypeRenamer();
        renamer.setSubType(subType);
        renamer.rename(session);
    }
}
