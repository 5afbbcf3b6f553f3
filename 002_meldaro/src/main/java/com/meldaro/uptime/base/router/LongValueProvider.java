/*
 * Turns one named request parameter into a Long; a missing parameter or text such as "abc" that
 * Long.valueOf rejects yields null instead of an exception.
 */
package com.meldaro.uptime.base.router;

import javax.servlet.http.HttpServletRequest;

public class LongValueProvider implements DataProvider<Long> {

   private final String parameterName;

   protected LongValueProvider(String parameterName) {
      this.parameterName = parameterName;
   }

   @Override
   public Long createFromRequest(HttpServletRequest request) {
      try {
         return Long.valueOf(request.getParameter(parameterName));
      } catch (Exception e) {
         return null;
      }
   }
}
