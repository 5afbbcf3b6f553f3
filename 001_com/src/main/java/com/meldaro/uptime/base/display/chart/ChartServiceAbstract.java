/*
 * Gives service charts their status vocabulary. The list of status types is loaded once per object
 * and cached. Each public method walks that list in the loader's order to build label lists, a
 * mnemonic-to-sort-order map or a mnemonic-to-colour map. getInstanceId reads the instance id from
 * the miscellaneous parameters.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.setup.install.helper.StatusTypeOrderedListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ChartServiceAbstract extends ChartGenerator {
    /**
     * Colours as 0xRRGGBB ints, handed out by mnemonic through getColourMapByName.
     */
    protected static final int okColour = 0x66B009;
    protected static final int warnColour = 0xd9d608;
    protected static final int critColour = 0xB30E0E;
    protected static final int maintColour = 0x2F3981;
    protected static final int unknownColour = 0xaaaaaa;
    private List<StatusType> orderedStatusTypes;

    /**
     * Copies the label list into an array in the same order; with no status types the array is
     * empty.
     */
    public String[] getChartStateLabels() {
        List<String> sortedStateLabels = getSortedLabelDescriptions();
        int numberOfLabels = sortedStateLabels.size();
        String[] stateLabels = new String[numberOfLabels];
        for (int i = 0; i < numberOfLabels; i++) {
            stateLabels[i] = sortedStateLabels.get(i);
        }
        return stateLabels;
    }

    /**
     * Collects each status type's mnemonic, in loader order.
     */
    public List<String> getSortedLabelDescriptions() {
        List<String> sortedLabels = new ArrayList<String>();
        for (StatusType type : getOrderedStatusTypes()) {
            sortedLabels.add(type.getMnemonic());
        }
        return sortedLabels;
    }

    public List<String> getSortedLabelMnemonics() {
        List<String> sortedLabels = new ArrayList<String>();
        for (StatusType type : getOrderedStatusTypes()) {
            sortedLabels.add(type.getMnemonic());
        }
        return sortedLabels;
    }

    /**
     * If two status types share a mnemonic, the later one's sort order replaces the earlier one.
     */
    public HashMap<String, Integer> getStatusSortOrderMap() {
        HashMap<String, Integer> statusMap = new HashMap<String, Integer>();
        for (StatusType type : getOrderedStatusTypes()) {
            statusMap.put(type.getMnemonic(), type.getSortOrder());
        }
        return statusMap;
    }

    /**
     * Only the five mnemonics below get an entry; any other status type is left out, so looking it
     * up returns null.
     */
    public HashMap<String, Integer> getColourMapByName() {
        HashMap<String, Integer> colourMap = new HashMap<String, Integer>();
        for (StatusType type : getOrderedStatusTypes()) {
            String mnemonic = type.getMnemonic();
            if ("OK".equals(mnemonic)) {
                colourMap.put(mnemonic, okColour);
            } else if ("WARN".equals(mnemonic)) {
                colourMap.put(mnemonic, warnColour);
            } else if ("CRIT".equals(mnemonic)) {
                colourMap.put(mnemonic, critColour);
            } else if ("MAINT".equals(mnemonic)) {
                colourMap.put(mnemonic, maintColour);
            } else if ("UNKNOWN".equals(mnemonic)) {
                colourMap.put(mnemonic, unknownColour);
            }
        }
        return colourMap;
    }

    protected List<StatusType> getOrderedStatusTypes() {
        // The first call runs the loader and casts its result to a list; later calls return that
        // same list.
        if (orderedStatusTypes == null) {
            StatusTypeOrderedListLoader loader = new StatusTypeOrderedListLoader();
            orderedStatusTypes = (List<StatusType>) loader.execute();
        }
        return orderedStatusTypes;
    }

    protected Long getInstanceId() {
        // The "instanceId" entry must be a String holding a whole number; a missing or non-numeric
        // entry makes the Long constructor throw NumberFormatException.
        return new Long((String) getParameters().getMiscellaneous().get("instanceId"));
    }
}
