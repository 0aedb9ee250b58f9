// Stand-in for the ad SDK's app-settings record that TaskRunner's unused settings loader names; compiles only.
package com.google.android.gms.internal.ads;

public class mr {
    public String e;
    public long f;

    public mr(String json, long lastUpdateMs) {
        this.e = json;
        this.f = lastUpdateMs;
    }
}
