/*
 * Saves a vSphere object row through the generic instance saver. It then registers a session
 * listener, so that once the session commits, a RefreshVmwareObject command carrying the object's
 * id is sent through the vSphere command client.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionAdapter;
import com.meldaro.uptime.vmware.messages.VsphereCommandType;
import com.meldaro.uptime.vmware.messages.client.VsphereCommandClient;
import com.meldaro.uptime.vmware.messages.client.VsphereCommandMessage;

public class VmwareObjectSaver extends InstanceSaver<VmwareObject> {
    public VmwareObjectSaver() {
        super(new VmwareObjectTable());
    }

    @Override
    public void save(final VmwareObject vmwareObject, Session session) {
        super.save(vmwareObject, session);

        // The id is read after super.save and held in a final local so that the anonymous listener
        // can use it. The command is sent only from afterCommit.
        final Long id = vmwareObject.getVmwareObjectId();
        session.addSessionListener(new SessionAdapter() {
            @Override
            public void afterCommit() {
                VsphereCommandClient client = new VsphereCommandClient();
                client.sendVsphereCommand(new VsphereCommandMessage(VsphereCommandType.RefreshVmwareObject, id));
            }
        });
    }
}
