// Stand-in for the Soomla store's core bridge, a billing service that is not rebuilt: init does
// nothing.
package com.soomla.cocos2dx.common;

public class CoreBridge {
    private static final CoreBridge instance = new CoreBridge();

    public static CoreBridge getInstance() {
        return instance;
    }

    public void init() {
    }
}
