/*
 * Checks that lookup builds an instance of a registered class from its simple name, and that it
 * throws for an unregistered name.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.chart.ChartCPUStats;

import junit.framework.TestCase;

public class ReportGeneratorLookupTest extends TestCase {

   private ReportGeneratorLookup lookup;
   
   @Override
   protected void setUp() throws Exception {
      this.lookup = new ReportGeneratorLookup();
   }

   public void testLookup() {
      // The key is the simple name, not the qualified name.
      Generator generator = lookup.lookup( "ChartCPUStats");
      assertTrue( generator instanceof ChartCPUStats);
   }
   
   public void testGeneratorNotFound() {
      try {
         lookup.lookup( "BogusGeneratorName" );
      } catch (RuntimeException e) {
         // Success !
         return;
      }
      
      // Reached only when lookup returned without throwing.
      fail( "Expected a runtime exception" );
   }
}
