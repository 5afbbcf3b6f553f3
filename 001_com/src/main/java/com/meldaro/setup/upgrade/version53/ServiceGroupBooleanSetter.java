/*
 * Sets the recursive flag to false on every service group row where the flag is null, leaving rows
 * that already have a value untouched, so the update can be run again.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class ServiceGroupBooleanSetter extends Installer{

	@Override
	public void install(Session session) throws Exception {		
		Connection connection = session.connection();
		PreparedStatement stmt = connection.prepareStatement("update servicegroup set recursive = ? where recursive is null");
		
		stmt.setBoolean(1, false);
		stmt.executeUpdate();
	}

}
