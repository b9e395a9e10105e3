// Stand-in for Google Play services' "services need repair" exception (checked; only caught here).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
