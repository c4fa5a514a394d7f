/*
 * A mutable holder for sharing data, filled field by field through its setters rather than a
 * constructor, so any field left unset stays null.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * What SharePopWindow shares: link, title, content, image and the Weibo text.
 */
public class ShareInfoEntity {
    private String url;
    private String title;
    private String content;
    /**
     * Named imageUrl, whereas the detail beans' ShareInfoBean uses imgUrl, so copying from them
     * means mapping the name by hand.
     */
    private String imageUrl;
    private String weiboContent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }
}
