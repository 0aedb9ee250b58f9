// Stand-in for the sync request type that QuoteDatabase's unused buildSyncRequest builds; compiles only.
package o3;

import android.accounts.Account;

public class f_2 {
    public f_2(Account account, p.c_2 client, String first, String second, b4.a_2 value) {
    }
}
