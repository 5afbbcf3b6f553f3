/*
 * Keeps the keys with the ten largest values, ordered from largest to smallest, by inserting each
 * key of the map into a sorted list. Keys are visited in the map's iteration order, so among equal
 * values the earlier-visited keys win. For example, inserting a key worth 2 into [3, 1] stops at
 * index 1 and gives [3, 2, 1].
 */
package com.meldaro.uptime.base.util.top10;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopTenFinder {

    public List<String> find(Map<String, Double> accumulatorMap) {
        List<String> result = new ArrayList<String>();
        for (String key : accumulatorMap.keySet()) {
            orderedInsert(result, key, accumulatorMap);
        }
        return result;
    }

    private void orderedInsert(List<String> result, String key, Map<String, Double> accumulatorMap) {
        if (result.size() != 0) {
            Double keyValue = accumulatorMap.get(key);
            for (int i = 0; i < result.size(); i++) {
                Double value = accumulatorMap.get(result.get(i));
                // The strict comparison puts a new key after every existing key with an equal
                // value.
                if (value < keyValue) {
                    result.add(i, key);
                    break;
                } else {
                    // Reaching the last element without finding a smaller value means the key
                    // belongs at the end.
                    if (i == result.size() - 1) {
                        result.add(key);
                        break;
                    }
                }
            }
            // Each insert adds exactly one key, so trimming a single element at index 10 keeps the
            // size at no more than ten.
            if (result.size() > 10) {
                result.remove(10);
            }
        } else {
            result.add(key);
        }
    }

}
