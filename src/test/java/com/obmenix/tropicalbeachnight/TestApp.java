package com.obmenix.tropicalbeachnight;

import com.melvevel.ulwp.ULWP;
import com.melvevel.unity.eventsproxy.EventsProxy;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric starts this in place of App for every test: App itself, with ULWP's process-wide
 * state cleared after each test, so that the next test's App starts as in a new process.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {}

    @Override
    public void prepareTest(Object test) {}

    @Override
    public void afterTest(Method method) {
        ProcessState.clear();
    }

    private static class ProcessState extends ULWP {
        static void clear() {
            initialized = false;
            EventsProxy.unregisterListeners("ulwp.settings");
        }
    }
}
