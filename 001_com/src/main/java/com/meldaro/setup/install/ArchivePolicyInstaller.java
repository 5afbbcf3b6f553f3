/*
 * Writes nine archive policies, one per listed policy type, each with a retention in months and no
 * last run recorded. One InstanceSaver built from the session is reused for every policy, and the
 * session field is cleared once install finishes.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyMetaData;
import com.meldaro.uptime.archiving.PolicyType;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ArchivePolicyInstaller extends Installer {

    private Session session;
    private InstanceSaver<ArchivePolicy> saver;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // getSaver reads the session field, so this call must follow the assignment above.
        saver = getSaver();
        // cpustats keeps six months; every other listed type keeps three.
        policy(PolicyType.cpustats, 6);
        policy(PolicyType.cpus, 3);
        policy(PolicyType.processes, 3);
        policy(PolicyType.disks, 3);
        policy(PolicyType.filesystems, 3);
        policy(PolicyType.networks, 3);
        policy(PolicyType.who, 3);
        policy(PolicyType.vxvols, 3);
        policy(PolicyType.retained, 3);
        // If any policy write throws, this line is skipped and the field keeps the session.
        this.session = null;
    }

    private void policy(PolicyType type, int months) {
        ArchivePolicy policy = new ArchivePolicy();
        policy.setType(type);
        policy.setMonths(months);
        policy.setLastRun(null);
        saver.setObjectToSave(policy);
        saver.execute();
    }

    private InstanceSaver<ArchivePolicy> getSaver() {
        InstanceSaver<ArchivePolicy> saver = new InstanceSaver<ArchivePolicy>(new ArchivePolicyMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

}
