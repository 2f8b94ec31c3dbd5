// Stand-in for React Native's ReactRootView, which can't be had here: keeps the component and props it was started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private String mModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(String moduleName, Bundle initialProperties) {
        mModuleName = moduleName;
        mAppProperties = initialProperties;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
