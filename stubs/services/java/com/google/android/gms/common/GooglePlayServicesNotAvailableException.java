// Stand-in for Google Play services' "services not available" exception (checked; only caught here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
