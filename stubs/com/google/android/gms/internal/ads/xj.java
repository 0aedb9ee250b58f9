// Stand-in for the ad SDK's event listener type that TaskRunner's unused case 8 names; compiles only.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface xj {
    void a(String name, Map data);
}
