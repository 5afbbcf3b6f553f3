/*
 * Keeps one connected session to a virtual center and turns the server's property updates into
 * inventory changes. The constructor connects and registers a property filter. Each
 * processNextInventoryUpdate call then blocks until the server reports changes newer than the
 * inventory's stored version. It records the new version and hands the update set to a parser and
 * processor inside the caller's session. closeSession and cancelWaitForUpdates let the owning
 * listener end a pending wait and release the connection.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.vmware.update.InventoryUpdateException;
import com.meldaro.uptime.vmware.update.InventoryUpdateParser;
import com.meldaro.uptime.vmware.update.InventoryUpdateProcessor;
import com.meldaro.uptime.vmware.update.UpdateCommandQueue;
import com.vmware.vim25.UpdateSet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class InventoryRetriever {
    private Logger logger = LogManager.getLogger(InventoryRetriever.class);
    private Esx3Communicator communicator;
    private final VirtualCenter virtualCenter;
    private final VirtualCenterInventory  inventory;
    /**
     * Checked by the wait loop between calls; the loop also ends as soon as a call returns an
     * update set.
     */
    private volatile boolean stop = false;

    public InventoryRetriever(VirtualCenter vc) {
        this.virtualCenter = vc;
        this.inventory = vc.getInventory();
        // The communicator must be connected here because createUpdateFilter uses it immediately;
        // if the filter cannot be created the constructor throws.
        this.communicator = vc.getNewConnectedCommunicator();
        createUpdateFilter();
    }

    /**
     * Blocks in waitForUpdates until the server has changes, then applies them in the given
     * session; the caller owns the transaction around this call.
     */
    public void processNextInventoryUpdate(Session session) throws Exception {
        UpdateSet updateSet = waitForUpdates();
        processUpdate(updateSet, session);
    }

    private void processUpdate(UpdateSet updateSet, Session session) throws InventoryUpdateException {
        // A new parser and processor are built for each update set: the parser turns the changes
        // into a command queue and the processor runs those commands against the session.
        InventoryUpdateParser parser = new InventoryUpdateParser(virtualCenter);
        UpdateCommandQueue commands = parser.parse(updateSet, session);
        InventoryUpdateProcessor commandProcessor = new InventoryUpdateProcessor(commands);
        commandProcessor.process(session);
    }


    /**
     * Repeats the wait while it returns null, each time passing the inventory's current version so
     * the server reports only later changes. The new version is stored before the set is
     * processed.
     */
    private UpdateSet waitForUpdates() throws Exception {
        UpdateSet latest = null;
        while (latest == null && !stop) {
            latest = communicator.waitForUpdates(getVersion());
        }
        if (latest != null) {
            updateVersion(latest);
        }
        return latest;
    }

    /**
     * An unpopulated inventory sends an empty version instead of a number; any other version is
     * sent as its decimal text, for example 42 becomes "42".
     */
    private String getVersion() {
        Long version = inventory.getVersion();
        if (version == VirtualCenterInventory.Unpopulated_Version) {
            return "";
        } else {
            return version.toString();
        }
    }

    private void updateVersion(UpdateSet updateSet) {
        // The server's version string must parse as a long; anything else throws
        // NumberFormatException out of processNextInventoryUpdate before the update is processed.
        long version = Long.parseLong(updateSet.getVersion());
        inventory.setVersion(version);
        logger.debug("Received Inventory version #" + version);
    }


    /**
     * A failure here closes the session and is thrown, so the retriever is not built.
     */
    private void createUpdateFilter() {
        try {
            communicator.createFilter(communicator.getInventoryConfigPropertyFilterSpec());
        } catch (Exception e) {
            logger.error("Failed to create propertyUpdateFilter for " + virtualCenter.getDisplayName(), e);
            communicator.closeSession();
            throw new IllegalStateException("Failed to create propertyUpdateFilter for "
                    + virtualCenter.getDisplayName(), e);
        }
    }

    public void closeSession() {
        communicator.closeSession();
    }

    /**
     * Ends a wait blocked in waitForUpdates; the listener's stop calls this, and the listener
     * treats RequestCanceled as a normal stop.
     */
    public void cancelWaitForUpdates() throws Exception {
        communicator.cancelWaitForUpdates();
    }
}
