/*
 * Removes the esx3_instance_last_seen table by passing its name to TableDropper and running it in
 * the given session.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.TableDropper;
import com.meldaro.uptime.database.Session;

public class Esx3InstanceLastSeenTableDropper extends Installer {
    @Override
    public void install(Session session) throws Exception {
        TableDropper dropper = new TableDropper();
        dropper.setTableName("esx3_instance_last_seen");
        dropper.execute(session);
    }

}
