/*
 * Attaches to a parameter the GuiTypeKey named by its guiTypeKeyId, loaded through
 * ErdcGuiTypeKeyTable with the populator's session.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.base.erdcloader.ErdcGuiTypeKeyTable;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;

public class ErdcParameterPopulator extends Populator<ErdcParameter> {
    @Override
    public void populate(ErdcParameter erdcParameter) {
        // A null parameter is left alone, so a lookup that found nothing can be passed straight
        // through.
        if (erdcParameter == null) {
            return;
        }

        InstanceLoader<GuiTypeKey> loader = new InstanceLoader<GuiTypeKey>(new ErdcGuiTypeKeyTable());
        loader.setConnectorFromSession(session);
        Long guiTypeKeyId = erdcParameter.getGuiTypeKeyId();
        loader.setId(guiTypeKeyId);
        GuiTypeKey execute = loader.execute();
        erdcParameter.setGuiType(execute);
    }
}
