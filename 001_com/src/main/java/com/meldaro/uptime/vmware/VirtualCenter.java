/*
 * Represents a virtual center host and owns its inventory, its map of child objects and the
 * listener that keeps the inventory in step with the server. Settings must be set first, since the
 * uuid, the communicators and every listener decision read them. There are two ways to start
 * listening. rescanInventory reloads the inventory from the database and starts a fresh listener.
 * retrieveInventory applies one update on the caller's thread, and
 * continueListeningForInventoryChanges then starts that same listener's loop.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class VirtualCenter extends UptimeHost {

    private VirtualCenterSettings settings;
    private VirtualCenterInventory inventory;
    private InventoryUpdateListener listener;
    /**
     * Keyed by managed object reference; adding a child whose reference is already present
     * replaces the earlier child.
     */
    private Map<ManagedObjectReference, VmwareObject> children;

    public VirtualCenter() {
        this.children = new HashMap<ManagedObjectReference, VmwareObject>();
        setSystemType(EntityTypes.SystemType.VmwareObject);
        setHostSubtypeId(13);
        this.inventory = new VirtualCenterInventory();
    }

    public void setSettings(VirtualCenterSettings settings) {
        this.settings = settings;
    }
    public VirtualCenterSettings getSettings() {
        return this.settings;
    }

    public VirtualCenterInventory getInventory() {
        return this.inventory;
    }

    public String getUuid() {
        return this.settings.getUuid();
    }

    public Esx3Communicator getNewCommunicator() {
        return settings.getCommunicator();
    }

    public Esx3Communicator getNewConnectedCommunicator() {
        return settings.getConnectedCommunicator();
    }

    public void addChild(VmwareObject child) {
        ManagedObjectReference childMor = child.getMOR();
        this.children.put(childMor, child);
    }

    /**
     * True only when a child with that reference was present.
     */
    public boolean removeChild(VmwareObject child) {
        VmwareObject removed = children.remove(child.getMOR());
        return removed != null;
    }

    public Collection<VmwareObject> getChildren() {
        return this.children.values();
    }

    /**
     * A synchronized center gets a full rescan, which also restarts its listener; otherwise any
     * listener is stopped.
     */
    public void updateListener() {
        if (settings.isSyncronized()) {
            rescanInventory();
        } else {
            stopListener();
        }
    }

    public boolean isListenerRunning() {
        return listener != null && listener.isRunning();
    }

    /**
     * The reload runs even when not synchronized. Any running listener is stopped before a new one
     * starts. The reload comes first because a retriever keeps the inventory it was given at
     * construction, so the new listener works on the reloaded one.
     */
    public void rescanInventory() {
        reloadInventoryFromDB();
        if (settings.isSyncronized()) {
            if(this.isListenerRunning()) {
                this.stopListener();
            }
            this.restartListener();
        }
    }

    private void reloadInventoryFromDB() {
        this.inventory = new VirtualCenterInventory();
        VirtualCenterInventoryPopulator populator = new VirtualCenterInventoryPopulator();
        populator.populateInventoryFromDB(this);
    }

    private void restartListener() {
        // Resetting the version makes the new retriever's first wait send no version rather than
        // one left from the database load.
        inventory.setVersion(VirtualCenterInventory.Unpopulated_Version);
        listener = new InventoryUpdateListener(this);
        listener.start();
    }

    public boolean isInventoryFirstVersion() {
        return this.inventory.isFirstVersion();
    }

    /**
     * Builds a new listener and applies one update set on the calling thread without starting its
     * loop. It must run before continueListeningForInventoryChanges, which otherwise finds no
     * listener.
     */
    public void retrieveInventory(Session session) throws Exception {
        listener = new InventoryUpdateListener(this);
        listener.processNextInventoryUpdate(session);
    }

    public void continueListeningForInventoryChanges() {
        if (settings.isSyncronized()) {
            listener.start();
        }
    }

    public void stopListener() {
        if (listener != null) {
            listener.stop();
        }
    }

    /**
     * Uses an unconnected communicator, so any failure to open a session gives false; the finally
     * block closes the session whether or not it opened.
     */
    public boolean canConnect() {
    	Esx3Communicator communicator = settings.getCommunicator();
	    try {
			communicator.openSession();
		} catch (Exception e) {
			return false;
		}  finally{
			communicator.closeSession();
		}
		return true;
    }

}
