/*
 * Builds one value of type T from a servlet request.
 */
package com.meldaro.uptime.base.router;

import javax.servlet.http.HttpServletRequest;

public interface DataProvider<T> {

   public T createFromRequest(HttpServletRequest request);
}
