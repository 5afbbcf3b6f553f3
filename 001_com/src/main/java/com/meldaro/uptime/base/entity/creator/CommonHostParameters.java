/*
 * Reads host settings out of a Parameters map by fixed keys, turning numeric entries into Integer
 * or Long and returning null for absent ones. getSystemType derives the system type from the
 * sub-type first and falls back to the explicit systemType entry, and isPingable defaults to true.
 * No method here calls put on the wrapped map.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;

/**
 * Wrapper for the parameters that uptime uses for a number of elements. During testing it should work with an
 * empty Parameters instance.
 */
public class CommonHostParameters {
    /**
     * Sub-type ids that getSystemType maps to the Node system type: 2 is a node and 5 a virtual
     * node.
     */
    private static Integer nodeType = new Integer(2);
    private static Integer virtualNodeType = new Integer(5);
    private Parameters params;

    public CommonHostParameters(Parameters params) {
        this.params = params;
    }

    public String getHostname() {
        return params.get("hostname");
    }

    public String getDisplayName() {
        return params.get("displayName");
    }

    public String getDescription() {
        return params.get("description");
    }

    public Long getEntityGroupId() {
        return getLongParameter("systemSystemGroup");
    }

    public Long getServiceGroupId() {
        return getLongParameter("serviceGroup");
    }

    public Integer getSystemSubtype() {
        return getIntegerParameter("systemSubtype");
    }

    public Integer getSystemType() {
        // The sub-type wins over any systemType entry. Sub-type "2" or "5" gives Node and "13"
        // gives VmwareObject; only other or missing sub-types read "systemType", so sub-type "4"
        // with systemType "5" returns 5. A null sub-type matches none of them, because
        // equals(null) is false.
        Integer sysSubTypeId = getSystemSubtype();
        if (nodeType.equals(sysSubTypeId) || virtualNodeType.equals(sysSubTypeId)) {
            return EntityTypes.SystemType.Node.id;
        } else if (getVirtualCenterSubTypeId().equals(sysSubTypeId)) {
            return EntityTypes.SystemType.VmwareObject.id;
        }
        return getIntegerParameter("systemType");
    }

    /**
     * The VirtualCenter sub-type id is hard coded.
     *
     * @return the VirtualCenter sub-type id.
     */
    private Integer getVirtualCenterSubTypeId() {
        return 13;
    }

    private Integer getIntegerParameter(String parameterName) {
        Integer result = null;
        String value = params.get(parameterName);
        // Only null counts as absent here; an empty or non-numeric string makes the Integer
        // constructor throw NumberFormatException.
        if (value != null) {
            result = new Integer(value);
        }
        return result;
    }

    private Long getLongParameter(String parameterName) {
        Long result = null;
        String value = params.get(parameterName);
        // Unlike getIntegerParameter, an empty string also counts as absent and yields null.
        if (value != null && !"".equals(value)) {
            result = new Long(value);
        }
        return result;
    }

    public boolean isPingable() {
        boolean pingable = true;
        String pingableString = params.get("pingable");
        // Only the exact lowercase "false" turns pinging off; a missing key, "FALSE" or any other
        // value leaves it true.
        if (pingableString != null && pingableString.equals("false")) {
            pingable = false;
        }
        return pingable;
    }

    public Parameters getParams() {
        // Returns a new Parameters built from the wrapped one, not the wrapped instance itself.
        return new Parameters(params);
    }

    public boolean isNetFlowEnabled() {
        return params.getBoolean("netflow-enabled");
    }

}
