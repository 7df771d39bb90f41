// Stand-in for BGABanner: a small working replacement of the members this app calls.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** Pages in a ViewPager, built from models through an Adapter or from local images. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BGABanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<View> views = new ArrayList<>();
    private float aspectRatio;
    private boolean autoPlayAble;
    private Adapter adapter;
    private Delegate delegate;
    private GuideDelegate guideDelegate;
    private View enterView;
    private View skipView;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = views.size();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                // Past the last page, the pager jumps straight back to page 0 without animation,
                // since the adapter's count is just the number of pages. For example, 3 pages play
                // 0, 1, 2 and then snap to 0. BGABanner instead keeps scrolling forward through a
                // looping adapter while auto play is on.
                pager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Only the ViewPager is added as a child, so this stub draws no page indicator, unlike
        // BGABanner, which shows indicator points over the pages.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    /** Width-to-height ratio; when above 0 the height is width / ratio. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        startAutoPlay();
    }

    /** One page per model, each the root of layoutResId, filled by the Adapter. Tips are not shown. */
    public void setData(int layoutResId, List<? extends Object> models, @Nullable List<String> tips) {
        List<View> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<Object> data = models == null ? new ArrayList<>() : new ArrayList<>(models);
        for (int i = 0; i < data.size(); i++) {
            pages.add(inflater.inflate(layoutResId, pager, false));
        }
        setPages(pages, data);
    }

    /** One ImageView page per drawable, decoded and sampled down to the given size. */
    public void setData(@Nullable BGALocalImageSize size, @Nullable ImageView.ScaleType scaleType, int... resIds) {
        List<View> pages = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            imageView.setImageBitmap(decode(resId, size));
            pages.add(imageView);
            ids.add(resId);
        }
        setPages(pages, ids);
    }

    /** The enter view shows on the last page only, the skip view on every other; both call the delegate. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        guideDelegate = delegate;
        Activity activity = findActivity();
        enterView = enterResId == 0 || activity == null ? null : activity.findViewById(enterResId);
        skipView = skipResId == 0 || activity == null ? null : activity.findViewById(skipResId);
        OnClickListener click = v -> {
            if (guideDelegate != null) {
                guideDelegate.onClickEnterOrSkip();
            }
        };
        if (enterView != null) {
            enterView.setOnClickListener(click);
        }
        if (skipView != null) {
            skipView.setOnClickListener(click);
        }
        updateGuideViews();
    }

    private void setPages(final List<View> views, List<? extends Object> data) {
        final List<Object> models = new ArrayList<>(data);
        this.views = views;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(this, v, models.get(position), position);
                }
            });
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateGuideViews();
        startAutoPlay();
    }

    private void updateGuideViews() {
        boolean last = !views.isEmpty() && pager.getCurrentItem() == views.size() - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last || views.isEmpty() ? GONE : VISIBLE);
        }
    }

    private Bitmap decode(int resId, @Nullable BGALocalImageSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            int w = options.outWidth;
            int h = options.outHeight;
            int sample = 1;
            while ((w / sample > size.maxWidth || h / sample > size.maxHeight)
                    && w / (sample * 2) >= size.minWidth && h / (sample * 2) >= size.minHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    private Activity findActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlayAble && views.size() > 1 && ViewCompat.isAttachedToWindow(this)) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
