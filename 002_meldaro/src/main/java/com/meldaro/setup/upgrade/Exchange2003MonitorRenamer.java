/*
 * Renames the base whose class to run is MonitorExchange by pointing it at MonitorExchange2003,
 * naming it Exchange 2003 and saving it. After the rename the lookup no longer matches, so a
 * second run finds nothing and returns early.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.database.Session;

public class Exchange2003MonitorRenamer extends Installer {
	@Override
	public void install(Session session) throws Exception {
		ErdcBase base = getExchange2003Base(session);
		// With no matching base there is nothing to rename.
		if (base == null) {
			return;
		}
		updateBase(base);
		save(session, base);
	}

	private void updateBase(ErdcBase base) {
		base.setClassToRun("com.meldaro.uptime.erdc.MonitorExchange2003");
		base.setName("Exchange 2003");
	}

	private void save(Session session, ErdcBase base) {
		ErdcBaseSaverDeleter saver = new ErdcBaseSaverDeleter();
		saver.setSession(session);
		saver.save(base);
	}

	private ErdcBase getExchange2003Base(Session session) {
		ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
		loader.setClassToRun("com.meldaro.uptime.erdc.MonitorExchange");
		return loader.load(session);
	}
}
