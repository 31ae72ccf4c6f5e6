package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertTrue;

import com.cyvatix.SdkTestBase;

import org.junit.Test;

public class InitTest extends SdkTestBase {
    @Test
    public void wdInitalEndsInOnInit() {
        initSdk();
        assertTrue(events.contains("onInit"));
    }
}
