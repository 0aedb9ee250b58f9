// Stand-in for the ad SDK's request builder that TaskRunner's unused ad branch (case 10) names; compiles only.
package events;

import adrequest.BuiltRequest;

import android.content.Context;
import android.os.Bundle;

import compat.Holder;

public class AuthorClickListener {
    public AuthorClickListener(int type, int flags) {
    }

    public void putExtras(Bundle extras) {
    }

    public static void submit(Context context, BuiltRequest request, Holder callback) {
    }
}
