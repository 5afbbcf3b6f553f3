/*
 * Orders tree-node JSON objects case-insensitively by their "formattedName"; an object without
 * that key makes getString throw JSONException.
 */
package com.meldaro.uptime.dataservice.json;

import java.util.Comparator;

import org.json.JSONObject;

class ViewsChildrenComparator implements Comparator {

    @Override
    public int compare(Object child1, Object child2) {
        String name1 = ((JSONObject) child1).getString("formattedName");
        String name2 = ((JSONObject) child2).getString("formattedName");
        return name1.compareToIgnoreCase(name2);
    }
}
