/*
 * An installer step that records the running binary's version. It reads version.properties into a
 * BinaryVersion, converts it to a timestamped DatabaseVersion, and saves it through an
 * InstanceSaver. The saver uses the given session's connection and DatabaseVersionMetaData for the
 * table layout.
 */
package com.meldaro.setup;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Date;

/**
 * Provides an installer that records the current binary version in the
 * dbversion table.
 *
 */
public class DatabaseVersionInstaller extends Installer
{

	@Override
	public void install(Session session) throws Exception
	{
		BinaryVersion binVer = new BinaryVersion();
		DatabaseVersion dbver = binVer.toDatabaseVersion();
		// Replaces the timestamp already set by toDatabaseVersion with a new Date taken a moment
		// later.
		dbver.setApplied(new Date());

		InstanceSaver<DatabaseVersion> saver = new InstanceSaver<DatabaseVersion>(new DatabaseVersionMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(dbver);
		saver.execute();
	}
}
