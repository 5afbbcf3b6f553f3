/*
 * Lists the user fields kept in sync from the configured authentication source, as rows with a
 * single "field" column. getResultSet loads the UserAuth configuration family into a map. It
 * returns an empty result when auth_method is "DB" or sync is not "on". Otherwise it emits
 * username and password, then one row per key containing "_is_mapped" whose value is "on",
 * translated to a front-end identifier. setParameters ignores its input, so the result depends
 * only on configuration.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GetSyncedUserAuthFields extends SimpleDataServiceQuery {

    public String getName() {
        return "GET_SYNCED_USER_AUTH_FIELDS";
    }

    @Override
    public void setParameters(Parameters commandElements) {
    }

    @Override
    public DataServiceResultSet getResultSet() {
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.UserAuth);
        Map<String, String> properties = loader.load();
        BasicDataServiceResultSet fields = new BasicDataServiceResultSet();
        
        boolean db = "DB".equals(properties.get("auth_method"));
        boolean sync = "on".equals(properties.get("sync"));
        // A missing "sync" key counts as off, since "on".equals(null) is false; a missing
        // auth_method does not count as "DB".
        if (db || !sync) {
            return fields;
        }

        // username and password are sort of implicit
        fields.makeNewRow();
        fields.setValue("field", "username");

        fields.makeNewRow();
        fields.setValue("field", "password");

        Set<Entry<String, String>> entrySet = properties.entrySet();
        for (Entry<String, String> entry : entrySet) {
            // The text before the last "_is_mapped" is the field name, e.g. "first_name_is_mapped"
            // = "on" yields "first_name", reported as "firstname". Extra rows follow the map's
            // iteration order. A mapped username or password adds a second row for that field.
            int index = entry.getKey().lastIndexOf("_is_mapped");
            if (index != -1) {
                if ("on".equals(entry.getValue())) {
                    String fieldName = entry.getKey().substring(0, index);
                    fields.makeNewRow();
                    fields.setValue("field", getFrontEndIdentifier(fieldName));                    
                }
            }
        }
        
        return fields;
    }

    /**
     * The table is rebuilt on each call; any name not in it gives null, which is stored as the
     * row's field value.
     */
    private String getFrontEndIdentifier(String fieldName) {
        HashMap<String, String> lookupMap = new HashMap<String, String>();
        lookupMap.put("username", "username");
        lookupMap.put("password", "password");
        lookupMap.put("desktop_name", "windowshost");
        lookupMap.put("first_name", "firstname");
        lookupMap.put("last_name", "lastname");
        lookupMap.put("desktop_workgroup", "windowsworkgroup");
        lookupMap.put("pager_address", "phonenumber");
        lookupMap.put("email_address", "emailaddress");
        lookupMap.put("location", "location");
        
        return lookupMap.get(fieldName);
    }

}
