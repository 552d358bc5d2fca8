package com.drasavik.loads;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("loads.server")
                .build();
    }
}
