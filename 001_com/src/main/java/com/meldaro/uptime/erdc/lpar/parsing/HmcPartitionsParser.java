/*
 * Builds a SystemConfiguration from newline-separated "id,name" lines. Each line's raw id string
 * is looked up in the hostname map, and only instances that get a hostname are kept, in input
 * order.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HmcPartitionsParser {

    public SystemConfiguration parse(String lparOutput, Map<String, String> hostnameMap) {
        SystemConfiguration result = new SystemConfiguration();
        String[] lines = lparOutput.split("\n");
        List<LparInstance> lpars = new ArrayList<LparInstance>();
        for (String line : lines) {
            String[] pair = line.split(",");
            // A line with no comma, or with a comma inside the name, does not give exactly two
            // fields and is skipped.
            if (pair.length == 2) {
                LparInstance instance = new LparInstance();
                String lparIdString = pair[0];
                instance.setLparId(convertToLong(lparIdString));
                instance.setInstanceName(pair[1]);
                // The map is read only for two-field lines, so a null map is accepted when no line
                // has two fields.
                String hostname = hostnameMap.get(lparIdString);
                instance.setHostname(hostname);
                if (hostname != null) {
                    lpars.add(instance);
                }
            }
        }
        result.setLparInstances(lpars);
        return result;
    }

    /**
     * Returns null instead of throwing for a non-numeric id, so such an instance is still added if
     * its id string has a hostname.
     */
    private Long convertToLong(String lparIdString) {
        try {
            return new Long(lparIdString);
        } catch (NumberFormatException e) {
            return null;
        }

    }

}
