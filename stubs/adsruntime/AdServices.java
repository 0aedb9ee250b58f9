// Stand-in for the ad SDK's service registry that TaskRunner's unused ad branch (case 10) names; compiles only.
package adsruntime;

import compatapi.ApiHelper;

public class AdServices {
    public static AdServices instance;
    public ApiHelper cookieHelper;
}
