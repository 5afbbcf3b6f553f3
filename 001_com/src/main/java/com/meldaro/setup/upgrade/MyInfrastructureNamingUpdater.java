/*
 * Renames one entity group according to Uptime.isEms. When it reports true, a group named My
 * Infrastructure becomes My Enterprise; otherwise a group named My Enterprise becomes My
 * Infrastructure. Groups are found by exact name and saved through EntityGroupSlimSaver on the
 * session kept from install.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSlimSaver;
import com.meldaro.uptime.database.Session;

public class MyInfrastructureNamingUpdater extends Installer {
    /**
     * Assigned at the start of install and read by the loaders and the saver.
     */
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        if (Uptime.isEms()) {
            renameToMyEnterprise();
        } else {
            renameToMyInfrastructure();
        }
    }

    private void renameToMyInfrastructure() {
        EntityGroup group = loadMyEnterprise();

        // When no group has the source name, for example because it already has the target name,
        // nothing is saved.
        if (group != null) {
            group.setName("My Infrastructure");
            saveGroup(group);
        }
    }

    private void renameToMyEnterprise() {
        EntityGroup group = loadMyInfrastructure();

        if (group != null) {
            group.setName("My Enterprise");
            saveGroup(group);
        }
    }

    private EntityGroup loadMyInfrastructure() {
        EntityGroupByNameLoader loader = new EntityGroupByNameLoader("My Infrastructure");
        EntityGroup group = loader.load(session);

        return group;
    }

    private EntityGroup loadMyEnterprise() {
        EntityGroupByNameLoader loader = new EntityGroupByNameLoader("My Enterprise");
        EntityGroup group = loader.load(session);

        return group;
    }

    private void saveGroup(EntityGroup group) {
        EntityGroupSlimSaver saver = new EntityGroupSlimSaver();
        saver.setSession(session);

        saver.save(group);
    }
}
