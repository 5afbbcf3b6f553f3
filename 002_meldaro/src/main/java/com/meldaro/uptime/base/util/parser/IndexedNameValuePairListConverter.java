/*
 * Groups parsed name/value pairs into objects by index. Each pair goes to the instance for its
 * index, which the subclass's getNewInstance creates on first use, and the subclass's
 * setAttributeFromLine copies the pair onto it. Pairs with no index all share one separate
 * instance. The result lists that unindexed instance first, then the indexed instances in
 * ascending index order. The map and the unindexed field are never cleared, so a second convert
 * call on the same converter also returns instances built by the first call.
 */
package com.meldaro.uptime.base.util.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public abstract class IndexedNameValuePairListConverter<T> {
	/**
	 * TreeMap keeps instances sorted by index, so pairs for index 2 that arrive before pairs for
	 * index 0 still put index 0 first in the result.
	 */
	private final Map<Integer, T> map = new TreeMap<Integer, T>();
	private T unindexed;
	
    private static final Logger logger = Logger.getLogger(IndexedNameValuePairListConverter.class);

    
    public List<T> convert(List<IndexedNameValuePair> pairs) {
    	for(IndexedNameValuePair pair : pairs) {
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
     * Truncates through the double, so "3.9" gives 3 and "-3.9" gives -3. Returns null when the
     * value is blank, missing or not a number.
     */
    public Long convertToLong(IndexedNameValuePair pair) {
		Double d = convertToDouble(pair);
		if(d == null) {
			return null;
		}
        return d.longValue();
    }

    protected Double convertToDouble(IndexedNameValuePair pair) {
        Double d = null;
        try {
        	String value = pair.getValue();
        	// The blank check keeps empty values from reaching parseDouble. A malformed number is
        	// logged and yields null rather than throwing.
        	if(value != null && !value.trim().equals("")) {
        		d = Double.parseDouble(value);
        	}
        } catch(NumberFormatException e) {
        	logger.error("Error reading line from agent: bad number in " + pair.toString());
        }
        return d;
    }

}
