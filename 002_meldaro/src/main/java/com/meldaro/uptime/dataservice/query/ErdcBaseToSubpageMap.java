/*
 * Maps a monitor base's display name to the page name used for each of five actions (view, edit,
 * clone, delete, add). The table is filled once in a static initializer, and getSubPageFor reads
 * it. Most bases send every action to one page, while a few send different actions to different
 * pages. Names not in the table fall back to "ERDCInstance".
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.gui.html.SubSection;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ErdcBaseToSubpageMap {

    /**
     * getSubPageFor rejects any subsection outside this set. It is public so the test can iterate
     * over its complement.
     */
    public static final EnumSet<SubSection> ALLOWED_SUBSECTIONS = EnumSet.of(SubSection.VIEW, SubSection.EDIT,
            SubSection.CLONE, SubSection.DELETE, SubSection.ADD);

    /**
     * Keys are exact, case-sensitive display names. HashMap gives no particular order to
     * getEntrySet.
     */
    private static final Map<String, SubPages> erdcBaseMap = new HashMap<String, SubPages>();

    static {
        // AllSameSubPages gives all five actions the same page, so "File System Capacity" resolves
        // to "FSCAP" for view, edit, clone, delete and add.
        erdcBaseMap.put("File System Capacity", new AllSameSubPages("FSCAP"));
        erdcBaseMap.put("Email Delivery", new AllSameSubPages("EmailDelivery"));
        erdcBaseMap.put("WebLogic", new AllSameSubPages("WebLogic"));

        //databases
        erdcBaseMap.put("MySQL (Basic Checks)", new AllSameSubPages("MysqlBasicCheck"));
        erdcBaseMap.put("Oracle (Basic Checks)", new AllSameSubPages("OracleBasicCheck"));
        erdcBaseMap.put("Sybase", new AllSameSubPages("SybaseBasicChecks"));
        erdcBaseMap.put("SQL Server (Basic Checks)", new AllSameSubPages("SqlServerBasicChecks"));
        erdcBaseMap.put("SQL Server Tablespace Check", new AllSameSubPages("SqlServerTablespaceCheck"));

        //windows
        erdcBaseMap.put("Performance Check", new AllSameSubPages("PerformanceCheck"));
        erdcBaseMap.put("ESX Workload", new AllSameSubPages("EsxPerformanceCheck"));
        erdcBaseMap.put("Windows Event Log Scanner", new AllSameSubPages("WindowsLogScanner"));
        erdcBaseMap.put("ERDCwmi", new AllSameSubPages("WmiPerformance"));

        //vmware
        erdcBaseMap.put("ESX Server Power State", new AllSameSubPages("HostSystemPowerState"));
        erdcBaseMap.put("VM Instance Power State", new AllSameSubPages("VirtualMachinePowerState"));
        erdcBaseMap.put("vSphere ESX Server Performance", new AllSameSubPages("HostSystemPerformanceCheck"));
        erdcBaseMap.put("Resource Pool Performance", new AllSameSubPages("ResourcePoolPerformanceCheck"));
        erdcBaseMap.put("Datacenter Performance", new AllSameSubPages("DataCenterPerformanceCheck"));
        erdcBaseMap.put("Cluster Performance", new AllSameSubPages("ClusterPerformanceCheck"));
        erdcBaseMap.put("vApp Performance", new AllSameSubPages("VappPerformanceCheck"));

        //http
        erdcBaseMap.put("HTTP (Web Services)", new IndividualSubPages(
                "HttpWebServices", "ERDCInstance", "ERDCInstance", "ERDCInstance","ERDCInstance"));

        //operating system monitors all use the AgentPerformance page
        erdcBaseMap.put("ERDCaix", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDCfreebsd", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDChpux", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDCirix", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDClinux", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDCmacosx", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDCsolaris", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDCtru64", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("ERDCwindows", new AllSameSubPages("AgentPerformance"));
        erdcBaseMap.put("LparVioServerErdc", new AllSameSubPages("AgentPerformance"));

        //other
        erdcBaseMap.put("Web Application Transaction", new IndividualSubPages("ERDCInstance", "ERDCInstance",
                "ERDCInstance", "ERDCInstance", "webapprecorder.php"));
    }

    /**
     * The subsection is checked before the name, so a disallowed subsection throws even for an
     * unknown base. Examples: ("Sybase", EDIT) gives "SybaseBasicChecks", ("HTTP (Web Services)",
     * VIEW) gives "HttpWebServices", and the same base with EDIT gives "ERDCInstance".
     */
    public static String getSubPageFor(String erdcBase, SubSection subSection) {
        if (isUnsupportedForUrl(subSection)) {
            throw new IllegalArgumentException("Subsection: " + subSection.getSubSectionName()
                    + " unsupported for getting url.");
        }
        SubPages subPages = erdcBaseMap.get(erdcBase);
        if (subPages != null) {
            // The cases match ALLOWED_SUBSECTIONS exactly, so once a base is found every call that
            // passed the check returns here.
            switch (subSection) {
                case VIEW: return subPages.getViewPage();
                case EDIT: return subPages.getEditPage();
                case CLONE: return subPages.getClonePage();
                case DELETE: return subPages.getDeletePage();
                case ADD: return subPages.getAddPage();
            }
        }

        // Reached only when the name is not in the table, including a null name, since the map
        // holds no null key.
        return "ERDCInstance";
    }

    /**
     * Returns the map's own entry view, not a copy, so removing through it changes lookups for
     * every caller.
     */
    public static Set<Map.Entry<String, SubPages>> getEntrySet() {
        return erdcBaseMap.entrySet();
    }

    public interface SubPages {
        String getViewPage();
        String getEditPage();
        String getClonePage();
        String getDeletePage();
        String getAddPage();
    }

    /**
     * Used where actions differ. "HTTP (Web Services)" views on "HttpWebServices" and uses
     * "ERDCInstance" for the rest, while "Web Application Transaction" adds through
     * "webapprecorder.php".
     */
    private static class IndividualSubPages implements SubPages {
        private final String viewPage;
        private final String editPage;
        private final String clonePage;
        private final String deletePage;
        private final String addPage;

        private IndividualSubPages(
                String viewPage, String editPage, String clonePage, String deletePage, String addPage) {
            this.viewPage = viewPage;
            this.editPage = editPage;
            this.clonePage = clonePage;
            this.deletePage = deletePage;
            this.addPage = addPage;
        }

        @Override
        public String getViewPage() {
            return viewPage;
        }

        @Override
        public String getEditPage() {
            return editPage;
        }

        @Override
        public String getClonePage() {
            return clonePage;
        }

        @Override
        public String getDeletePage() {
            return deletePage;
        }

        @Override
        public String getAddPage() {
            return addPage;
        }
    }

    /**
     * Holds one page name and returns it for every action.
     */
    private static class AllSameSubPages implements SubPages {

        private final String subPage;

        AllSameSubPages(String subPage) {
            this.subPage = subPage;
        }

        @Override
        public String getViewPage() {
            return subPage;
        }

        @Override
        public String getEditPage() {
            return subPage;
        }

        @Override
        public String getClonePage() {
            return subPage;
        }

        @Override
        public String getDeletePage() {
            return subPage;
        }

        @Override
        public String getAddPage() {
            return subPage;
        }
    }

    /**
     * Treats any subsection outside ALLOWED_SUBSECTIONS as unsupported.
     */
    private static boolean isUnsupportedForUrl(SubSection subSection) {
        return !ALLOWED_SUBSECTIONS.contains(subSection);
    }
}
