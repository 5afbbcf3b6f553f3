/*
 * Joins phrases into English prose, so [a, b, c] gives "a, b and c", and an empty list yields "0
 * elements".
 */
package com.meldaro.uptime.license;

import java.util.List;

public class NaturalLanguageListBuilder {

    public String buildList(List<String> list) {
        int max = list.size() - 1;
        String output = "";
        String linker = "";
        // Working backwards, only the final gap gets " and ".
        for (int i = max; i >= 0; i--) {
            output = list.get(i) + linker + output;
            if (i == max) linker = " and ";
            else linker = ", ";
        }
        if (output.length() > 0) return output;
        else return "0 elements";
    }
}
