/*
 * Holds the searchable text of one host (hostname, display name, architecture, four custom fields)
 * plus ids and platform name, and decides whether a SearchTerm hits any of those fields. The
 * qualifier picks fields by prefix: "h" hostname, "d" display name, "a" architecture, "customN"
 * one custom field, a prefix of "custom" all four; with no qualifier every field is tried.
 */
package com.meldaro.uptime.base.entity.searching;

public class UptimeHostInfo {
	private String hostname;
	private String displayName;
	private String architecture;
	/**
	 * Custom fields are numbered 1 to 4 by callers and stored at index 0 to 3; an index outside
	 * 1..4 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] customs = new String[4];
	private Long hostId;
	private String baseName;
	private int hostTypeId;
	private int hostSubtypeId;
	
	public void setHostname(String hostname) {
		this.hostname = hostname;		
	}

	public String getHostname() {
		return hostname;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getArchitecture() {
		return architecture;
	}

	public void setArchitecture(String architecture) {
		this.architecture = architecture;
	}

	public void setCustom(String value, int index) {
	    customs[index-1] = value;
	}

	public String getBaseName() {
	    return baseName;
	}

	public void setBaseName(String baseName) {
	    this.baseName = baseName ;
	}

    public int getHostSubtypeId() {
        return hostSubtypeId;
    }

    public void setHostSubtypeId(int hostSubTypeId) {
        this.hostSubtypeId = hostSubTypeId;
    }

    public int getHostTypeId() {
        return hostTypeId;
    }

    public void setHostTypeId(int hostTypeId) {
        this.hostTypeId = hostTypeId;
    }

	public boolean matches(SearchTerm term) {
		// Fields are tried in order and the first hit returns true; a null field never matches.
		if (term.matchesFieldQualiferStart("h") && (term.matches(getHostname()))) {
			return true;
		}
		if (term.matchesFieldQualiferStart("d") && term.matches(getDisplayName())) {
			return true;
		}
		if (term.matchesFieldQualiferStart("a") && term.matches(getArchitecture())) {
			return true;
		}
		for(int i=1; i<=4; i++) {
		    // A qualifier of "custom" matches all four custom fields, and "c" also matches them;
		    // "custom1" to "custom4" match their own field only.
		    if ((term.matchesFieldQualiferStart("custom"+i) || isAllCustomsQualifier(term)) && term.matches(getCustom(i))) {
		        return true;
		    }
		}
		return false;
	}

	private boolean isAllCustomsQualifier(SearchTerm term) {
		String qualifier = term.getFieldQualifier();
		// Example: "c" or "cu" gives true because "custom" starts with it, while "custom2" gives
		// false and is handled per field in the loop.
		return qualifier != null && qualifier.length() > 0 && "custom".startsWith(qualifier);
	}

    public String getCustom(int i) {
        return customs[i-1];
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }
	
}
