/*
 * Creates the single entity group named by MyInfrastructureName, with an empty description and
 * identical created and modified times. How the row is written depends on the configured database
 * type.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.base.util.MyInfrastructureName;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

import java.util.Date;

public class EntityGroupInstaller extends Installer {

	@Override
	public void install(Session session) {
		final EntityGroup entityGroup = new EntityGroup();
		entityGroup.setName(MyInfrastructureName.getName());
		entityGroup.setDescription("");
		// One Date object feeds both timestamps, so created and modified hold the same instant.
		final Date now = new Date();
		entityGroup.setCreated(now);
		entityGroup.setModified(now);
		// On MSSQL the group saver writes the row without a preset id. On any other database the
		// fixed My_Infrastructure_Id is set before an insert-only write.
		if (isMssql()) {
            final EntityGroupSaver saver = new EntityGroupSaver();
            saver.setSession(session);
            saver.save(entityGroup);
        } else {
            entityGroup.setId(EntityGroup.My_Infrastructure_Id);
            final InsertOnlySaver<EntityGroup> saver =
                        new InsertOnlySaver<EntityGroup>(new EntityGroupTable());
            saver.setConnectorFromSession(session);
            saver.setObjectToSave(entityGroup);
            saver.execute();
        }
      }
}
