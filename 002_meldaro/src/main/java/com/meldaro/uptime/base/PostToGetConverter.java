/*
 * Turns a map of parameter names to value arrays into a query string joined with "&".
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostToGetConverter {

    public String getQueryString(final Map<String, String[]> pairs) {

        List<String> list = new ArrayList<String>();

        if (pairs != null) {

            Set<Map.Entry<String, String[]>> keyValueSets = pairs.entrySet();

            for (Map.Entry<String, String[]> keyValue : keyValueSets) {
                String[] value = keyValue.getValue();

                String getPair = keyValue.getKey();

                // Only the first value is URL-encoded and kept; null or empty arrays give the bare
                // key and keys are not encoded, so {a:["x","y"], b:[]} gives "a=x&b" in the map's
                // iteration order.
                if (value != null && value.length > 0) {
                    getPair += "=" + UrlEncoder.encode(value[0]);
                }
                list.add(getPair);
            }
        }

        return Imploder.implode("&", list);
    }

}
