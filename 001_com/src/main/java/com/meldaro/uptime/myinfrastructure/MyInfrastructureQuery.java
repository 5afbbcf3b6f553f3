package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Map;

/**
 * Base for infrastructure queries that resolve the root group from the "id" and
 * "leastcommonparent" request parameters.
 */
public abstract class MyInfrastructureQuery extends SimpleDataServiceQuery {
	
	protected Long leastCommonParent;
	protected Long groupId;

	/**
	 * Takes a string and describes it. If the string takes up multiple lines,
	 * only displays the first line. If the string is longer than 30 characters,
	 * truncates it to the first 30 characters and displays ... at the end. If
	 * you pass it null, it returns an empty string.
	 * 
	 * Examples:
	 * - formatDescription("") returns ""
	 * - formatDescription("abc\ndef") returns "abc..."
	 * - formatDescription("xyz...xyz") (The string is 45 characters long) returns "xyz...xyz..."
	 * 
	 * @param str string to be formatted.
	 * @return string formatted.
	 */
	public String formatDescription(String str) {

		// if null, return the empty string
		if (str == null)
			return "";

		// if the string describes multiple lines display the first and add ...
		int newlineChar = str.indexOf("\n");
		// Only the text before the first newline is kept; "..." is added even when that part is
		// short.
		if (newlineChar != -1)
			str = str.substring(0, newlineChar);

		// if the string is too long, truncate and add ...
		if (str.length() > 30)
			return str.substring(0, 30) + "...";
		else if (newlineChar != -1)
			return str + "...";
		else
			return str;
	}
	
	protected void readParameters() {
		// Throws NumberFormatException if "leastcommonparent" is missing or not a number.
		leastCommonParent = new Long(parameters.get("leastcommonparent"));
		groupId = getGroupId();
	}
	
	/**
	 * Finds the group ID of the root group associated with the URL parameters.
	 * @return The group ID of the root group.
	 */
	protected Long getGroupId() {
        // May be null when no "id" parameter is given; the root finder then works from
        // leastCommonParent alone.
        Long id = getIdFromParameters();
        
        @SuppressWarnings("unchecked")
        Map<Long, Long> entityGroupToParentMap = (Map<Long, Long>) new EntityGroupTreeLoader().execute();
        return findRoot(id, entityGroupToParentMap);
    }

    private Long findRoot(Long id, Map<Long, Long> entityGroupToParentMap) {
        RootGroupFinder finder = new RootGroupFinder();
        finder.setEntityGroupToParentMap(entityGroupToParentMap);
        finder.setGroupId(id);
        finder.setLeastCommonParent(leastCommonParent);
        return finder.find();
    }

    private Long getIdFromParameters() {
        Long id = null;
        String paramId = parameters.get("id");
        // An absent "id" gives null instead of an error; a non-numeric value still throws.
        if (paramId != null)
        	id = new Long(paramId);
        
        return id;
    }
    
    protected Boolean canUserDelete(String type) {
        UserDeletePermissionLoader loader = new UserDeletePermissionLoader();
        loader.setPermissionName(type);
        loader.setUserId(getUserId());
        
        return loader.execute();
    }
    
    protected GroupStructure loadGroupStructure() {
    	GroupStructure groupStructure = new GroupStructure();
    	groupStructure.setUserId(getUserId());
		groupStructure.calculate();
		return groupStructure;
    }
}
