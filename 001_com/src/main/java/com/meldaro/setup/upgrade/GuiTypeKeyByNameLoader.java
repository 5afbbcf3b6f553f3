/*
 * Loads a GuiTypeKey by name by giving ByNameLoader the GuiTypeKey metadata; callers set the name
 * and then call load.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.erdcloader.GuiTypeKeyMetaData;
import com.meldaro.uptime.database.ByNameLoader;

public class GuiTypeKeyByNameLoader extends ByNameLoader<GuiTypeKey> {

    public GuiTypeKeyByNameLoader() {
        super(new GuiTypeKeyMetaData());
    }
    
}
