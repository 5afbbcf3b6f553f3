/*
 * Runs an AllRecordsDeleter built on the virtual disk configuration table definition in the given
 * session. Only the rows are removed; the table itself remains.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.virtualmachine.VmwareConfigurationVirtualDiskTable;

public class VirtualMachineVirtualDiskRowsDeleter extends Installer {

    @Override
    public void install(Session session) throws Exception {
        // delete all the records from the virtual disk configuration table
        AllRecordsDeleter deleter = new AllRecordsDeleter(new VmwareConfigurationVirtualDiskTable());
        deleter.execute(session);
    }

}
