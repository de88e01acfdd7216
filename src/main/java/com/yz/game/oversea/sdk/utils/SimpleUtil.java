package com.yz.game.oversea.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SimpleUtil {

    public static boolean hasInstallPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Uri getCompatibleImageUri(Context context, File file) {
        return getCompatibleFileUri(context, file);
    }

    /**
     * A URI another app may read: from Android 7 on, a content URI served by SharedFileProvider;
     * before, the file URI.
     */
    public static Uri getCompatibleFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new Uri.Builder().scheme("content").authority(SharedFileProvider.getAuthority(context))
                    .path(file.getAbsolutePath()).build();
        }
        return Uri.fromFile(file);
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, or "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            VelratixLog.e("getLocalIpAddress: " + e);
        }
        return "";
    }
}
