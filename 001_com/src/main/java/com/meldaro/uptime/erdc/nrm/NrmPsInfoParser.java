package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.performance.PsData;

import java.util.ArrayList;
import java.util.List;

public class NrmPsInfoParser {
    public List<PsData> parse(String psinfoResponse) {
        List<PsData> result = new ArrayList<PsData>();

        if (psinfoResponse != null) {
            // This and the next replacement put each data row on a line of its own, whether or not
            // the page already had line breaks between rows.
            psinfoResponse = psinfoResponse.replaceAll("<TR bgcolor=", "\n<TR bgcolor=");
            psinfoResponse = psinfoResponse.replaceAll("</TR>", "</TR>\n");
            String[] lines = psinfoResponse.split("\n");
            for (int i=0; i<lines.length; i++) {
                lines[i] = lines[i].trim();

                // Only rows with a bgcolor attribute hold data; header rows, which use class
                // attributes, are skipped.
                if (lines[i].startsWith("<TR bgcolor=")) {
                    // The pattern removes TR, TD and A HREF tags and keeps the text between them.
                    // Adjacent tags leave empty strings, which the loop below drops.
                    String[] tags = 
                        lines[i].split("(<TR [^>]*>|<TR>|</TR>|<TD [^>]*>|<TD>|</TD>|(<A HREF=[^>]*>)|</A>)");
                    List<String> usedTags = new ArrayList<String>();
                    int numUsedTags = 0;
                    for (int j=0; j<tags.length; j++) {
                        if (!tags[j].equals("")) {
                            usedTags.add(tags[j]);
                            numUsedTags++;
                        }
                    }

                    // A row without exactly five non-empty pieces ends parsing and returns the
                    // rows gathered so far. For example, a space between two cells adds a sixth
                    // piece " ".
                    if (numUsedTags != 5) {
                        return result;
                    }

                    PsData data = new PsData();
                    data.processName = removeExcessSpaces(usedTags.get(0));
                    String executionPercent = usedTags.get(4);
                    // Takes text from an HTML profiling page and pulls out per-thread CPU figures.
                    // It puts each row that starts with "<TR bgcolor=" on its own line and strips
                    // row, cell and link tags. A row must leave exactly five text pieces: the
                    // first becomes the process name with space runs collapsed, and the fifth,
                    // without its percent sign, becomes the CPU percentage. A null response gives
                    // an empty list.
                    data.cpu_pct = new Double(removePercentSign(executionPercent));

                    result.add(data);
                }
            }
        }

        return result;
        
    }

    private String removeExcessSpaces(String string) {
        // The pattern is two spaces followed by any number of spaces, so only runs of two or more
        // spaces are collapsed. For example, "NIS Server      3" becomes "NIS Server 3".
        return string.replaceAll("   *", " ");
    }

    private String removePercentSign(String executionPercent) {
        return executionPercent.replaceAll("%", "");
    }
}
