/*
 * Starts MainActivity under Robolectric and checks what it hands on: the props its root view
 * starts with, and the broadcasts it sends for new intents and key presses. Helpers build
 * launcher, extra-carrying and link intents, start the activity through the manifest's resolution,
 * and read the root view from the content frame. Broadcasts are read from the application shadow
 * in the order they were sent.
 */
package com.rennotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.library.utilities.AppUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that Android resolves for the intent, as Android does. */
    private ActivityController<MainActivity> start(Intent intent) {
        // Resolving as Android would pins the manifest: the intent must reach MainActivity, in
        // singleTask mode. If nothing resolves, this line throws on null.
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), info.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // setup() runs create, start and resume, so the delegate has already set the content view.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private View rootView(Intent intent) {
        // android.R.id.content is the frame setContentView fills, so its first child is the root
        // view the delegate made.
        return ((ViewGroup) start(intent).get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private Bundle props(Intent intent) {
        return ((ReactRootView) rootView(intent)).getAppProperties();
    }

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Arguments alternate key and value: extras("path", "issue", "id", "7") puts path=issue and
     * id=7; an odd count throws on pairs[i + 1].
     */
    private Intent extras(String... pairs) {
        Intent intent = new Intent(app, MainActivity.class);
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /**
     * No component is set, so only the manifest's intent filters can route this link.
     */
    private Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void launchesFromLauncherWithBaseProps() {
        View root = rootView(launcher());
        assertTrue(root instanceof RNGestureHandlerEnabledRootView);
        Bundle props = ((ReactRootView) root).getAppProperties();
        assertEquals("examplegazette_rn_3402", props.getString("pSetup"));
        // A delta of 0 asks for an exact match with the integer densityDpi widened to double.
        assertEquals(app.getResources().getDisplayMetrics().densityDpi, props.getDouble("densityDPI"), 0);
        assertFalse(props.getBoolean("isKindle"));
        // A plain launch carries no url key at all, not an empty one.
        assertFalse(props.containsKey("url"));
    }

    @Test
    public void webLinkBecomesUrl() {
        assertEquals("https://gazette.example/page?id=7", props(link("https://gazette.example/page?id=7")).getString("url"));
    }

    @Test
    public void notificationPathBecomesUrl() {
        String url = props(extras("path", "issue", "id", "7")).getString("url");
        // Contains rather than equals, so the order of the query pairs is not pinned; each pair
        // ends in &.
        assertTrue(url, url.startsWith("com.newsmemory://issue/?"));
        assertTrue(url, url.contains("id=7&"));
    }

    @Test
    public void onlyPathOrMachineWithSetupOrOwnHostCount() {
        String url = props(extras("machine", "m.example", "pSetup", "s1")).getString("url");
        assertTrue(url, url.startsWith("com.newsmemory://load/?"));
        assertTrue(url, url.contains("machine=m.example&") && url.contains("pSetup=s1&"));
        // An empty path, a machine without pSetup, and a link to another host given MainActivity
        // by setClass all leave url out.
        assertFalse(props(extras("path", "")).containsKey("url"));
        assertFalse(props(extras("machine", "m.example")).containsKey("url"));
        assertFalse(props(link("https://other.example/page").setClass(app, MainActivity.class)).containsKey("url"));
    }

    @Test
    public void newIntentIsBroadcastUnlessEmpty() {
        ActivityController<MainActivity> controller = start(launcher());
        controller.newIntent(link("https://gazette.example/news"));
        // One broadcast, addressed to this app's own package, carries the link's url in its data
        // bundle.
        assertEquals(1, broadcasts().size());
        Intent sent = broadcasts().get(0);
        assertEquals("com.rennotra.newsmemory.onnewintent", sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
        assertEquals("https://gazette.example/news", sent.getBundleExtra("data").getString("url"));
        controller.newIntent(extras("path", ""));
        // An intent with an empty path yields no url and no broadcast, so the count stays at one.
        assertEquals(1, broadcasts().size());
    }

    @Test
    public void keyPressesAreBroadcast() {
        MainActivity activity = start(launcher()).get();
        // dispatchKeyEvent reaches onKeyDown and onKeyUp, which are handed to the delegate; the
        // press and the release each give one broadcast.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(2, broadcasts().size());
        assertEquals("com.rennotra.onkeyboardpress.down", broadcasts().get(0).getAction());
        assertEquals("com.rennotra.onkeyboardpress.up", broadcasts().get(1).getAction());
        assertEquals(app.getPackageName(), broadcasts().get(1).getPackage());
        assertEquals(KeyEvent.KEYCODE_A, broadcasts().get(1).getBundleExtra("data").getInt("keyCode"));
    }

    @Test
    public void amazonDeviceIsKindle() {
        // Robolectric resets ShadowBuild after each test, so this manufacturer does not carry into
        // other tests.
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(props(launcher()).getBoolean("isKindle"));
    }

    @Test
    public void kindleModels() {
        // Only the model is set here, so the model alone decides each of these three cases.
        ShadowBuild.setModel("Kindle Fire");
        assertTrue(AppUtils.isKindle());
        ShadowBuild.setModel("KFTHWI");
        assertTrue(AppUtils.isKindle());
        ShadowBuild.setModel("Kindle Paperwhite");
        assertFalse(AppUtils.isKindle());
    }
}
