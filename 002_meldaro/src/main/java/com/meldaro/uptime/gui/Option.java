package com.meldaro.uptime.gui;

import com.meldaro.util.NaturalOrderComparator;

import java.util.Comparator;

/**
 * One choice of a drop-down list: the key sent back when it is chosen and the value shown for it.
 * Serialized to JSON as {"key": ..., "value": ...}.
 */
public class Option {

    /**
     * Orders options by the text shown, ignoring case and reading numbers by value.
     */
    public static final Comparator<Option> ByValue = new Comparator<Option>() {
        // A single instance serves every use of ByValue.
        private final NaturalOrderComparator comparator = new NaturalOrderComparator();

        public int compare(Option o1, Option o2) {
            // Only the shown text is compared, so options with equal text but different keys
            // compare as 0 and keep their input order in a stable sort.
            return comparator.compare(o1.getValue(), o2.getValue());
        }
    };

    private final String key;
    private final String value;

    public Option(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
