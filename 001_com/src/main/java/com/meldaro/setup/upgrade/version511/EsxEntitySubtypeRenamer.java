/*
 * An installer step that hands an Esx3SubType to EntitySubtypeRenamer and runs its rename in the
 * session passed to install. EntitySubtypeRenamer decides what the rename changes.
 */
package com.meldaro.setup.upgrade.version511;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.EntitySubtypeRenamer;
import com.meldaro.uptime.base.entity.subtypes.Esx3SubType;
import com.meldaro.uptime.database.Session;

public class EsxEntitySubtypeRenamer extends Installer {

    @Override
    public void install(Session session) throws Exception {
        EntitySubtypeRenamer renamer = new EntitySubtypeRenamer();
        renamer.setSubType(new Esx3SubType());
        renamer.rename(session);
    }

}
