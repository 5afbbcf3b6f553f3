/*
 * Dispatches HTTP GET and POST requests to methods of annotated controller classes and writes each
 * result as JSON. The constructor scans for @Controller classes in the given packages and creates
 * one instance per class. It then fills two path-to-method tables, one per verb, from public
 * methods that carry @Path and exactly one of @GET or @POST. doGet and doPost look up the
 * request's path info by exact match. process builds the optional single argument through a
 * DataProvider, invokes the method and serializes the return value; unknown paths get a 404 and
 * failures a 500, both as a JSON status body.
 */
package com.meldaro.uptime.base.router;

import com.meldaro.uptime.base.util.StackLogger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jodd.io.findfile.ClassFinder;
import jodd.io.findfile.ClassScanner;
import jodd.typeconverter.TypeConverterManager;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class RouterServlet extends HttpServlet {
    private static final Logger logger = LogManager.getLogger(RouterServlet.class);

    private final ObjectMapper mapper = new ObjectMapper();

    private final Map<String, ControllerMethod> getRoutes = new HashMap<String, ControllerMethod>();
    private final Map<String, ControllerMethod> postRoutes = new HashMap<String, ControllerMethod>();

    static {
        // These go into jodd's static converter registry, so registration happens once, when this
        // class is initialized, and applies to every jodd conversion to Integer and Long in the
        // process, not only this servlet's.
        TypeConverterManager.register(Integer.class, new DefaultNullIntegerConverter());
        TypeConverterManager.register(Long.class, new DefaultNullLongConverter());
    }

    public RouterServlet() {
        this(ControllerPackages.getPackages());
    }

    public RouterServlet(Collection<String> toScan) {
        // Local cache so that all routes of one controller class share a single instance, which
        // stays referenced from the ControllerMethod entries.
        Map<Class<?>, Object> controllers = new HashMap<Class<?>, Object>();

        ControllerClassScanner ccs = new ControllerClassScanner(toScan);
        // Only the code location (jar or directory) holding RouterServlet itself is scanned, so
        // controllers packaged elsewhere are never found.
        ccs.scan(RouterServlet.class.getProtectionDomain().getCodeSource().getLocation());

        for (Class<?> controllerClass : ccs.controllerClasses) {
            boolean hasRoute = false;
            // getMethods returns public methods only, so a private method with @Path is never
            // routed.
            for (Method method : controllerClass.getMethods()) {
                if (method.isAnnotationPresent(Path.class)) {
                    Class<?>[] parameterTypes = method.getParameterTypes();

                    if (parameterTypes.length > 1) {
                        logger.warn("Controller method " + method + " has too many arguments");
                        continue;
                    }

                    // The controller is created before the verb check, so a class whose routes all
                    // fail that check is still instantiated. If instantiation fails, nothing is
                    // cached, so every annotated method of the class retries it and logs again.
                    Object controller = getController(controllers, controllerClass);
                    if (controller == null)
                        continue;

                    DataProvider<?> dataProvider = null;
                    if (parameterTypes.length == 1) {
                        dataProvider = getDataProvider(method, parameterTypes[0]);
                        if (dataProvider == null)
                            continue;
                    }

                    // Both @GET and @POST, or neither, rejects the method; for example have2Verbs
                    // in the test controller lands in no table and answers 404.
                    if (!isNumberOfVerbsInAnnotationCorrect(method)) {
                        logger.warn("Controller method " + method + " has incorrect amount of HTTP Verb declarations.");
                        continue;
                    }


                    String path = method.getAnnotation(Path.class).value();

                    if (method.isAnnotationPresent(GET.class)) {
                        // A duplicate only logs a warning: put replaces the earlier entry, and
                        // since getMethods has no defined order, it is not fixed which of two
                        // clashing methods wins.
                        if (getRoutes.containsKey(path))
                            logger.warn("Duplicate route: GET " + path);
                        getRoutes.put(path, new ControllerMethod(controller, method, dataProvider));
                    } else if (method.isAnnotationPresent(POST.class)) {
                        if (postRoutes.containsKey(path))
                            logger.warn("Duplicate route: POST " + path);
                        postRoutes.put(path, new ControllerMethod(controller, method, dataProvider));
                    } else {
                        logger.warn("This path doesn't have HTTP Verb associated with it." + path);
                        continue;
                    }

                    hasRoute = true;
                }
            }
            if (!hasRoute)
                logger.warn("Controller " + controllerClass + " doesn't contain any routes");
        }
    }

    private boolean isNumberOfVerbsInAnnotationCorrect(Method method) {
        int numberOfMethods = 0;

        if (method.isAnnotationPresent(GET.class)) {
            numberOfMethods++;
        }
        if (method.isAnnotationPresent(POST.class)) {
            numberOfMethods++;
        }
        return numberOfMethods == 1;
    }

    /**
     * Returns the cached instance, or creates one with the public no-argument constructor and
     * caches it; on any failure it logs and returns null without caching.
     */
    private Object getController(Map<Class<?>, Object> controllers, Class<?> controllerClass) {
        if (controllers.containsKey(controllerClass))
            return controllers.get(controllerClass);

        Object controller;
        try {
            controller = controllerClass.newInstance();
        } catch (Exception e) {
            StackLogger.warn(this, e, "Controller " + controllerClass + " can't be instantiated");
            return null;
        }

        controllers.put(controllerClass, controller);
        return controller;
    }

    private DataProvider<?> getDataProvider(Method method, Class<?> parameterType) {

        if (method.isAnnotationPresent(DataProvidedBy.class)) {
            Class<? extends DataProvider<?>> dataProviderClass =
                    method.getAnnotation(DataProvidedBy.class).value();

            try {
                return dataProviderClass.newInstance();
            } catch (Exception e) {
                StackLogger.warn(this, e, "Form provider " + dataProviderClass + " can't be instantiated for " + method);
                return null;
            }
        } else {
            return new DefaultDataProvider(parameterType);
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The raw path info is the key; when the request has no extra path it is null, which
        // matches no route and yields 404 with message "Unknown path: GET null".
        String pathInfo = request.getPathInfo();

        if (!getRoutes.containsKey(pathInfo)) {
            String message = "Unknown path: GET " + pathInfo;
            logger.warn(message);
            writeError(message, 404, response);
            return;
        }

        process(request, response, getRoutes.get(pathInfo));
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String pathInfo = request.getPathInfo();

        if (!postRoutes.containsKey(pathInfo)) {
            String message = "Unknown path: POST " + pathInfo;
            logger.warn(message);
            writeError(message, 404, response);
            return;
        }

        process(request, response, postRoutes.get(pathInfo));
    }

    private void process(HttpServletRequest request, HttpServletResponse response, ControllerMethod controllerMethod) throws IOException {
        Object model = null;

        try {
            if (controllerMethod.method.getParameterTypes().length == 1) {
                // createFromRequest runs outside reflection, so an exception it throws reaches the
                // general Exception branch with its own message, e.g. "bleep fail" with status
                // 500. A void method returns null, which is written as the text null.
                Object form = controllerMethod.dataProvider.createFromRequest(request);
                model = controllerMethod.method.invoke(controllerMethod.controller, form);
            } else {
                model = controllerMethod.method.invoke(controllerMethod.controller);
            }
            writeSuccess(model, response);
        } catch (IOException e) {
            throw e;
        } catch (InvocationTargetException e) {
            writeError(request.getMethod() + " " + request.getPathInfo(), e.getCause(), response);
        } catch (Exception e) {
            writeError(request.getMethod() + " " + request.getPathInfo(), e, response);
        }
    }

    private void writeSuccess(Object model, HttpServletResponse response) throws IOException {
        response.setStatus(HttpServletResponse.SC_OK);
        writeJson(model, response);
    }

    private void writeError(String pathInfo, Throwable e, HttpServletResponse response) throws IOException {
        StackLogger.warn(this, e, "Error during routing: %s", pathInfo);

        writeError(e.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, response);
    }

    private void writeError(String message, int statusCode, HttpServletResponse response) throws IOException {
        response.setStatus(statusCode);
        writeJson(Status.error(message).asMap(), response);
    }

    /**
     * Serializing to a byte array first lets the exact Content-Length be set before any body bytes
     * are written.
     */
    private void writeJson(Object object, HttpServletResponse response) throws IOException {
        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");

        byte[] out = mapper.writeValueAsBytes(object);

        response.setContentLength(out.length);

        response.getOutputStream().write(out);
    }

    /**
     * One table entry: the shared controller instance, the reflected method, and the provider,
     * which is null for zero-argument methods. The raw DataProvider type lets process pass its
     * result to invoke as a plain Object.
     */
    private static class ControllerMethod {
        private final Object controller;
        private final Method method;
        private final DataProvider dataProvider;

        ControllerMethod(Object controller, Method method, DataProvider dataProvider) {
            this.controller = controller;
            this.method = method;
            this.dataProvider = dataProvider;
        }
    }

    private static class ControllerClassScanner extends ClassScanner {
        private final Set<Class> controllerClasses = new HashSet<Class>();

        private final Collection<String> packagesContainingControllers;

        public ControllerClassScanner(Collection<String> packagesContainingControllers) {
            this.packagesContainingControllers = packagesContainingControllers;
        }

        @Override
        protected void onEntry(ClassFinder.EntryData entryData) throws Exception {
            String className = entryData.getName();

            if (classCouldBeController(className)) {
                Class clazz = Class.forName(className);

                if (clazz.isAnnotationPresent(Controller.class)) {
                    controllerClasses.add(clazz);
                }
            }
        }

        /**
         * True when the class sits directly in at least one listed package and its name does not
         * end in Test, which keeps classes such as RouterServletTest out.
         */
        private boolean classCouldBeController(String className) {
            for (String packageName : packagesContainingControllers) {
                if (classContainedWithinPackage(className, packageName) &&
                        controllerShouldNotNamedWithUnitTestConvention(className)) {
                    return true;
                }
            }
            return false;
        }

        private boolean controllerShouldNotNamedWithUnitTestConvention(String className) {
            return !className.endsWith("Test");
        }

        private boolean classContainedWithinPackage(String className, String packageName) {
            return className.startsWith(packageName) && !(classContainedWithinSubPackage(className, packageName));
        }

        /**
         * Looks at the name after the package prefix and its separator. For package
         * com.meldaro.uptime.base.router.test, the class ...test.TestController leaves
         * TestController, with no dot, so it counts as direct. A name leaving sub.Foo has a dot
         * and is rejected. Nested classes use $ and also pass.
         */
        private boolean classContainedWithinSubPackage(String className, String packageName) {
            return className.substring(packageName.length() + 1).contains(".");
        }
    }
}
