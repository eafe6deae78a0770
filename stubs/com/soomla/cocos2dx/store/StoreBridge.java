// Stand-in for the Soomla store's store bridge, a billing service that is not rebuilt: init does
// nothing, so nothing can be bought.
package com.soomla.cocos2dx.store;

public class StoreBridge {
    private static final StoreBridge instance = new StoreBridge();

    public static StoreBridge getInstance() {
        return instance;
    }

    public void init() {
    }
}
