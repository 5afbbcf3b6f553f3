package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.database.InstanceListLoader;

/**
 * Loads list of GUI Type keys.
 */
public class GuiTypeKeyListLoader extends InstanceListLoader<GuiTypeKey> {
	/**
	 * Bound to the ERDC GUI type key table.
	 */
	public GuiTypeKeyListLoader() {
		super(new ErdcGuiTypeKeyTable());
	}
}
