// Stand-in for the Google ad consent library: ConsentStatus; see README.
package com.google.ads.consent;

/** No values: the update never succeeds here, so no status is ever reported. */
public enum ConsentStatus {
}
