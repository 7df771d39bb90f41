// Stand-in for BGABanner: a small working replacement of the members this app calls.
package cn.bingoogolapple.bgabanner;

/** Bounds for decoding local banner images: sampled down towards max, never below min. */
public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;
    final float minWidth;
    final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
