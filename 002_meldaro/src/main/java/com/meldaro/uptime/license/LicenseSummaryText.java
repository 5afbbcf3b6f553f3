/*
 * Builds a "used out of allowed" sentence per license type, such as "5 out of 10 elements", from
 * two count maps. Types keep insertion order, and the LicenseCount constructor records only
 * positive element counts.
 */
package com.meldaro.uptime.license;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LicenseSummaryText {

    private final Map<String, Integer> used = new HashMap<String, Integer>();
    private final Map<String, Integer> allowed = new HashMap<String, Integer>();
    private final Set<String> types = new LinkedHashSet<String>();

    public LicenseSummaryText() {

    }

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
        if (types.isEmpty()) {
            return "0 elements";
        }
        List<String> pieces = new ArrayList<String>();
        for (String type : types) {
            // A type known to only one map defaults to zero in the other, so allow(1) alone yields
            // "0 out of 1 elements".
            int usedCount = used.containsKey(type) ? used.get(type) : 0;
            int allowedCount = allowed.containsKey(type) ? allowed.get(type) : 0;
            // Returns at once, dropping any pieces already built, when a type has neither a used
            // nor an allowed entry above zero.
            if (allowedCount == 0 && usedCount == 0) {
                return "0 " + plural(type);
            }
            pieces.add(usedCount + " out of " + allowedCount + " " + plural(type));
        }
        return new NaturalLanguageListBuilder().buildList(pieces);
    }

    private String plural(String s) {
        return s + "s";
    }

    private static void fill(Map<String, Integer> map, Set<String> names, LicenseCount counts) {
        maybeAdd(map, names, counts.countElements(), "element");
    }

    private static void maybeAdd(Map<String, Integer> map, Set<String> names, int count, String name) {
        // Zero or negative counts leave the type unregistered, so two zero counts produce the "0
        // elements" text.
        if (count > 0) {
            map.put(name, count);
            names.add(name);
        }
    }
}
