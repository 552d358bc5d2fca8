package com.drasavik.loads;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.Sandbox;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;
import loads.server.LoadsServer;

/**
 * Robolectric with the replacement server started first. The server's classes stay outside the
 * sandbox, so every test sees the one server and its store.
 */
public class LoadsTestRunner extends RobolectricTestRunner {

    public LoadsTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        LoadsServer.startOnce();
    }

    /**
     * ButterKnife turns clicks off until a runnable it posts turns them on again; a test that ends
     * before that runnable runs must not leave them off for the next one.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Field enabled = sandbox.bootstrappedClass(DebouncingOnClickListener.class).getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("loads.server")
                .build();
    }
}
