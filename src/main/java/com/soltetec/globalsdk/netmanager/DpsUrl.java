/*
 * Static device strings (model and "android+" plus the OS release) and assignable debug and
 * release base URLs.
 */
package com.soltetec.globalsdk.netmanager;

import android.os.Build;

public class DpsUrl {

    public final static String model = Build.MODEL;
    public final static String osVersion = "android+"+Build.VERSION.RELEASE;
    public static String debug = "http://test-api.example:20005/";
    public static String base = "https://api.example/";

}
