/*
 * Turns a Windows version string into a product name by exact lookup in a fixed map keyed by build
 * number strings; any other input, including null, gives the plain name "Windows".
 */
package com.meldaro.uptime.base.display.report;

import java.util.HashMap;
import java.util.Map;

public class WindowsOSToNameParser
{
   private Map<String, String> windowsNameMap;

   public WindowsOSToNameParser()
   {
      windowsNameMap = new HashMap<String, String>();
      windowsNameMap.put("528", "Windows NT 3.1");
      windowsNameMap.put("807", "Windows NT 3.5");
      windowsNameMap.put("1057", "Windows NT 3.51");
      windowsNameMap.put("1381", "Windows NT 4.0");
      windowsNameMap.put("2195", "Windows 2000");
      windowsNameMap.put("2600", "Windows XP");
      windowsNameMap.put("3790", "Windows Server 2003");
      windowsNameMap.put("6000", "Windows Vista");
      // Several builds share one name, so the mapping cannot be reversed to a single build.
      windowsNameMap.put("6001", "Windows Vista/Server 2008");
      windowsNameMap.put("6002", "Windows Vista/Server 2008");
      windowsNameMap.put("7600", "Windows 7/Server 2008 R2");
      windowsNameMap.put("7601", "Windows 7/Server 2008 R2");
   }

   public String parse(String osVersion)
   {
      String version = windowsNameMap.get(osVersion);
      // A key such as "2600 " with a trailing space misses the map and falls back.
      if (version == null)
         return "Windows";
      else
         return version;
   }
}
