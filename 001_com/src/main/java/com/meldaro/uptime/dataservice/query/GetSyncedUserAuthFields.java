/*
 * Lists the user field names that are synced from an external authentication source, one row per
 * name in the "field" column, under the name GET_SYNCED_USER_AUTH_FIELDS. It reads the UserAuth
 * configuration family into a map. If auth_method is "DB" or sync is not "on", the result is
 * empty. Otherwise username and password come first, followed by every mapped field that is
 * switched on.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.dataservice.DataServiceQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Map;

public class GetSyncedUserAuthFields implements DataServiceQuery
{

    /**
     * Parameters are ignored; the result depends only on configuration.
     */
    @Override
    public void setParameters(Parameters commandElements) {
    }

    @Override
    public String getName() {
        return "GET_SYNCED_USER_AUTH_FIELDS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.UserAuth);
        Map<String, String> properties = loader.load();        
        BasicDataServiceResultSet fields = new BasicDataServiceResultSet();
        
        boolean db = "DB".equals(properties.get("auth_method"));
        boolean sync = "on".equals(properties.get("sync"));
        
        // A missing sync key counts as not "on", so the result is empty. A missing auth_method
        // counts as not "DB".
        if (db || !sync){
        	return fields;
        }
        
        // Username and password are always listed first
        fields.makeNewRow();
        fields.setValue("field", "username");
        
        fields.makeNewRow();
        fields.setValue("field", "password");
        
        for (Map.Entry<String, String> entry : properties.entrySet()){
            // A key counts if it contains "_is_mapped" anywhere and its value is "on". The field
            // name is everything before the last occurrence. For example, "email_is_mapped"="on"
            // adds "email", and "a_is_mapped_x"="on" adds "a". These rows follow the map's
            // iteration order.
            int index = entry.getKey().lastIndexOf("_is_mapped");
            if (index == -1 || !"on".equals(entry.getValue())) {
                continue;
            }
            
            String fieldName = entry.getKey().substring(0,index);
            fields.makeNewRow();
            fields.setValue("field", fieldName);
        }
 
        return fields;
    }
}
