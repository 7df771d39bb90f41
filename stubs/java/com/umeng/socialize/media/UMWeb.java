// Stand-in for Umeng share, which is not rebuilt: the members this app calls; nothing is shared.
package com.umeng.socialize.media;

/** A web page to share: its URL, thumbnail, title and description. */
public class UMWeb {
    private final String url;
    private UMImage thumb;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
