/*
 * Collects update log entries for one object and writes them when executed, stamping each with the
 * object's host id and one shared timestamp.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class InventoryLogUpdateCommand implements UpdateCommand {

    private Collection<UpdateLogEntry> updateEntries;
    protected final VmwareObject vmwareObject;

    public InventoryLogUpdateCommand(VmwareObject vmwareObject) {
        this.vmwareObject = vmwareObject;
        this.updateEntries = new ArrayList<UpdateLogEntry>();
    }

	@Override
	public void execute(Session session) {
		Long entityId = vmwareObject.getHostId();
		// With a null host id nothing is saved, and the collected entries are left unchanged.
		if(entityId != null) {
			saveLogEntries(session);
		}
	}

	private void saveLogEntries(Session session) {
		// One Date is taken before the loop, so every entry in a run carries the identical time.
		Date timestamp = new Date();
		for(UpdateLogEntry entry : updateEntries) {
			entry.setEntityId(vmwareObject.getHostId());
			entry.setTimestamp(timestamp);
			InstanceSaverCollection.save(entry, session);
		}
	}

	/**
	 * Entries can be added any time before execute; duplicates are kept in the list.
	 */
	public void add(UpdateLogEntry updateEntry) {
		this.updateEntries.add(updateEntry);
	}
	
	public void addAll(Collection<UpdateLogEntry> updates) {
		this.updateEntries.addAll(updates);
	}

}
