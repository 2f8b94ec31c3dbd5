/*
 * Extends the React activity delegate so that launch props and later intents carry deep-link data,
 * and rebroadcasts key and intent events inside the app's own package. onCreate and onNewIntent
 * both go through getPropsFromIntent. It starts from the base props in AppUtils and, when
 * intentIsEmpty accepts the intent, overlays a single "url" entry built by getBundleFromIntent.
 * Props built in onCreate are kept in mInitialProps and returned by getLaunchOptions, while props
 * from later intents are only broadcast.
 */
package com.rennotra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.library.utilities.AppUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class MainActivityDelegate extends ReactActivityDelegate {
    private static final String TAG = "MAIN_ACTIVITY";
    private Activity mActivity;
    /**
     * Stays null until onCreate fills it; getLaunchOptions returns it as is.
     */
    private Bundle mInitialProps = null;

    public MainActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        this.mActivity = activity;
    }

    @Override
    protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(mActivity);
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        Log.d(TAG, "new intent received");
        // Intents without a usable link send no broadcast, but they are still passed to the
        // superclass.
        if(!intentIsEmpty(intent)) {
            Bundle bundle = getPropsFromIntent(intent);
            Log.d(TAG, "new intent received props: " + bundle.toString());
            Intent myIntent = new Intent();
            myIntent.setAction("com.rennotra.newsmemory.onnewintent");
            // setPackage limits delivery to receivers in this app.
            myIntent.setPackage(mActivity.getPackageName());
            myIntent.putExtra("data", bundle);
            mActivity.sendBroadcast(myIntent);
        }
        return super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which starts the React app and reads getLaunchOptions;
        // if it ran afterwards, the app would start without these props.
        mInitialProps = getPropsFromIntent(mActivity.getIntent());
        Log.d(TAG, "on create props: " + mInitialProps.toString());
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns false only for a data URI on the "gazette.example" host, for extras with a non-empty
     * path, or for extras with both a non-empty machine and a non-empty pSetup. For example,
     * extras {machine: "m", pSetup: "p"} give false, while {machine: "m"} alone gives true. A null
     * intent, or one with neither matching data nor extras, counts as empty.
     */
    private boolean intentIsEmpty(Intent intent) {
        boolean isEmpty = true;
        if(intent != null) {
            Uri intentData = intent.getData();
            if (intentData != null && "gazette.example".equals(intentData.getHost())) {
                isEmpty = false;
            } else {
                if(intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    if(!(bundle.containsKey("path") && !bundle.getString("path").isEmpty()) &&
                            !(bundle.containsKey("machine") && !bundle.getString("machine", "").isEmpty() &&
                            bundle.containsKey("pSetup") && !bundle.getString("pSetup", "").isEmpty())) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    }
                }
            }
        }
        Log.d(TAG, "intent is empty: " + isEmpty);
        return isEmpty;
    }

    private Bundle getPropsFromIntent(Intent intent) {
        Bundle bundle = AppUtils.initBaseAppProps(mActivity);
        if(!intentIsEmpty(intent)) {
            Bundle initialBundle = getBundleFromIntent(intent);
            // putAll overwrites matching keys, so this adds only the "url" entry to the base
            // props.
            bundle.putAll(initialBundle);
        }

        return bundle;
    }

    private Bundle getBundleFromIntent(Intent intent) {
        Bundle bundle = new Bundle();
        if(intent != null) {
            Uri intentData = intent.getData();
            if (intentData != null && "gazette.example".equals(intentData.getHost())) {
                bundle.putString("url", intentData.toString());
            } else if (intent.getExtras()!= null && intent.getExtras().size() > 0) {
                Bundle extra = intent.getExtras();
                String pathStr = extra.getString("path", "load");

                // Rebuild the extras as a newsmemory deep link query string
                StringBuilder extraData = new StringBuilder("com.newsmemory://" + pathStr + "/?");
                for(String key : extra.keySet()) {
                    extraData.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(extra.get(key)))).append("&");
                }

                bundle.putString("url", extraData.toString());
            }

        }
        return bundle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Broadcasts each key press before the superclass handles it, so listeners see the event
        // whatever the superclass returns.
        sendKeysEvent("com.rennotra.onkeyboardpress.down", event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        sendKeysEvent("com.rennotra.onkeyboardpress.up", event);
        return super.onKeyUp(keyCode, event);
    }

    private void sendKeysEvent(String event, KeyEvent keyEvent) {
        Intent myIntent = new Intent();
        myIntent.setAction(event);
        myIntent.setPackage(mActivity.getPackageName());
        myIntent.putExtra("data", getKeysBundle(keyEvent));
        mActivity.sendBroadcast(myIntent);
    }

    private Bundle getKeysBundle(KeyEvent event) {
        Bundle bundle = new Bundle();
        try {
            // If getDisplayLabel throws, the exception is ignored and the "label" key is left out;
            // the other fields are still filled.
            bundle.putString("label", String.valueOf(event.getDisplayLabel()));

        } catch (Exception e) {

        }
        bundle.putString("number", String.valueOf(event.getNumber()));
        bundle.putString("characters", event.getCharacters());

        // Millisecond long values are widened to doubles for the bundle.
        bundle.putDouble("downTime", event.getDownTime());
        bundle.putDouble("eventTime", event.getEventTime());

        bundle.putInt("keyCode", event.getKeyCode());
        bundle.putInt("unicodeChar", event.getUnicodeChar());
        bundle.putInt("repeatCount", event.getRepeatCount());

        return bundle;
    }

    @Override
    protected Bundle getLaunchOptions() {
        return mInitialProps;
    }
}
