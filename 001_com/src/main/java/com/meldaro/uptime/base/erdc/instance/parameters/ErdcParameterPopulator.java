/*
 * Resolves a parameter's GUI type. It loads the GuiTypeKey row whose id is the parameter's
 * guiTypeKeyId, using the session held by the Populator base. It stores the result through
 * setGuiType, which also rewrites guiTypeKeyId from the loaded key.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.erdcloader.GuiTypeKeyMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;

public class ErdcParameterPopulator extends Populator<ErdcParameter> {

    @Override
    public void populate(ErdcParameter erdcParameter) {
        // A null parameter is accepted, so loaders can pass a missing result straight through.
        if (erdcParameter == null)
            return;

        InstanceLoader<GuiTypeKey> loader = new InstanceLoader<GuiTypeKey>(new GuiTypeKeyMetaData());
        loader.setConnectorFromSession(session);

        Long guiTypeKeyId = erdcParameter.getGuiTypeKeyId();
        loader.setId(guiTypeKeyId);
        GuiTypeKey guiTypeKey = loader.execute();
        // If no key is found and the result is null, setGuiType also clears guiTypeKeyId.
        erdcParameter.setGuiType(guiTypeKey);
    }
}
