package com.parse;

import java.util.Map;

/**
 * Test-only access to the Parse SDK's package-private state. MyApplication initialises Parse
 * before every test, and the SDK allows that once per JVM unless it is reset in between.
 */
public class ParseTestHelper {

    public static void reset() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }

    /**
     * Replaces the app's current config, as a fetch from the Parse Server would.
     */
    public static void setCurrentConfig(Map<String, Object> params) throws InterruptedException {
        ParseConfig.getConfigController().getCurrentConfigController()
                .setCurrentConfigAsync(new ParseConfig(params)).waitForCompletion();
    }
}
