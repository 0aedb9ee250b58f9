// Stand-in for the ad SDK's event listener that TaskRunner's unused case 8 casts to; compiles only.
package com.google.android.gms.internal.ads;

public interface tu extends xj {
}
