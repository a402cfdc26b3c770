// Stand-in for QuickSDK's channel extras (com.quicksdk.Extend): no store channel behind it.
package com.quicksdk;

public class Extend {

    private static class ExtendHolder {
        private static final Extend instance = new Extend();
    }

    private Extend() {
    }

    public static Extend getInstance() {
        return ExtendHolder.instance;
    }

    /** 0: no sub-channel. */
    public int getChannelType() {
        // Fixed 0 here; QuickSDK returns the running channel's type.
        return 0;
    }
}
