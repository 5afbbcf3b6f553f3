/*
 * Runs each rule in collection order against the same samples. All rules write into one shared
 * status, so repeated evaluate calls keep adding to it.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;

import java.util.Collection;

public class PerformanceRuleProcessor
{
   private final PerformanceCheckStatus status = new PerformanceCheckStatus();
   
   public <S> void evaluate(Collection<PerformanceRule<S>> rules, Collection<S> samples) {
       for (PerformanceRule<S> rule : rules)
       {
           rule.evaluate(samples, status);
       }
   }

   public PerformanceCheckStatus getStatus()
   {
       return status;
   }
}
