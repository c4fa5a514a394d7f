// Stand-in for the Umeng share SDK's UMImage, which no registry serves: an image to share; the
// stand-in ShareAction sends nothing, so its URL is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
