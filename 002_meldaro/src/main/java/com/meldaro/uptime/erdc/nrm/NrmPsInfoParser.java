/*
 * Extracts process names and CPU percentages from an HTML table by putting each row on its own
 * line and then splitting each row on table and link tags.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.performance.PsData;

import java.util.ArrayList;
import java.util.List;

public class NrmPsInfoParser {

    public List<PsData> parse(String psinfoResponse) {
        List<PsData> result = new ArrayList<PsData>();

        if (psinfoResponse == null) {
            return new ArrayList<PsData>();
        }

        // Puts each row on its own line so the split below sees one row per line, even when the
        // page has no line breaks.
        psinfoResponse = psinfoResponse.replaceAll("<TR bgcolor=", "\n<TR bgcolor=");
        psinfoResponse = psinfoResponse.replaceAll("</TR>", "</TR>\n");
        String[] lines = psinfoResponse.split("\n");

        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();

            if (lines[i].startsWith("<TR bgcolor=")) {
                final String[] tags = lines[i].split("(<TR [^>]*>|<TR>|</TR>|<TD [^>]*>|<TD>|</TD>|(<A HREF=[^>]*>)|</A>)");

                final List<String> usedTags = new ArrayList<String>();

                int numUsedTags = 0;
                for (int j = 0; j < tags.length; j++) {
                    if (!tags[j].equals("")) {
                        usedTags.add(tags[j]);
                        numUsedTags++;
                    }
                }

                // Parsing stops at the first row without exactly five non-empty cells, and only
                // the rows before it are returned.
                if (numUsedTags != 5) {
                    return result;
                }

                final PsData data = new PsData();
                // The first cell is the name and the fifth is the percentage, so "12.5%" gives
                // 12.5, and a non-numeric fifth cell throws NumberFormatException.
                data.processName = removeExcessSpaces(usedTags.get(0));
                final String executionPercent = usedTags.get(4);
                data.cpu_pct = new Double(removePercentSign(executionPercent));

                result.add(data);
            }
        }

        return result;
    }

    private String removeExcessSpaces(final String string) {
        return string.replaceAll("   *", " ");
    }

    private String removePercentSign(final String executionPercent) {
        return executionPercent.replaceAll("%", "");
    }

}
