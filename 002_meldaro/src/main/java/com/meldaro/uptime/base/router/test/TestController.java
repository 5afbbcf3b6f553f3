/*
 * Each method pairs a path with one registration or dispatch case, valid or deliberately invalid,
 * for the router tests. Public static fields record what void methods received. The nested bean
 * gives a self-nesting argument type, and the providers supply custom argument creation, including
 * one that fails.
 */
package com.meldaro.uptime.base.router.test;

import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.DataProvider;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.POST;
import com.meldaro.uptime.base.router.Path;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

@Controller
public class TestController {
    /**
     * Static so the test can read them after dispatch through the router's own instance; tests
     * reset them before use.
     */
    public static boolean voidReturnNoArgs = false;
    public static TestBean voidReturnOneArgBean = null;

    @POST @Path("/TestController/voidReturnNoArgs")
    public void voidReturnNoArgs() {
        voidReturnNoArgs = true;
    }

    /**
     * Has both verbs and is rejected by the router's verb count check.
     */
    @POST @GET @Path("/TestController/have2Verbs")
    public void incorrectAmountOfVerbs() {
    }

    @Path("/TestController/haveNoVerbs")
    public void noVerbs() {
    }

    @POST @Path("/TestController/voidReturnOneArg")
    public void voidReturnOneArg(TestBean bean) {
        voidReturnOneArgBean = bean;
    }

    @POST @Path("/TestController/beanReturnNoArgs")
    public TestBean beanReturnNoArgs() {
        TestBean ret = new TestBean();
        ret.setInteger(1);
        ret.setString("success");
        return ret;
    }

    @POST @Path("/TestController/beanReturnOneArg")
    public TestBean beanReturnOneArg(TestBean bean) {
        TestBean ret = new TestBean();
        ret.setInteger(1);
        ret.setString("success");
        ret.setList(Collections.singletonList(bean));
        return ret;
    }

    @POST @Path("/TestController/throwsException")
    public void throwsException() {
        throw new RuntimeException("Test error");
    }

    /**
     * Two parameters exceed the router's one-argument limit, so it is skipped.
     */
    @POST @Path("/TestController/twoArgsMethod")
    public void twoArgsMethod(int i, int j) {
    }

    /**
     * Not public, so getMethods never returns it and it is never routed despite its annotations.
     */
    @POST @Path("/TestController/privateMethod")
    private void privateMethod(TestBean bean) {
    }

    @POST @Path("/TestController/usesCustomDataProvider") @DataProvidedBy(TestBeanProvider.class)
    public TestBean usesCustomDataProvider(TestBean bean) {
        return bean;
    }

    @POST @Path("/TestController/customProviderThrowsException") @DataProvidedBy(ExceptionProvider.class)
    public TestBean customProviderThrowsException(TestBean bean) {
        return bean;
    }

    @GET @Path("/TestController/getMethod")
    public boolean getMethod() {
        return true;
    }


    /**
     * Its list holds beans of its own type, which lets tests bind indexed nested parameters such
     * as list[0].string.
     */
    public static class TestBean {
        private String string;
        private Integer integer;
        private List<TestBean> list;

        public String getString() {
            return string;
        }

        public void setString(String string) {
            this.string = string;
        }

        public Integer getInteger() {
            return integer;
        }

        public void setInteger(Integer integer) {
            this.integer = integer;
        }

        public List<TestBean> getList() {
            return list;
        }

        public void setList(List<TestBean> list) {
            this.list = list;
        }
    }

    /**
     * Returns a bean built from these static defaults regardless of the request; the test reads
     * the same fields to build its expected JSON.
     */
    public static class TestBeanProvider implements DataProvider<TestBean> {
        public static String defaultString = "bleep";
        public static Integer defaultInteger = 42;

        @Override
        public TestBean createFromRequest(HttpServletRequest request) {
            TestBean bean = new TestBean();
            bean.setString(defaultString);
            bean.setInteger(defaultInteger);
            return bean;
        }
    }

    /**
     * Always throws, so the router's 500 path for provider failures can be tested.
     */
    public static class ExceptionProvider implements DataProvider<TestBean> {
        @Override
        public TestBean createFromRequest(HttpServletRequest request) {
            throw new RuntimeException("bleep fail");
        }
    }
}
