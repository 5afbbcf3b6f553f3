/*
 * Stores one entity group named by MyInfrastructureName, with an empty description and equal
 * created and modified times. On databases other than MSSQL it is written with id 1 through an
 * insert-only saver; on MSSQL the id is left unset and EntityGroupSaver is used.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupMetaData;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.util.MyInfrastructureName;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;

import java.util.Date;

public class EntityGroupInstaller extends Installer {

    @Override
    public void install(Session session) {
    	EntityGroup entityGroup = new EntityGroup();
    	entityGroup.setName(MyInfrastructureName.getName());
    	entityGroup.setDescription("");
    	// One Date serves both timestamps, so they are identical.
    	Date now = new Date();
    	entityGroup.setCreated(now);
    	entityGroup.setModified(now);
    	if (!isMssql()) {
	    	entityGroup.setId(1L);
		//save using insert-only saver so we guarantee id=1
		InsertOnlySaver<EntityGroup> saver = new InsertOnlySaver<EntityGroup>(new EntityGroupMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(entityGroup);
		saver.execute();
    	}
    	else {
    		// No id is set on this path, so the stored id is whatever this saver assigns.
    		EntityGroupSaver saver = new EntityGroupSaver();
    		saver.setSession(session);
    		saver.save(entityGroup);
    	}
    }
}
