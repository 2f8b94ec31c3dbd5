// Stand-in for React Native's ReactActivity, which can't be had here: hands the activity's calls to its delegate.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public abstract class ReactActivity extends Activity {
    private ReactActivityDelegate mDelegate;

    protected abstract ReactActivityDelegate createReactActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is made here in onCreate; React Native's ReactActivity makes it in its
        // constructor.
        mDelegate = createReactActivityDelegate();
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
