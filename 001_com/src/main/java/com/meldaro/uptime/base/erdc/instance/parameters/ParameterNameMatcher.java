/*
 * Searches a list of ErdcParameter, given through setParameters, for exact name matches,
 * optionally narrowed by qualifier. The contains methods and containsQualifier are yes/no forms of
 * the same test. setParameters must be called first, otherwise every search throws
 * NullPointerException.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import java.util.ArrayList;
import java.util.List;

public class ParameterNameMatcher {
    private List<ErdcParameter> parameters;

    public List<ErdcParameter> match(String name, String qualifier) {
        List<ErdcParameter> result = new ArrayList<ErdcParameter>();
        for (ErdcParameter param : parameters) {
            if (matches(param, name, qualifier)) {
                result.add(param);
            }
        }
        return result;
    }

    /**
     * Calls equals on param.getName(), so a parameter with a null name throws
     * NullPointerException.
     */
    private boolean matches(ErdcParameter param, String name, String qualifier) {
        return param.getName().equals(name)
                && matchQualifier(param, qualifier);
    }

    /**
     * A null qualifier matches any parameter, so match(name, null) ignores qualifiers entirely.
     */
    private boolean matchQualifier(ErdcParameter param, String qualifier) {
        return qualifier == null || qualifier.equals(param.getNameQualifier());
    }

    public void setParameters(List<ErdcParameter> parameters) {
        this.parameters = parameters;
    }

    public boolean contains(String name) {
        return contains(name, null);
    }

    /**
     * With a null qualifier this returns true for any non-empty list, because matchQualifier
     * accepts every parameter.
     */
    public boolean containsQualifier(String qualifier) {
        for (ErdcParameter parameter : parameters) {
            if (matchQualifier(parameter, qualifier)) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(String name, String qualifier) {
        return !match(name, qualifier).isEmpty();
    }
}
