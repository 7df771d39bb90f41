/*
 * Wraps Glide image loading behind one lazily created shared instance, so callers make a single
 * call instead of building the request chain. The plain overload forwards to the error-image
 * overload with R.mipmap.img_error. All overloads fade the image in over 500 ms and cache the
 * transformed result on disk, and the listener overload also applies fitCenter and reports load
 * events to the caller.
 */
package com.welsalix.ixh.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.welsalix.ixh.R;

public class GlideManager {
    private GlideManager() {
    }

    private static GlideManager sInstance;

    /**
     * The instance is created on the first call and returned on every later one; the class keeps
     * no state of its own.
     */
    public static GlideManager getsInstance() {
        if (sInstance == null) {
            sInstance = new GlideManager();
        }
        return sInstance;
    }


    public void loadImageToUrL(Context context, String url, ImageView imageView) {
        loadImageToUrL(context, url, imageView, R.mipmap.img_error);
    }

    public void loadImageToUrL(Context context, String url, ImageView imageView, @DrawableRes int errorImage) {
        Glide
                .with(context)//上下文
                .load(url)    //加载的图片
                .error(errorImage)
                .crossFade(500)//设置动画的效果
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);  //填充到的控件
    }

    public void loadImageToUrL(Context context, String url, ImageView imageView, RequestListener listener) {
        Glide
                .with(context)//上下文
                .load(url)    //加载的图片
                .listener(listener)
                .error(R.mipmap.img_error)
                .crossFade(500)//设置动画的效果
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .fitCenter()
                .into(imageView);  //填充到的控件
    }
}
