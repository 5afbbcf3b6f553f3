/*
 * Base for ESX server graphs that draw one set of series per descendant of the current entity.
 * getSeriesLoaders finds the current VMware object through the virtual center collection and lists
 * its visible host-system descendants. For each licensed one it builds a subclass loader and
 * stamps it with that descendant's entity id, the time range, the container and the step-one
 * input. It also records whether any descendant was found and offers a zero-value test that error
 * graphs use to show a no-errors message.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.CustomWorkloadGraph;
import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class GraphVmwareEsxServerForDescendants extends CustomWorkloadGraph {

    /**
     * Starts true and is only ever set to false, by getSeriesLoaders when the descendant
     * collection is empty.
     */
    private boolean descendentsFound = true;

    @Override
    protected List<ReportQuery> getSeriesLoaders() {
        List<ReportQuery> loaders = new ArrayList<ReportQuery>();
        VmwareObject vmwareObject = getVmwareObject();
        VmwareObjectFilter filter = getFilter();
        Collection<? extends VmwareObject> descendants = vmwareObject.getDescendants(filter);
        if(descendants.isEmpty()) descendentsFound = false;
        for (VmwareObject descendant : descendants) {
            // Unlicensed descendants are skipped, so the list can be empty while haveDescendents
            // stays true; for example, two descendants with neither licensed give no loaders.
            if (descendant.isLicensed())
                loaders.add(getGraphLoaderByVmwareObject(descendant));
        }
        return loaders;
    }

    protected boolean haveDescendents() {
        return descendentsFound;
    }

    protected abstract PerformanceCustomGraphingLoader getLoader();

    private ReportQuery getGraphLoaderByVmwareObject(VmwareObject vmwareObject) {
        PerformanceCustomGraphingLoader loader = getLoader();
        loader.setEntity(vmwareObject.getEntityId());
        loader.setStart(getStart());
        loader.setEnd(getEnd());
        loader.setContainer(getContainer());
        loader.setStep1Selection(getStep1Input());
        return loader;
    }

    protected VmwareObject getVmwareObject() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getCurrentEntity());
    }

    protected VmwareObjectFilter getFilter() {
        return new VisibleVmwareObjectFilter<HostSystem>(HostSystem.class);
    }

    protected boolean isNoErrors(List<Series> seriesToDisplay) {
        for(Series series : seriesToDisplay) {
            // Positive minimum and maximum both equal to 0.0 means the series has no positive
            // values; every series must be like that to return true.
            if (!(isMaxDropped0(series) && isMinDropped0(series))) return false;
        }
        // With no series at all the loop never runs and this returns false, so an empty graph gets
        // no no-errors message.
        return !seriesToDisplay.isEmpty();
    }

    private boolean isMinDropped0(Series series) {
        return series.getMinimumPositiveYValue().doubleValue() == 0.0;
    }

    private boolean isMaxDropped0(Series series) {
        return series.getMaximumPositiveYValue().doubleValue() == 0.0;
    }

    protected String getNoErrorsMessage() {
        return "No errors detected during this time period.";
    }
}
