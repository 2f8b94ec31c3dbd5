/*
 * Builds the fixed set of app settings that MainActivityDelegate passes to the React app as launch
 * props, adding the screen density from Utils and the result of the isKindle device check. isDebug
 * and getApplicationId return constants, so every call yields the same bundle apart from the
 * device-dependent values.
 */
package com.library.utilities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class AppUtils {

    /**
     * Returns a new Bundle on each call, so callers can add or overwrite keys without affecting
     * later results; the context is used only for the density lookup.
     */
    public static Bundle initBaseAppProps(Context activityContext) {
        Bundle bundle = new Bundle();

        String pSetup = "examplegazette_rn_3402";
        String machine = "https://gazette-app.example";

        bundle.putString("pSetup", pSetup);
        bundle.putString("machine", machine);
        bundle.putString("language", "en");
        bundle.putString("splashBgColor", "#FFFFFF");
        bundle.putString("loadingColor", "#000000");
        bundle.putString("androidVersionName", "");

        bundle.putString("appName", "Example Gazette");
        bundle.putString("appVersionName", "3.4.05");
        bundle.putString("appVersionCode", "2021100528");
        bundle.putString("amazonIapDeveloperSecret", "");
        bundle.putString("iosIapSharedSecret", "");
        bundle.putString("androidAppId", getApplicationId());
        bundle.putString("pushService", "firebase");
        bundle.putString("pushChannel", "PUSH_NOTIFICATION_TECNAVIA_CHANNEL");
        bundle.putString("pushChannelSilent", "PUSH_NOTIFICATION_TECNAVIA_SILENT_CHANNEL");
        bundle.putString("oneSignalAppId", "");

        bundle.putBoolean("isTecnaviaHelperApp", false);
        // Comes from the constant-returning helper below, so debugMode is always false here.
        bundle.putBoolean("debugMode", isDebug());

        // Calculate density_dpi
        double density_dpi = Utils.getDensityDpi(activityContext);
        bundle.putDouble("densityDPI", density_dpi);
        bundle.putBoolean("isKindle", isKindle());

        return bundle;
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getApplicationId() {
        return "com.examplegazette.android.prod";
    }

    /**
     * Matches if the manufacturer string contains the checked name, if the model contains both
     * checked words, or if the model starts with "KF"; otherwise it falls back to probing for the
     * ADM class.
     */
    public static boolean isKindle() {
        if (Build.MANUFACTURER.contains("Amazon") ||
                (Build.MODEL.contains("Kindle") && Build.MODEL.contains("Fire")) ||
                Build.MODEL.startsWith("KF")) {
            return true;
        } else {
            try {
                // Amazon Device Messaging is only present on Amazon devices
                Class.forName("com.amazon.device.messaging.ADM");

                return true;
            } catch (ClassNotFoundException e) {
                // Do nothing...
            } catch (LinkageError e) {
                // Do nothing...
            }
        }

        // Reached only when the build checks fail and the class probe also fails; a LinkageError
        // while loading is treated the same as a missing class.
        return false;
    }
}
