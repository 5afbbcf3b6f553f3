package com.meldaro.uptime.base.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The "root" path for which this method should respond. This will be added to the Servlet path
 * to create the full path URL, to which a server will respond. So if the servlet
 * mapping is "/api/*" , and the Path is "control/create, then the url will be
 * /api/control/create
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface Path {

   // Joined to the servlet mapping to make the full URL, without a leading slash in the example
   // given.
   public String value();
}
