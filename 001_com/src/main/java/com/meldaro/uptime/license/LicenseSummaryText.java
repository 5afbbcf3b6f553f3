/*
 * Builds a sentence comparing used against allowed license counts per element type, such as "2 out
 * of 5 systems and 13 out of 10 nodes". Counts come from two LicenseCount sources or from allow
 * and use calls. A shared insertion-ordered set of type names fixes the phrase order before
 * NaturalLanguageListBuilder joins the phrases.
 */
package com.meldaro.uptime.license;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LicenseSummaryText {
    private Map<String, Integer> used = new HashMap<>();
    private Map<String, Integer> allowed = new HashMap<>();
    /**
     * LinkedHashSet keeps first-seen order and drops repeats, so a type present in both maps
     * appears once.
     */
    private Set<String> types = new LinkedHashSet<>();

    public LicenseSummaryText() {
    }

    /**
     * Filling used before allowed puts types found in the used counts first in the sentence.
     */
    public LicenseSummaryText(LicenseCount used, LicenseCount allowed) {
        fill(this.used, types, used);
        fill(this.allowed, types, allowed);
    }

    public void allow(int count, String type) {
        allowed.put(type, count);
        types.add(type);
    }

    public void use(int count, String type) {
        used.put(type, count);
        types.add(type);
    }

    public String text() {
        if (types.isEmpty()) return "0 systems";
        List<String> pieces = new ArrayList<>();
        for (String type : types) {
            // A type set on one side only counts as 0 on the other, e.g. allow(1, "system") alone
            // gives "0 out of 1 systems".
            int usedCount = used.containsKey(type) ? used.get(type) : 0;
            int allowedCount = allowed.containsKey(type) ? allowed.get(type) : 0;
            if (allowedCount == 0 && usedCount == 0)
                return "0 " + plural(type);
            else
                pieces.add(usedCount + " out of " + allowedCount + " " + plural(type));
        }
        return new NaturalLanguageListBuilder().buildList(pieces);
    }

    /**
     * Always appends "s", even for a count of one.
     */
    private String plural(String word) {
        return word + "s";
    }

    private static void fill(Map<String, Integer> map, Set<String> names, LicenseCount counts) {
        maybeAdd(map, names, counts.countSystems(), "system");
        maybeAdd(map, names, counts.countNodes(), "node");
        maybeAdd(map, names, counts.countVirtualNodes(), "virtual node");
        maybeAdd(map, names, counts.countDatacenters(), "datacenter");
    }

    /**
     * Counts of zero or less are skipped, so a type shows only when one side has a positive count.
     */
    private static void maybeAdd(Map<String, Integer> map, Set<String> names, int count, String name) {
        if (count > 0) {
            map.put(name, count);
            names.add(name);
        }
    }

}
