/*
 * Creates an instance of the bound class through its no-argument constructor and fills it from
 * request parameters with Jodd's RequestParamBeanLoader; any failure is rethrown unchecked through
 * Throwables.propagate.
 */
package com.meldaro.uptime.base.router;

import com.google.common.base.Throwables;

import javax.servlet.http.HttpServletRequest;

import jodd.bean.loader.RequestParamBeanLoader;

public class DefaultDataProvider<T> implements DataProvider<T> {

   private final Class<T> clazz;

   protected DefaultDataProvider(Class<T> clazz) {
      this.clazz = clazz;
   }

   @Override
   public T createFromRequest(HttpServletRequest request) {
      try {
         T form = clazz.newInstance();
         RequestParamBeanLoader.loadBean(form, request, true);
         return form;
      } catch (Exception e) {
         throw Throwables.propagate(e);
      }
   }

}
