/*
 * Binds the generic by-name loader to the GUI type key table, so load returns a GuiTypeKey by its
 * name.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.erdcloader.ErdcGuiTypeKeyTable;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.ByNameLoader;

public class GuiTypeKeyByNameLoader extends ByNameLoader<GuiTypeKey> {
    public GuiTypeKeyByNameLoader() {
	    super(new ErdcGuiTypeKeyTable());
    }
}
