// Stand-in for the Umeng share SDK's UMShareAPI, which no registry serves: the stand-in
// ShareAction starts no share client, so there is no activity result to take and nothing to
// release.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
