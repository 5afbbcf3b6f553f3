/*
 * Records the running program's version as a new dbversion row. The version read from
 * version.properties is converted, its applied time is set to now, and it is written through an
 * InstanceSaver that uses the session's connector.
 */
package com.meldaro.setup;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Date;

public class DatabaseVersionInstaller extends Installer {

	@Override
	public void install(Session session) throws Exception {
		BinaryVersion binVer = new BinaryVersion();
		DatabaseVersion dbver = binVer.toDatabaseVersion();
		
		dbver.setApplied(new Date());
		
		InstanceSaver<DatabaseVersion> saver = new InstanceSaver<DatabaseVersion>(new DatabaseVersionTable());
		
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(dbver);
		saver.execute();
	}
}
