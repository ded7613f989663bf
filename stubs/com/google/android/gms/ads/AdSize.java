// Stand-in for the ad SDK (no registry here serves it): called members only.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
