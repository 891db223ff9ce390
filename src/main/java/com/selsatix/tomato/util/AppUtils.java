/*
 * Static helpers built on the application singleton or a passed Context. They cover toasts, status
 * bar colour, locale and Wi-Fi checks, an installed-package lookup, and a feedback address with
 * the app's version code filled in. getFeedbackEmail relies on the private getVersionCode; the
 * other helpers stand alone. Failures in the version lookup are logged through Logger, not thrown.
 */
package com.selsatix.tomato.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;

import java.util.List;
import java.util.Locale;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Replaces the VERSIONCODE placeholder in the feedback_email string resource with the version
     * code. If anything throws, the hard-coded default is returned instead.
     */
    public static String getFeedbackEmail() {

        TomatoApplication application = TomatoApplication.getInstance();

        String email = "support@mail.example";
        try {
            String versionCode = getVersionCode();
            email = application.getString(R.string.feedback_email).replace("VERSIONCODE", versionCode);
        } catch (Exception e) {
            Logger.error("Location_error", e.getMessage(), e);
        }

        return email;
    }

    /**
     * color is a colour resource id, resolved with ContextCompat. Android applies a status bar
     * colour only when the window draws system bar backgrounds and is not translucent, hence the
     * two flag changes. Below Lollipop nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int statusBarColor = ContextCompat.getColor(activity, color);
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * 创建Toast消息
     */
    public static void showToast(String text) {
        // Uses the application context, so it can be called without an activity.
        Toast toast = Toast.makeText(TomatoApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Compares only the country code with Locale.CHINA's, so language is ignored: a zh_TW locale
     * has country TW and returns false.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String countryName = locale.getCountry();
        String chineseCountryName = Locale.CHINA.getCountry();
        return countryName.equals(chineseCountryName);
    }

    public static boolean isAppInstalled(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;

        // GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept, so such a
        // package counts as installed here. Matching is an exact package-name comparison that
        // stops at the first hit.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals(uri)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    private static String getVersionCode() {
        String versionCode = "";
        try {
            TomatoApplication application = TomatoApplication.getInstance();
            // The int version code becomes text by string concatenation; exceptions are logged and
            // not rethrown.
            int code = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
            versionCode += code;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
        return versionCode;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when there is no connection, gives false; otherwise only the
        // network type is checked.
        boolean isWifiConnected = activeNetwork != null &&
                activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        return isWifiConnected;
    }
}
