package com.meldaro.setup.upgrade.version53;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;

import junit.framework.TestCase;

public class SqlAuthenticationMethodParameterInstallerTest extends TestCase {

	/**
	 * The radio choices and the default are text, so the parameter is declared as a string, as the
	 * monitor definitions declare it.
	 */
	public void testParameterIsTypedAsString() {
		SqlAuthenticationMethodParameterInstaller installer = new SqlMonitorAuthenticationMethodParameterInstaller() {
			@Override
			protected GuiTypeKey getGuiType(String type) {
				return null;
			}
		};
		assertEquals(ErdcDataType.STRING, installer.getParameter().getDataType());
	}
}
