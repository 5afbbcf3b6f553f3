/*
 * Deletes every entity_configuration_change row whose entity_id no longer appears in the entity
 * table. It does this with one SQL delete run through a nested JdbcExecutor subclass.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class OrphanEntityConfigurationChangesDeleter extends Installer {

	@Override
	public void install(Session session) throws Exception {
		EntityConfigurationChangesDeleter deleter = new EntityConfigurationChangesDeleter();
		deleter.execute(session);
	}
	
	class EntityConfigurationChangesDeleter extends JdbcExecutor<Void>
	{

		@Override
		public Void doWork(PreparedStatement stmt) {
			try {
		    	stmt.executeUpdate();
		    } catch (SQLException e) {
		        // The SQLException is wrapped in an unchecked exception, so a failing delete
		        // propagates out of install.
		        throw new RuntimeException(e);
		    }
		    return null;
		}

		@Override
		public String getSql() {
			return "delete from entity_configuration_change where entity_id not in (select entity_id from entity)";
		}
		
	}

}
