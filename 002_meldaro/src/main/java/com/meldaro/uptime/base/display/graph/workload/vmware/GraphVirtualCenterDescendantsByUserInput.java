/*
 * Base for Virtual Center graphs whose descendants are chosen through the user's step inputs. Step
 * 1 names an object type, which is mapped to a class. If step 2 is Top and that class is
 * ResourcePool or VirtualApp, getFilter builds a top-level filter from the owning Virtual Center's
 * inventory; otherwise it uses a visibility filter for the class. After the inherited
 * configuration, a top-level request that finds no descendants gets an info message naming the
 * type.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.CustomGraphingSelectionEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerObjectTypeEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareObjectTypeEnumToClassLookup;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

import java.util.List;

public abstract class GraphVirtualCenterDescendantsByUserInput extends GraphVmwareEsxServerForDescendants {
    //this needs to work a little different than GraphVmwareEsxServerForDescendants
    //since we wish to control if we are using top filter or not
    @Override
    protected VmwareObjectFilter getFilter() {
        // The class comes from the step 1 input through the enum-to-class lookup.
        Class classToFilter = getClassToFilter();
        if (requireTopLevelFilter(classToFilter)) {
            // The inventory is looked up only when a top-level filter is needed.
            VirtualCenterInventory inventory = getVirtualCenterInventory(getVmwareObject());
            // requireTopLevelFilter is true only for these two classes, so one of these branches
            // always returns once it passes.
            if (classToFilter == ResourcePool.class) {
                return new TopLevelVisibleResourcePoolFilter(inventory);
            } else if (classToFilter == VirtualApp.class) {
                return new TopLevelVisibleVappFilter(inventory);
            }
        }
        // This covers any other class, or any step 2 other than Top: only visible objects of the
        // chosen class are kept.
        return new VisibleVmwareObjectFilter(classToFilter);
    }
    
    protected Class getClassToFilter() {
        VmwareObjectTypeEnumToClassLookup lookup = new VmwareObjectTypeEnumToClassLookup();
        Class classToFilter = lookup.lookup(getStep1Input());
        return classToFilter;
    }
    
    protected boolean requireTopLevelFilter(Class classToFilter) {
        // equals is called on the constant's name, so a null step 2 input gives false rather than
        // throwing.
        if (CustomGraphingSelectionEnum.Top.name().equals(getStep2Input()) &&
                (classToFilter == ResourcePool.class ||
                classToFilter == VirtualApp.class)) {
            return true;
        } 
        return false;
    }
    
    /**
     * For ResourcePool this gives "No Top Level " plus the ResourcePools caption plus " existed
     * during this time period."
     */
    protected String getNoTopLevelDescendentsMessage(Class klass) {
        String parentTypeString = getParentTypeFromClass(klass);
        return "No Top Level " + parentTypeString + " existed during this time period.";
    }
    
    private String getParentTypeFromClass(Class klass) {
        if (klass == ResourcePool.class) {
            return VmwareEsxServerObjectTypeEnum.ResourcePools.getCaption();
        } else if (klass == VirtualApp.class) {
            return VmwareEsxServerObjectTypeEnum.vApps.getCaption();
        } else {
            // Any class other than the two top-level types is named "Unknown Type".
            return "Unknown Type";
        }
    }
    
    @Override
    protected void configureGraph(List<Series> seriesToDisplay) {
        super.configureGraph(seriesToDisplay);
        // The message is set only when there are no descendants and the Top case applies. Other
        // empty graphs get nothing here.
        if (!haveDescendents()) {
            Class classToFilter = getClassToFilter();
            if (requireTopLevelFilter(classToFilter)) {
                graphData.setInfoMessage(getNoTopLevelDescendentsMessage(classToFilter));
            }
        }
    }
    
    private VirtualCenterInventory getVirtualCenterInventory(VmwareObject vmwareObject) {
        // A Virtual Center holds its own inventory. Any other object finds its Virtual Center in
        // the shared collection by its stored Virtual Center vmware id.
        if (vmwareObject.is(ManagedObjectType.VirtualCenter)) {
            return ((VirtualCenter)vmwareObject).getInventory();
        } else {
            VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(vmwareObject.getVirtualCenterVmwareId());
            return virtualCenter.getInventory();
        }
    }
    
    protected boolean isEsxServersSelected() {
        return isTypeSelected("EsxServers");
    }
    
    protected boolean isVirtualMachinesSelected() {
        return isTypeSelected("VirtualMachines");
    }
    private boolean isTypeSelected(String type) {
        // Reads the raw "custom_graph_step1" parameter. equals is called on the constant, so a
        // missing entry gives false.
        String objectType = getParameters().getMiscellaneous().get("custom_graph_step1");
        return type.equals(objectType);
    }
}
