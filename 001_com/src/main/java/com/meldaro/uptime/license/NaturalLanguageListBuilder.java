/*
 * Joins phrases into an English list with commas and a final "and", and can build that list from
 * element counts, using singular or plural nouns.
 */
package com.meldaro.uptime.license;

import java.util.ArrayList;
import java.util.List;

public class NaturalLanguageListBuilder {
    private String emptyListOutput;

    public void setEmptyListOutput(String string) {
        this.emptyListOutput = string;
    }

    /**
     * Walks from the last item back, prepending each with the current linker: for a, b, c it
     * builds "c", then "b and c", then "a, b and c". An empty result returns emptyListOutput,
     * which is null unless it was set.
     */
    public String buildList(List<String> list) {
        int max = list.size() - 1;
        String output = "";
        String linker = "";

        for (int i = max; i >= 0; i--) {
            output = list.get(i) + linker + output;
            if (i == max) {
                linker = " and ";
            } else {
                linker = ", ";
            }
        }

        if (output.length() > 0) {
            return output;
        } else {
            return emptyListOutput;
        }
    }

    public String buildNaturalLanguageList(int systems, int nodes, int vnodes, int datacenters) {
        int totalSystems = systems;
        List<String> counts = new ArrayList<>();

        // Counts of zero or less are left out, so all-zero input gives emptyListOutput.
        if (totalSystems > 0) counts.add(plural(totalSystems, "system", "systems"));
        if (nodes > 0) counts.add(plural(nodes, "node", "nodes"));
        if (vnodes > 0) counts.add(plural(vnodes, "virtual node", "virtual nodes"));
        if (datacenters > 0) counts.add(plural(datacenters, "datacenter", "datacenters"));

        return buildList(counts);
    }

    private String plural(int count, String singular, String plural) {
        return count == 1 ? "1 " + singular : count + " " + plural;
    }
}
