// Stand-in for the Umeng share SDK's WXCallbackActivity, which no registry serves: WeChat never
// calls back here, so it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
