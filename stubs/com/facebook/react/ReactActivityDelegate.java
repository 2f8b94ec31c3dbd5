// Stand-in for React Native's ReactActivityDelegate, which can't be had here: no JS runs; the root view
// is started with the props the JS app would get and becomes the activity's content.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        ReactRootView rootView = createRootView();
        rootView.startReactApplication(mMainComponentName, getLaunchOptions());
        mActivity.setContentView(rootView);
    }

    public boolean onNewIntent(Intent intent) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
