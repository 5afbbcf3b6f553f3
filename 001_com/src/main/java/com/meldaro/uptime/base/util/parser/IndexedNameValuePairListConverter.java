/*
 * Groups a flat list of parsed pairs into objects, one per distinct index plus one for pairs
 * without an index. convert routes each pair to the instance for its index, created through
 * getNewInstance on first use, and the subclass's setAttributeFromLine copies the pair into it.
 * The map and the unindexed instance are never reset, so repeated convert calls on one object keep
 * filling and returning the same instances.
 */
package com.meldaro.uptime.base.util.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public abstract class IndexedNameValuePairListConverter<T> {

    /**
     * Sorted by index, so results list the unindexed instance first, then index 2 before index 10,
     * whatever order the lines came in.
     */
    private Map<Integer, T> map = new TreeMap<Integer, T>();
    private T unindexed;
    private Logger logger = Logger.getLogger(IndexedNameValuePairListConverter.class);

    public IndexedNameValuePairListConverter() {
        super();
    }

    public List<T> convert(List<IndexedNameValuePair> pairs) {
        for (IndexedNameValuePair pair : pairs) {
            setAttributeFromLine(getInstanceForIndex(pair.getIndex()), pair);
        }
        return buildResultList();
    }

    private List<T> buildResultList() {
        List<T> result = new ArrayList<T>();
        if (unindexed != null) {
            result.add(unindexed);
        }
        result.addAll(map.values());
        return result;
    }

    protected abstract void setAttributeFromLine(T instance, IndexedNameValuePair pair);

    private T getInstanceForIndex(Integer index) {
        if (index == null) {
            return getUnindexedInstance();
        }
        T instance = map.get(index);
        if (instance == null) {
            instance = getNewInstance();
            map.put(index, instance);
        }
        return instance;
    }

    private T getUnindexedInstance() {
        if (unindexed == null) {
            unindexed = getNewInstance();
        }
        return unindexed;
    }

    protected abstract T getNewInstance();

    /**
     * Truncates through longValue, so "12.7" gives 12; a null from convertToDouble passes straight
     * through.
     */
    public Long convertToLong(IndexedNameValuePair pair) {
        Double d = convertToDouble(pair);
        if (d == null) {
            return null;
        }
        return d.longValue();
    }

    /**
     * Missing or blank values, and malformed numbers after they are logged, all give null.
     */
    protected Double convertToDouble(IndexedNameValuePair pair){
        Double d = null;
        try {
            String value = pair.getValue();
            if (value == null || value.trim().equals("")) {
                return null;
            }
            d = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            logger.error("Error reading line from agent: bad number in " + pair.toString());
        }
        return d;    
    }
}
