/*
 * Groups update log entries by VMware object ID into per-object sets ordered by entry ID, then
 * answers queries over them: whether an operation occurs, its first or last occurrence, the
 * matching entries in a time window, and power-state statistics. Every query looks up the object's
 * set and walks it in ID order, or in reverse ID order through a descending view, so first and
 * last mean lowest and highest ID rather than earliest timestamp. Time windows are open at the
 * start and closed at the end, so an entry exactly at the start is excluded and one exactly at the
 * end is included. Power-state methods combine the last state at or before the window start with
 * the state changes inside the window.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.vmware.UpdateLogEntry;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class analyses the update logs and provides some useful statistics.
 */


public class VsyncUpdateLogAnalyzer {
    /**
     * Orders each object's entries by ID only; two entries with equal IDs compare as equal, so the
     * TreeSet keeps the first one added and ignores the later one.
     */
    private static final UpdateLogEntryIdComparator LOG_COMPARATOR = new UpdateLogEntryIdComparator();
    /**
     * Shared stateless strategies that let the edge-operation lookups walk a set forwards, giving
     * the lowest-ID match, or through its descending view, giving the highest-ID match.
     */
    private static final EntryOrderer NATURAL_ORDERER = new NaturalEntryOrderer();
    private static final EntryOrderer REVERSE_ORDERER = new ReverseEntryOrderer();
    private static final String POWER_STATE_ON = "On";
    private static final String POWER_STATE_OFF = "Off";
    private static final String POWER_STATE_SUSPENDED = "Suspended";
    /**
     * Maps a VMware object ID to its entries sorted by entry ID; a key exists only once at least
     * one entry for that object has been added.
     */
    private final Map<Long, TreeSet<UpdateLogEntry>> logEntries = new HashMap<Long, TreeSet<UpdateLogEntry>>();

    public VsyncUpdateLogAnalyzer() {
        // empty
    }

    /**
     * Loads every entry through add, so the same ordering and duplicate-ID rules apply as for
     * single adds.
     */
    public VsyncUpdateLogAnalyzer(List<UpdateLogEntry> logEntries) {
        addAll(logEntries);
    }

    /**
     * Adds a log entry to the map by VMware object ID.  The log entries are sorted by ID in ascending order.
     *
     * @param updateLogEntry - the log entry to add to the internal map.
     */
    public void add(UpdateLogEntry updateLogEntry) {
        // Creates the object's set lazily on its first entry, so the get below never returns null.
        if (!logEntries.containsKey(updateLogEntry.getVmwareObjectId())) {
            logEntries.put(updateLogEntry.getVmwareObjectId(), new TreeSet<UpdateLogEntry>(LOG_COMPARATOR));
        }
        logEntries.get(updateLogEntry.getVmwareObjectId()).add(updateLogEntry);
    }

    public void addAll(List<UpdateLogEntry> logEntries) {
        for (UpdateLogEntry updateLogEntry : logEntries) {
            add(updateLogEntry);
        }
    }

    /**
     * Returns the map's live key view, not a copy; removing an ID through it removes that object's
     * entries.
     */
    public Set<Long> getAllVmwareObjectIds() {
        return logEntries.keySet();
    }

