// Stand-in for ImmersionBar's fragment contract: a fragment that sets up its own status bar.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
