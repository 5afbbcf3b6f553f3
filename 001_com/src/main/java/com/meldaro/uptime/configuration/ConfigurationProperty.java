/*
 * Row object for the configuration table: a name and value pair tagged with a family. The family
 * is also kept as its enum name in familyString, the field the table metadata maps to the family
 * column. Both setters keep the two fields in step, and a new object starts in Uptime.
 */
package com.meldaro.uptime.configuration;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationProperty {
    /**
     * Uptime is built with GlobalScan, MyPortal, ReportingImages and NetFlow as sub-families, so
     * the list loader and the deleter cover all five families when given Uptime; every other
     * family covers only itself.
     */
    public enum Family {
        GlobalScan, MyPortal, ReportingImages, NetFlow,
        Uptime(GlobalScan, MyPortal, ReportingImages, NetFlow),
        UserAuth,
        Orchestrator,
        SmtpServer, PerformanceConnection;

        /**
         * The sub-family constants are declared before Uptime, and they must be, because enum
         * constants are created in declaration order and a later one would still be null here.
         */
        Family(Family... subFamilies) {
            for (Family family : subFamilies) {
                this.subFamilies.add(family);
            }
        }

        /**
         * Field initializers run before the constructor body, so the list already exists when the
         * constructor adds to it.
         */
        private final List<Family> subFamilies = new ArrayList<Family>();

        public List<Family> getSubFamilies() {
            return subFamilies;
        }
    }

    private Long id;
    private String name;
    private String value;
    private ConfigurationProperty.Family family = ConfigurationProperty.Family.Uptime;
    /**
     * Declared after family, so it starts as the name of the Uptime default.
     */
    private String familyString = family.toString();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFamily(Family family) {
        this.family = family;
        if (family == null) {
            familyString = null;
        } else {
            familyString = family.toString();
        }
    }

    public Family getFamily() {
        return family;
    }

    public String getFamilyString() {
        return familyString;
    }

    public void setFamilyString(String familyString) {
        if (familyString == null) {
            family = null;
        } else {
            // valueOf is case-sensitive and throws IllegalArgumentException for a string that
            // names no constant, leaving both fields unchanged.
            family = ConfigurationProperty.Family.valueOf(familyString);
        }
        this.familyString = familyString;
    }
}
