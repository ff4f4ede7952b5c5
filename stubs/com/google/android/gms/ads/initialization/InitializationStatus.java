// Stand-in for the mobile ads SDK: no ad server is reached here (see README).
package com.google.android.gms.ads.initialization;

/**
 * This declares no getAdapterStatusMap, unlike the SDK interface.
 */
public interface InitializationStatus {
}
