/*
 * Models a VMware folder and decides from its contents and position whether the client shows it. A
 * folder without a parent reference counts as root. The root folder and deleted folders are
 * hidden. A non-root folder is shown when it holds datacenters, or when it holds compute resources
 * and its parent is not a Datacenter. The configuration supplies the contents type and can be
 * replaced through setConfiguration.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.configuration.FolderConfiguration;
import com.meldaro.uptime.vmware.configuration.FolderContents;
import com.meldaro.uptime.vmware.configuration.FolderPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class Folder extends VmwareObject {
  
  /**
   * Starts with a default configuration, so getConfiguration and the content checks never meet a
   * null before setConfiguration is called.
   */
  private FolderConfiguration configuration = new FolderConfiguration();
  
  public Folder() {
    setMorType(ManagedObjectType.Folder);
  }
  
  public boolean isRootFolder() {
    return (getParentMor()==null);
  }
  
  private boolean isComputeResourcesFolder() {
    if (isRootFolder()) {
      return false;
    }
    // Because isHostFolderOfDatacenter also needs holdsHosts, this is true only for compute
    // resource folders whose parent type is not Datacenter. A compute resource folder directly
    // under a Datacenter gives false, and one nested under another folder gives true.
    return (holdsHosts() && !isHostFolderOfDatacenter());
  }
  
  private boolean holdsHosts() {
    return configuration.getFolderContents()==FolderContents.ComputeResource;
  }
  
  private boolean isHostFolderOfDatacenter() {
    return (holdsHosts() && getParentMorType()==ManagedObjectType.Datacenter);
  }
  
  public boolean isDatacentersFolder() {
    if (isRootFolder()) {
      return false;
    }
    return (configuration.getFolderContents()==FolderContents.Datacenter);
  }
  
  public void setConfiguration(FolderConfiguration config) {
    this.configuration = config;
  }

  @Override
  public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
    return new FolderPropertyMetaData();
  }

  @Override
  public FolderConfiguration getConfiguration() {
    return configuration;
  }

  @Override
  protected EntitySubTypes.SubType getEntitySubType() {
    return EntitySubTypes.SubType.VmwareFolder;
  }

  @Override
  public boolean isHiddenInVMwareClient() {
    // Both visibility checks return false for the root folder, so the root folder is always
    // hidden.
    return (super.is(VmwareObjectStatus.Deleted) || !isVisibleFolder());
  }
  
  private boolean isVisibleFolder() {
    return (isComputeResourcesFolder() || isDatacentersFolder());
  }
}
