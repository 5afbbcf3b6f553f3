/*
 * Lists the single installer for service pack 2, the HMC subtype input rename, for the Update base
 * class.
 */
package com.meldaro.setup.upgrade.version53.sp2;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;

public class ToVersion53ServicePack2 extends Update {
	private Installer[] installers = new Installer[] {
		 new HmcSubtypeInputRenamer(),
	};
	
	@Override
	protected Installer[] getInstallers() {
		return this.installers;
	}
}
