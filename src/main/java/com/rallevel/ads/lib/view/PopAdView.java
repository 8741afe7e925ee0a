/*
 * Full-screen overlay that shows a list of image ads one after another and removes itself when the
 * list runs out. attachToRootView adds one instance over the activity's content view, then loadAds
 * resets the cursor and loadNextAd moves through mAdList. Each image load drives the spinner and
 * image visibility through setLoadState, and a successful load plays a pop-in scale animation.
 * Tapping the ad (after the jump), tapping close, or a failed load all call loadNextAd again. Once
 * the index passes the end, a shrink animation runs and its end callback detaches the view from
 * its parent.
 */
package com.rallevel.ads.lib.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallevel.ads.lib.AdsJumpUtil;
import com.rallevel.ads.lib.R;
import com.rallevel.ads.lib.data.model.AdData;
import com.rallevel.ads.lib.util.ImageUtil;
import com.rallevel.ads.lib.util.SysUtil;
import com.rallevel.ads.lib.util.VLog;

import java.util.ArrayList;
import java.util.List;

public class PopAdView extends FrameLayout {
    private static final String TAG = PopAdView.class.getSimpleName();
    /**
     * View tag used to find an already attached popup inside the content view, so only one is
     * shown at a time.
     */
    private static String TAG_POP_AD = "PopAdView";
    private FrameLayout mAdLayout;
    private ImageView mAdImageView;
    private ImageView mBtnClose;
    private ProgressBar mProgressBar;

    private List<AdData> mAdList = new ArrayList<>();
    /**
     * Index of the ad on screen; -1 before the first load so the first loadNextAd increment lands
     * on 0.
     */
    private int mCurAdIndex = -1;
    private AdData mCurAdData;

    private static final int STATE_LOADING = 0;
    private static final int STATE_LOAD_SUCCESS = 1;
    private static final int STATE_LOAD_FAIL = 2;

    public PopAdView(@NonNull Context context) {
        this(context, null);
    }

    public PopAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PopAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Inflates view_ad into this view (attach set to true) and wires both click listeners; the
     * four child views must exist in that layout or the setOnClickListener calls fail.
     */
    public void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ad, this, true);
        mAdLayout = findViewById(R.id.ad_layout);
        mAdImageView = findViewById(R.id.ad_image);
        mBtnClose = findViewById(R.id.btn_close);
        mProgressBar = findViewById(R.id.progress_bar);

        mAdImageView.setOnClickListener(mAdImageClickListener);
        mBtnClose.setOnClickListener(mBtnCloseListener);
    }


    /**
     * Logs and returns without showing anything when no activity can be found behind the context,
     * when the list is empty, or when a view with the popup tag is already in the content view.
     * Otherwise the new view fills the content view with MATCH_PARENT on both axes and starts
     * loading from the first ad.
     */
    public static void attachToRootView(Context context, List<AdData> adList) {
        Activity activity = SysUtil.scanForActivity(context);
        if (null == activity) {
            VLog.info(TAG, "没有广告承载界面，无法继续加载");
            return;
        }
        if (adList.size() == 0) {
            VLog.info(TAG, "广告条数为0，无法继续加载");
            return;
        }

        FrameLayout contentView = activity.findViewById(android.R.id.content);
        View curPopAdView = contentView.findViewWithTag(TAG_POP_AD);
        if (null != curPopAdView) {
            VLog.info(TAG, "广告弹窗已经弹出，不再重复弹窗");
            return;
        }

        PopAdView popAdView = new PopAdView(context);
        popAdView.setTag(TAG_POP_AD);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addView(popAdView, params);
        popAdView.loadAds(adList);
    }

    /**
     * The list is kept by reference, not copied. A null list counts as empty through getAdSize, so
     * it goes straight to the out animation and removal.
     */
    public void loadAds(List<AdData> adList) {
        mAdList = adList;
        mCurAdIndex = -1;

        loadNextAd();
    }

    /**
     * Returns null for any index outside 0..size-1; loadNextAd treats that null as the end of the
     * list.
     */
    private AdData getAdAtIndex(int index) {
        AdData adData = null;
        int adSize  = getAdSize();
        if (adSize > 0 && index >= 0 && index < adSize) {
            adData = mAdList.get(index);
        }
        return adData;
    }

    private int getAdSize() {
        return null != mAdList
                ? mAdList.size() : 0;
    }

    /**
     * Example with two ads: calls move the index -1→0, 0→1, then 1→2, where getAdAtIndex gives
     * null and the popup animates out. A failed image load calls this again from the callback, so
     * a run of broken images is skipped one after another until a good one or the end.
     */
    private void loadNextAd() {
        mCurAdIndex++;
        mCurAdData = getAdAtIndex(mCurAdIndex);

        if (null != mCurAdData) {
            ImageUtil.loadImage(getContext(), mAdImageView, mCurAdData.getImageUrl(),
                    new ImageUtil.ImageListener<Drawable>() {
                        @Override
                        public void onLoadStart() {
                            VLog.debug(TAG, "LoadAdImage Start: ");
                            setLoadState(STATE_LOADING);
                        }

                        @Override
                        public void onLoadSuccess(Drawable image) {
                            VLog.debug(TAG, "LoadAdImage Success: ");
                            setLoadState(STATE_LOAD_SUCCESS);
                            startInAnimation();
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                            VLog.debug(TAG, "LoadAdImage Failed: ");
                            setLoadState(STATE_LOAD_FAIL);
                            // Skipping a failed image relies on the index already being moved
                            // forward, so the same ad is never retried.
                            loadNextAd();
                        }
                    });
        } else {
            startOutAnimation();
        }
    }

    /**
     * Detaches from whichever ViewGroup holds this view; if it is not attached, nothing happens.
     */
    private void removeFromWindow() {
        ViewParent parent = getParent();
        if (null != parent) {
            ViewGroup viewParent = (ViewGroup) parent;
            viewParent.removeView(this);
        }
    }

    /**
     * Failure shows the same views as success because the failure callback moves on to the next ad
     * right away.
     */
    private void setLoadState(int state) {
        if (state == STATE_LOADING) {
            mAdImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_LOAD_SUCCESS) {
            mAdImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else if (state == STATE_LOAD_FAIL) {
            mAdImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the image from half size to 120% and back to 100% over 300 ms, which gives a short
     * overshoot. Only the image view is animated; the full-screen overlay itself stays in place.
     */
    private void startInAnimation() {
        float[] animationValue = new float[]{0.5f, 1.2f, 1f};
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAdImageView, "scaleX", animationValue);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAdImageView, "scaleY", animationValue);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Scales the image 100%→120%→0 over 300 ms. Removal happens only in onAnimationEnd, so the
     * overlay stays attached and blocks the content view until the animation finishes.
     */
    private void startOutAnimation() {
        float[] animationValue = new float[]{1f, 1.2f, 0f};
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAdImageView, "scaleX", animationValue);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAdImageView, "scaleY", animationValue);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromWindow();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Runs the jump for the current ad when there is one, then moves on in either case, so every
     * tap advances the list.
     */
    private OnClickListener mAdImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mCurAdData) {
                AdsJumpUtil.handleAdsJump(getContext(), mCurAdData);
            }

            loadNextAd();
        }
    };

    /**
     * Close skips to the next ad instead of closing the whole popup; the popup only goes away once
     * the list is used up.
     */
    private OnClickListener mBtnCloseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            loadNextAd();
        }
    };
}
