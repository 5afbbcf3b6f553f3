package com.meldaro.uptime.base.display.chart;

import com.meldaro.setup.install.helper.StatusType;
import com.meldaro.setup.install.helper.StatusTypeOrderedListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract class that contains useful functions for displaying results from a service.
 */
public abstract class ChartServiceAbstract extends ChartGenerator {
    /**
     * These are the base colours used for each status type
     */
    protected static final int okColour = 0x66B009;
    /**
     * Colours are packed 0xRRGGBB integers.
     */
    protected static final int warnColour = 0xD9D608;
    protected static final int critColour = 0xB30E0E;
    protected static final int maintColour = 0x2F3981;
    protected static final int unknownColour = 0xaaaaaa;

    /**
     * The list of status types. We only want to fetch this once.
     */
    private List<StatusType> orderedStatusTypes;

    /**
     * Returns an array of all valid ChartDirector state labels (i.e. "OK", "Warn", "Crit"...)
     */
    public String[] getChartStateLabels() {
        // The array keeps the same order as the loader's status type list.
        List<String> sortedStateLabels = getSortedLabelDescriptions();
        int numberOfLabels = sortedStateLabels.size();
        String[] stateLabels = new String[numberOfLabels];

        for (int i = 0; i < numberOfLabels; i++) {
            stateLabels[i] = sortedStateLabels.get(i);
        }

        return stateLabels;
    }

    /**
     * Returns an List of state labels (OK, Warn, Crit) in Sort Order. These are used as the ChartDirector legend labels
     */
    public List<String> getSortedLabelDescriptions() {
        List<String> sortedLabels = new ArrayList<String>();

        // This adds mnemonics, not descriptions, so it returns the same list as
        // getSortedLabelMnemonics.
        for (StatusType type : getOrderedStatusTypes()) {
            sortedLabels.add(type.getMnemonic());
        }

        return sortedLabels;
    }
    
    /**
     * Returns an List of state mnemonics in Sort Order.
     */
    public List<String> getSortedLabelMnemonics() {
        List<String> sortedLabels = new ArrayList<String>();

        for (StatusType type : getOrderedStatusTypes()) {
            sortedLabels.add(type.getMnemonic());
        }

        return sortedLabels;
    }

    /**
     * Returns the map used for sorting status types
     * @return A Map where <mnemonic> -> <sort order>
     */
    public Map<String, Integer> getStatusSortOrderMap() {
        HashMap<String, Integer> statusMap = new HashMap<String, Integer>();

        for (StatusType type : getOrderedStatusTypes()) {
            // If two status types share a mnemonic, the later one's sort order replaces the
            // earlier one.
            statusMap.put(type.getMnemonic(), type.getSortOrder());
        }

        return statusMap;
    }

    /**
     * Returns the map used to ge the colour for a status type.
     */
    public Map<String, Integer> getColourMapByName() {
        HashMap<String, Integer> colourMap = new HashMap<String, Integer>();

        for (StatusType type : getOrderedStatusTypes()) {
            String mnemonic = type.getMnemonic();
            // Matching is exact and case-sensitive. A mnemonic outside these five gets no entry,
            // so a lookup for it returns null.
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

    /**
     * Loads the list once per instance and caches it. The cache is not synchronized, so concurrent
     * first calls may each load it.
     */
    protected List<StatusType> getOrderedStatusTypes() {
        if (orderedStatusTypes == null) {
            StatusTypeOrderedListLoader loader = new StatusTypeOrderedListLoader();
            orderedStatusTypes = (List) loader.execute();
        }

        return orderedStatusTypes;
    }

    protected Long getInstanceId() {
        // Throws NumberFormatException if "instanceId" is missing or is not a number.
        return new Long(getParameters().getMiscellaneous().get("instanceId"));
    }
}
