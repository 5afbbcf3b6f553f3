package com.meldaro.uptime.base.router;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class that contains a list of packages that may contain controllers. 
 * 
 * If you are adding a new controller, that is it belongs in a new package, you must make sure to add it to this class.
 */
public class ControllerPackages {

   /**
    * Assigned once in the static block and never replaced.
    */
   private static Collection<String> packagesContainingControllers;

   static {
      List<String> packagesToSearch = new ArrayList<String>();
      packagesToSearch.add("com.meldaro.uptime.erdc.custom.controller");
      packagesToSearch.add("com.meldaro.uptime.erdc.portmonitor.controller");
      packagesToSearch.add("com.meldaro.uptime.erdc.snmppoller.controller");
      packagesToSearch.add("com.meldaro.uptime.netsnmp.controller");
      packagesToSearch.add("com.meldaro.uptime.networkdevice.controller");
      packagesToSearch.add("com.meldaro.uptime.snmp.controller");
      packagesToSearch.add("com.meldaro.uptime.globalscan.controller");

      // The list is copied into an ImmutableList, so callers of getPackages cannot add or remove
      // packages.
      packagesContainingControllers = ImmutableList.copyOf(packagesToSearch);
   }

   /** Get  a list of packages that are to be searched for controllers */
   public static Collection<String> getPackages() {
      return packagesContainingControllers;
   }
}
