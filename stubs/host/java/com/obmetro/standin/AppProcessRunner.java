/*
 * Part of the Android host stand-in (test scope): each test is one app process, as each launch of an
 * installed app is on a device. Every test method gets its own Robolectric sandbox, so the app's
 * static state starts empty, as it does in a new process. The platform server stand-in stays outside
 * the sandboxes: it is one server on this machine for every process.
 */
package com.obmetro.standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.HashMap;
import java.util.Map;

public class AppProcessRunner extends RobolectricTestRunner {

    private static final Map<String, Integer> PROCESSES = new HashMap<>();

    public AppProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        String test = method.getDeclaringClass().getName() + "#" + method.getName();
        Integer process = PROCESSES.get(test);
        if (process == null) {
            process = PROCESSES.size();
            PROCESSES.put(test, process);
        }
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.obmetro.standin.Process" + process)
                .doNotAcquirePackage("com.obmetro.standin.platform").build();
    }
}
