/*
 * Lists two groups for discovered virtual machines and hosts, each with its display name.
 */
package com.meldaro.uptime.vmware;

public enum DiscoveredEntityGroups {
  VirtualMachines("Discovered Virtual Machines"), EsxHosts("Discovered Hosts");
  
  private final String name;

  DiscoveredEntityGroups(String name) {
    this.name = name;
  }
  
  public String getName() {
    return name;
  }
}
