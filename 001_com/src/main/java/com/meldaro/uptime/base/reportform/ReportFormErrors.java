/*
 * Collects validation messages keyed by parameter name in insertion order. It renders them as one
 * "errors:"-prefixed reply of name=message pairs that the servlet writes back.
 */
package com.meldaro.uptime.base.reportform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ReportFormErrors {
    /**
     * Adding a second message for the same parameter replaces the first one but keeps its original
     * position.
     */
    private Map<String,String> errors = new LinkedHashMap<String, String>();
    
    public void addError(String param, String message){
        errors.put(param,message);
    }
    
    public Map<String, String> getErrors() {
        return errors;
    }
    
    public boolean hasErrors(){
        return !errors.isEmpty();
    }
    
    public String getResponseString(){
        StringBuffer buff = new StringBuffer();
        buff.append("errors:");
        Set<String> keys = errors.keySet();
        for (String string : keys) {
            // "errors:" is 7 characters, so a separator is added only once a pair has been
            // written. For example, after "test1=test message" the length is 25, so ";" goes
            // before test2.
            if (buff.length() > 8)
                buff.append(";");
            String value = errors.get(string);
            buff.append(string);
            buff.append("=");
            buff.append(value);
        }
        return buff.toString();
    }
}
