/*
 * Answers a data service query with the visible virtual machines under one object, sorted by name.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Get all virtual machines under a specific ID
 * Response tuple will be below:
 * <p/>
 * <DataServiceResultSet>
 * <row >
 * <col n="display_name"></col>
 * <col n="id"></col>
 * </row>
 * </DataServiceResultSet>
 * If no results are found, the result set will be empty.
 */
public class GetDescendantVirtualMachinesByAncestorIdQuery extends SimpleDataServiceQuery {
  @Override
  public DataServiceResultSet getResultSet() {
    // getId is treated as an entity id and looked up in the shared VirtualCenterCollection. The
    // variable name says cluster, but any object type found is searched.
    VmwareObject clusterComputeResource = getVmwareObject(getId());
    // Keeps only VirtualMachine descendants that VisibleVmwareObjectFilter accepts.
    VisibleVmwareObjectFilter filter = new VisibleVmwareObjectFilter<VirtualMachine>(VirtualMachine.class);
    Collection<VmwareObject> virtualMachines = clusterComputeResource.getDescendants(filter);
    List<VmwareObject> sortedVirtualMachines = getSortedVirtualMachines(virtualMachines);
    BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
    // One row is written per virtual machine, in sorted order, so an empty descendant set gives an
    // empty result set.
    for (VmwareObject virtualMachine : sortedVirtualMachines) {
      resultSet.makeNewRow();
      resultSet.setValue("display_name", virtualMachine.getDisplayName());
      // The id column holds the entity id, not the VMware object id.
      resultSet.setValue("id", virtualMachine.getEntityId());
    }
    return resultSet;
  }

  private List<VmwareObject> getSortedVirtualMachines(Collection<VmwareObject> virtualMachines) {
    // The descendants are copied into a new list so that they can be sorted without changing the
    // collection returned by getDescendants.
    List<VmwareObject> vmList = new ArrayList<VmwareObject>();
    vmList.addAll(virtualMachines);
    Collections.sort(vmList, new Comparator<VmwareObject>() {
      @Override
      public int compare(VmwareObject o1, VmwareObject o2) {
        // Ignores case, so "vm-b" sorts after "VM-A".
        return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
      }
    });

    return vmList;
  }

  private VmwareObject getVmwareObject(Long entityId) {
    return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
  }

  @Override
  public String getName() {
    return "GET_DESCENDANT_VIRTUAL_MACHINE_BY_ANCESTOR_ID";
  }
}
