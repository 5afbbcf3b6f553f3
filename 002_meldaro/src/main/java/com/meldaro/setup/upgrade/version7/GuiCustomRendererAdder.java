/*
 * Inserts a single fixed GUI type key (id 15, custom_renderer) into the ERDC GUI type key table,
 * using an insert-only saver that takes its connection from the upgrade session.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdcloader.ErdcGuiTypeKeyTable;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

public class GuiCustomRendererAdder extends Installer {
    @Override
    public void install(Session session) {
        GuiTypeKey guiCustomRenderer = new GuiTypeKey(15L, "custom_renderer", "GUICustomRenderer");
        InsertOnlySaver<GuiTypeKey> saver = new InsertOnlySaver<GuiTypeKey>(new ErdcGuiTypeKeyTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(guiCustomRenderer);
        saver.execute();
    }
}
