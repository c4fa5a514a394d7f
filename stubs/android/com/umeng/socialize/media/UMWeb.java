// Stand-in for the Umeng share SDK's UMWeb, which no registry serves: a web link card; the
// stand-in ShareAction sends nothing, so its parts are not kept.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
