/*
 * Parses one line of the form name[index]=value by three successive splits: at the first "=" into
 * name part and value, the name part at "[" into name and rest, and the rest at "]" to get the
 * index text. Name and value are trimmed; a missing "=" leaves the value null, and missing
 * brackets leave the index null.
 */
package com.meldaro.uptime.base.util.parser;

public class NameValueProtocolParser {

    public IndexedNameValuePair parsePair(String input) {
        IndexedNameValuePair result = new IndexedNameValuePair();
        SplitString firstSplit = splitInHalfAt(input, "=");

        String secondHalf = firstSplit.getSecondHalf();
        if (secondHalf != null) {
            secondHalf = secondHalf.trim(); 
        }
        result.setValue(secondHalf);

        SplitString secondSplit = splitInHalfAt(firstSplit.firstHalf, "[");
        result.setName(secondSplit.getFirstHalf().trim());

        // For "name[0]=value" the rest is "0]" and the index text is "0"; with no "[" the rest is
        // null and no index is set.
        SplitString thirdSplit = splitInHalfAt(secondSplit.getSecondHalf(), "]");
        String index = thirdSplit.getFirstHalf();
        if (index != null) {
            result.setIndex(convertToInteger(index));
        }
        return result;
    }

    private Integer convertToInteger(String index) {
        Integer result = null;
        try {
            result = new Integer(index);
        } catch (NumberFormatException e) {
            // a non-numeric index leaves the pair unindexed
        }
        return result;
    }

    private SplitString splitInHalfAt(String input, String delimiter) {
        SplitString result = new SplitString();
        if (input != null) {
            int location = input.indexOf(delimiter);
            // A delimiter at position 0 counts as absent, so "=value" becomes a name of "=value"
            // with no value.
            if (location > 0) {
                result.setFirstHalf(input.substring(0, location));
                result.setSecondHalf(input.substring(location + 1));
            } else {
                result.setFirstHalf(input);
            }
        }
        return result;
    }

    private class SplitString {

        private String firstHalf;
        private String secondHalf;

        public String getFirstHalf() {
            return firstHalf;
        }

        public void setFirstHalf(String firstHalf) {
            this.firstHalf = firstHalf;
        }

        public String getSecondHalf() {
            return secondHalf;
        }

        public void setSecondHalf(String secondHalf) {
            this.secondHalf = secondHalf;
        }
    }
}