    /**
     * Scans the object's entries in ID order and stops at the first whose operation equals the
     * given one; a null operation or an unknown object gives false.
     */
    public boolean containsOperation(Long vmwareObjectId, String operation) {
        if (operation != null && logEntries.containsKey(vmwareObjectId)) {
            TreeSet<UpdateLogEntry> entries = logEntries.get(vmwareObjectId);
            for (UpdateLogEntry entry : entries) {
                if (operation.equals(entry.getOperation())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same scan as above, but a matching entry must also fall in the window (start, end].
     */
    public boolean containsOperation(Long vmwareObjectId, String operation, Date start, Date end) {
        if (operation != null && logEntries.containsKey(vmwareObjectId)) {
            TreeSet<UpdateLogEntry> entries = logEntries.get(vmwareObjectId);
            for (UpdateLogEntry entry : entries) {
                if (entryInRange(entry, start, end) && operation.equals(entry.getOperation())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True when start < timestamp <= end; with start 10:00 and end 10:05, an entry at 10:00 is out
     * and one at 10:05 is in.
     */
    private boolean entryInRange(UpdateLogEntry entry, Date start, Date end) {
        return entry.getTimestamp().after(start) && (entry.getTimestamp().before(end) || entry.getTimestamp().equals(end));
    }

    public UpdateLogEntry getFirstOperation(Long vmwareObjectId, String operation) {
        return getEdgeOperation(vmwareObjectId, operation, NATURAL_ORDERER);
    }

    public UpdateLogEntry getLastOperation(Long vmwareObjectId, String operation) {
        return getEdgeOperation(vmwareObjectId, operation, REVERSE_ORDERER);
    }

    public UpdateLogEntry getFirstOperation(Long vmwareObjectId, String operation, Date start, Date end) {
        return getEdgeOperation(vmwareObjectId, operation, start, end, NATURAL_ORDERER);
    }

    public UpdateLogEntry getLastOperation(Long vmwareObjectId, String operation, Date start, Date end) {
        return getEdgeOperation(vmwareObjectId, operation, start, end, REVERSE_ORDERER);
    }

    /**
     * Iterates the view the orderer returns and hands back the first entry with a matching
     * operation; null when there is none, the operation is null or the object is unknown.
     */
    public UpdateLogEntry getEdgeOperation(Long vmwareObjectId, String operation, EntryOrderer orderer) {
        if (operation != null && logEntries.containsKey(vmwareObjectId)) {
            TreeSet<UpdateLogEntry> entries = logEntries.get(vmwareObjectId);
            for (UpdateLogEntry entry : orderer.getView(entries)) {
                if (operation.equals(entry.getOperation())) {
                    return entry;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Windowed variant: skips entries outside (start, end] before comparing the operation, so the
     * result is the lowest- or highest-ID match inside the window.
     */
    public UpdateLogEntry getEdgeOperation(Long vmwareObjectId, String operation, Date start, Date end, EntryOrderer orderer) {
        if (operation != null && logEntries.containsKey(vmwareObjectId)) {
            TreeSet<UpdateLogEntry> entries = logEntries.get(vmwareObjectId);
            for (UpdateLogEntry entry : orderer.getView(entries)) {
                if (entryInRange(entry, start, end) && operation.equals(entry.getOperation())) {
                    return entry;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Strategy for the traversal direction over an object's entry set; the lookups here iterate
     * the set returned by getView.
     */
    private interface EntryOrderer {
        NavigableSet<UpdateLogEntry> getView(NavigableSet<UpdateLogEntry> entries);

        Iterator<UpdateLogEntry> getIterator(NavigableSet<UpdateLogEntry> entries);
    }

    private static class NaturalEntryOrderer implements EntryOrderer {
        @Override
        public NavigableSet<UpdateLogEntry> getView(NavigableSet<UpdateLogEntry> entries) {
            return entries;
        }

        @Override
        public Iterator<UpdateLogEntry> getIterator(NavigableSet<UpdateLogEntry> entries) {
            return entries.iterator();
        }
    }

    private static class ReverseEntryOrderer implements EntryOrderer {
        @Override
        public NavigableSet<UpdateLogEntry> getView(NavigableSet<UpdateLogEntry> entries) {
            return entries.descendingSet();
        }

        @Override
        public Iterator<UpdateLogEntry> getIterator(NavigableSet<UpdateLogEntry> entries) {
            return entries.descendingIterator();
        }
    }

    /**
     * Compares by entry ID and ignores the timestamp, which is why first and last follow ID order.
     */
    private static class UpdateLogEntryIdComparator implements Comparator<UpdateLogEntry> {
        @Override
        public int compare(UpdateLogEntry o1, UpdateLogEntry o2) {
            return o1.getId().compareTo(o2.getId());
        }
    }

    /**
     * Collects matches into a fresh ID-ordered set, so the caller can add to or remove from the
     * result without changing the stored sets; returns an empty set rather than null when nothing
     * matches.
     */
    public NavigableSet<UpdateLogEntry> getOperationsInRange(Long vmwareObjectId, String operation, Date start, Date end) {
        TreeSet<UpdateLogEntry> entries = new TreeSet<UpdateLogEntry>(LOG_COMPARATOR);
        if (operation != null && logEntries.containsKey(vmwareObjectId)) {
            TreeSet<UpdateLogEntry> allEntries = logEntries.get(vmwareObjectId);
            for (UpdateLogEntry entry : allEntries) {
                if (entryInRange(entry, start, end) && operation.equals(entry.getOperation())) {
                    entries.add(entry);
                }
            }
            return entries;
        } else {
            return entries;
        }
    }

    /**
     * Like the single-operation variant, but accepts any operation in the given set; a null or
     * empty set yields an empty result.
     */
    public NavigableSet<UpdateLogEntry> getOperationsInRange(Long vmwareObjectId, Set<String> operations, Date start, Date end) {
        TreeSet<UpdateLogEntry> entries = new TreeSet<UpdateLogEntry>(LOG_COMPARATOR);
        if (operations != null && !operations.isEmpty() && logEntries.containsKey(vmwareObjectId)) {
            TreeSet<UpdateLogEntry> allEntries = logEntries.get(vmwareObjectId);
            for (UpdateLogEntry entry : allEntries) {
                if (entryInRange(entry, start, end) && operations.contains(entry.getOperation())) {
                    entries.add(entry);
                }
            }
            return entries;
        } else {
            return entries;
        }
    }

    /**
     * Percentage of (start, end] during which the object was On, walking state changes in ID order
     * from the last powerState at or before start, or Off if there is none. For start 19 and end
     * 23 minutes, with On at 20 and Off at 22, 2 of 4 minutes are on, giving 50.0.
     */
    public double getPowerStateOnPercentage(Long vmwareObjectId, Date start, Date end) {
        // When end equals start the total is zero, and double division by zero does not throw.
        long totalMillis = end.getTime() - start.getTime();

        // The lower bound is the epoch, and since the window excludes its start, an entry stamped
        // exactly at the epoch is never found.
        UpdateLogEntry entry = getLastOperation(vmwareObjectId, "powerState", new Date(0), start);
        boolean powerStateOn = entry == null ? false : isPowerState(POWER_STATE_ON, entry.getValue());

        Set<String> operations = new HashSet<String>();
        operations.add("powerState");
        operations.add("Deleted Object");
        // Both operations are fetched together so a deletion is met in ID order among the state
        // changes.
        Set<UpdateLogEntry> powerStateEntries = getOperationsInRange(vmwareObjectId, operations, start, end);

        Date currentStart = start;
        long powerStateOnMillis = 0;
        for (UpdateLogEntry powerStateEntry : powerStateEntries) {
            if (powerStateOn) {
                // Credits the span from the previous change, or from start, up to this entry when
                // the object was on.
                powerStateOnMillis += powerStateEntry.getTimestamp().getTime() - currentStart.getTime();
            }
            if ("Deleted Object".equals(powerStateEntry.getOperation())) {
                powerStateOn = false;
                // Time after the deletion leaves the denominator; for start 28, end 40 and a
                // deletion at 30, the total falls from 12 to 2 minutes.
                totalMillis -= end.getTime() - powerStateEntry.getTimestamp().getTime();
                break;
            } else {
                currentStart = powerStateEntry.getTimestamp();
                powerStateOn = isPowerStateOn(powerStateEntry.getValue());
            }
        }
        if (powerStateOn) {
            // Credits the tail from the last change up to end, which also covers an On state that
            // never changed inside the window.
            powerStateOnMillis += end.getTime() - currentStart.getTime();
        }

        return (double) powerStateOnMillis / totalMillis * 100.0;
    }

    private boolean isPowerStateOn(String value) {
        return POWER_STATE_ON.equals(value);
    }

    private boolean isPowerState(String powerState, String value) {
        return powerState.equals(value);
    }

    /**
     * Walks powerState entries in (epoch, end] from the highest ID down and returns the first
     * whose value is On, passing over later Off or Suspended entries; null if there is none.
     */
    public UpdateLogEntry getLastPowerStateOnBefore(long vmwareObjectId, Date end) {
        NavigableSet<UpdateLogEntry> operationsInRange = getOperationsInRange(vmwareObjectId, "powerState", new Date(0), end);
        Iterator<UpdateLogEntry> iter = operationsInRange.descendingIterator();
        while (iter.hasNext()) {
            UpdateLogEntry entry = iter.next();
            if (POWER_STATE_ON.equals(entry.getValue())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Value of the last powerState entry at or before end, defaulting to Off when the object has
     * none.
     */
    private String getLastPowerStateValueBefore(long vmwareObjectId, Date end) {
        final UpdateLogEntry entry = getLastOperation(vmwareObjectId, "powerState", new Date(0), end);
        return entry == null ? POWER_STATE_OFF : entry.getValue();
    }

    public boolean isPoweredOffForRange(Long vmwareObjectId, Date start, Date end) {
    return isPowerStateForRange(vmwareObjectId, start, end, POWER_STATE_OFF);
}

    public boolean isSuspendedForRange(Long vmwareObjectId, Date start, Date end) {
        return isPowerStateForRange(vmwareObjectId, start, end, POWER_STATE_SUSPENDED);
    }

    /**
     * True when the state at or before start matches (when that check applies) and every
     * powerState entry in (start, end] has the same value; with Suspended at 26 and On at 28, the
     * range 26 to 27 passes but 26 to 28 fails on the On entry.
     */
    private boolean isPowerStateForRange(Long vmwareObjectId, Date start, Date end, String powerState) {
        boolean needToCheckPowerStateOnOrBeforeStart = needToCheckPowerStateOnOrBefore(vmwareObjectId, start);
        if (needToCheckPowerStateOnOrBeforeStart) {
            String powerStateOnOrBeforeStart = getLastPowerStateValueBefore(vmwareObjectId, start);
            if (!powerState.equals(powerStateOnOrBeforeStart)) {
                return false;
            }
        }
        for (UpdateLogEntry entry : getOperationsInRange(vmwareObjectId, "powerState", start, end)) {
            if (!powerState.equals(entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the last powerState entry at or before the given time and answers false only when that
     * entry's timestamp is one millisecond after that time; otherwise the caller compares the
     * prior state.
     */
    private boolean needToCheckPowerStateOnOrBefore(Long vmwareObjectId, Date end) {
        boolean needToCheckPowerStateOnOrBeforeStart = true;
        final UpdateLogEntry lastPowerStateEntryOnOrBeforeStart = getLastOperation(vmwareObjectId, "powerState", new Date(0), end);
        final Date oneMillisecondAfterStart = new Date(end.getTime() + 1);
        if (lastPowerStateEntryOnOrBeforeStart != null && oneMillisecondAfterStart.equals(lastPowerStateEntryOnOrBeforeStart.getTimestamp())) {
            needToCheckPowerStateOnOrBeforeStart = false;
        }
        return needToCheckPowerStateOnOrBeforeStart;
    }
}
