/*
 * Holds the name-to-value pairs of one object's properties as reported by the server, built from
 * either change records or dynamic properties. Values are stored as received. They are read back
 * raw through get, as URL-decoded strings, or as longs parsed from the decoded string.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.PropertyChange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RetrievedProperties {
    
    /**
     * A repeated property name replaces the earlier value, so the last one added wins.
     */
    private Map<String, Object> properties = new HashMap<String, Object>();

    public static RetrievedProperties createFrom(PropertyChange[] changeSet) {
        RetrievedProperties retrievedProperties = new RetrievedProperties();
        // A null array yields an empty result rather than an exception; the dynamic-property
        // overload does the same.
        if (changeSet != null) {
           for (PropertyChange propertyChange : changeSet) {
              String propertyName = propertyChange.getName();
              Object value = propertyChange.getVal();
              retrievedProperties.add(propertyName, value);
           }
        }
        return retrievedProperties;
     }
    
    public static RetrievedProperties createFrom(DynamicProperty[] dynamicProperties) {
        RetrievedProperties retrievedProperties = new RetrievedProperties();
        if (dynamicProperties != null) {
           for (DynamicProperty property : dynamicProperties) {
              retrievedProperties.add(property.getName(), property.getVal());
           }
        }   
        return retrievedProperties;
     }
    
    public void add(String propertyName, Object value) {
        this.properties.put(propertyName, value);
    }
    
    public Object get(String propertyName) {
        return properties.get(propertyName);
    }

    public String getString(String field) {
        Object valueObject = get(field);
        if (valueObject != null) {
           try {
              // Decodes UTF-8 percent escapes and turns + into a space, so "%2fusr" becomes "/usr"
              // and "a+b" becomes "a b". Non-string values are decoded from their toString text.
              return URLDecoder.decode(valueObject.toString(), "UTF-8");
           } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
           } catch (IllegalArgumentException e) {
              // A value that is not valid URL encoding is returned as it is.
              return valueObject.toString();
           }
        }
        return null;
     }

    /**
     * A missing property makes getString return null, which parseLong rejects. Both missing and
     * non-numeric values therefore return null, while "42" returns 42.
     */
    public Long getLong(String field) {
        try {
           return Long.parseLong(getString(field));
        } catch (NumberFormatException e) {
           return null;
        }
     }

    public boolean isEmpty() {
        return properties == null || properties.isEmpty();
     }


    /**
     * Returns the map's live key set, so names added later show up in it.
     */
    public Set<String> getProperyNames() {
        return properties.keySet();
    }

}
