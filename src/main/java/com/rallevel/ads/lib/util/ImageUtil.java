/*
 * Wraps Glide so screens can preload, show, crop or download images with one call. Most overloads
 * only fill in defaults and delegate until they reach one of the two glideLoadImage forms
 * (resource id or url), loadImageIntoTarget or loadImageIntoFile. Each of those first rejects a
 * null context or a destroyed activity, then applies the given options, calls the listener's
 * onLoadStart synchronously, and later reports success or failure. When the context check fails,
 * nothing is loaded and no listener callback runs.
 */
package com.rallevel.ads.lib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.rallevel.ads.lib.widget.CircleDrawable;

import java.io.File;

/**
 * 描述：图片加载相关工具类
 *
 */
public class ImageUtil {

    /**
     * 预加载图片
     *
     * @param context Context
     * @param url     链接
     */
    public static void preloadImage(Context context, String url) {
        // A null context or a destroyed activity makes the preload a silent no-op.
        if (!checkContextValid(context)) {
            return;
        }
        // preload fills Glide's caches with no view attached, at the image's original size.
        Glide.with(context).load(url).preload();
    }

    /**
     * 预加载图片
     *
     * @param context Context
     * @param url     链接
     * @param width   指定裁剪宽度
     * @param height  指定裁剪高度
     */
    public static void preloadImage(Context context, String url, int width, int height) {
        if (!checkContextValid(context)) {
            return;
        }
        // Glide keys the decoded result by this width and height, so it helps most when the later
        // display asks for the same size.
        Glide.with(context).load(url).preload(width, height);
    }

    // ==================================== 普通图片加载框架 ===========================================

    /**
     * 加载本地图片
     */
    public static void loadImage(Context context, ImageView imageView, int resId) {
        // Local resources get the default options, but no placeholder and no listener.
        RequestOptions options = buildDefaultOptions();
        glideLoadImage(context, imageView, resId, options);
    }

    /**
     * 加载网络图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // Passes 0 as the default image id and no listener.
        loadImage(context, imageView, url, 0);
    }

    /**
     * 加载网络图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param defResId  默认图资源id
     */
    public static void loadImage(Context context, ImageView imageView, String url,
                                 int defResId) {
        // Delegates to the listener overload with no listener.
        loadImage(context, imageView, url, defResId, null);
    }

    /**
     * 加载网络图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param listener  加载图片监听
     */
    public static void loadImage(Context context, ImageView imageView, String url,
                                 ImageListener<Drawable> listener) {
        // Passes 0 as the default image id, so the listener gets callbacks without a custom
        // default image.
        loadImage(context, imageView, url, 0, listener);
    }

    /**
     * 加载网络图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param defResId  默认图资源id
     * @param listener  加载图片监听
     */
    public static void loadImage(Context context, ImageView imageView, String url, int defResId,
                                 ImageListener<Drawable> listener) {
        // One id serves three Glide states: placeholder while loading, fallback when url is null,
        // and error when the load fails.
        RequestOptions options = buildDefaultOptions()
                .placeholder(defResId)
                .fallback(defResId)
                .error(defResId);
        // Every url overload funnels into the RequestOptions overload, which goes straight to the
        // url form of glideLoadImage.
        loadImage(context, imageView, url, options, listener);
    }

    /**
     * 加载网络图片
     *
     * @param context     Context
     * @param imageView   ImageView
     * @param url         链接
     * @param defDrawable 默认图资源Drawable
     */
    public static void loadImage(Context context, ImageView imageView, String url,
                                 Drawable defDrawable) {
        loadImage(context, imageView, url, defDrawable, null);
    }

    /**
     * 加载网络图片
     *
     * @param context     Context
     * @param imageView   ImageView
     * @param url         链接
     * @param defDrawable 默认图资源Drawable
     * @param listener    加载图片监听
     */
    public static void loadImage(Context context, ImageView imageView, String url,
                                 Drawable defDrawable, ImageListener<Drawable> listener) {
        // Covers the same three states as the id version, but with a ready Drawable.
        RequestOptions options = buildDefaultOptions()
                .placeholder(defDrawable)
                .fallback(defDrawable)
                .error(defDrawable);
        loadImage(context, imageView, url, options, listener);
    }

    /**
     * 加载网络图片
     *
     * @param context         Context
     * @param imageView       ImageView
     * @param url             链接
     * @param requestOptions  RequestOptions
     */
    public static void loadImage(Context context, ImageView imageView, String url,
                                 RequestOptions requestOptions) {
        // No listener, so the load runs without callbacks.
        loadImage(context, imageView, url, requestOptions, null);
    }

    /**
     * 加载网络图片
     *
     * @param context         Context
     * @param imageView       ImageView
     * @param url             链接
     * @param requestOptions  RequestOptions
     * @param listener        加载图片监听
     */
    public static void loadImage(Context context, ImageView imageView, String url,
                                 RequestOptions requestOptions, ImageListener<Drawable> listener) {
        // Caller-supplied options are applied as they are; buildDefaultOptions is not added here,
        // so pass its result if the defaults are wanted.
        glideLoadImage(context, imageView, url, requestOptions, listener);
    }

    // ============================================ 加载圆形图 ===========================================================

    /**
     * 加载本地圆形图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param resId     资源id
     */
    public static void loadCircleImage(Context context, ImageView imageView, int resId) {
        loadCircleImage(context,imageView,resId,null);
    }

    /**
     * 加载本地圆形图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param resId     资源id
     */
    public static void loadCircleImage(Context context, ImageView imageView, int resId,ImageListener<Drawable> listener) {
        // circleCrop crops the loaded resource to a circle; no placeholder is set for local
        // images.
        RequestOptions options = buildDefaultOptions().circleCrop();
        glideLoadImage(context, imageView, resId, options,listener);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        // Goes through the defResId overload with 0, which resolves the id through ResUtil before
        // wrapping it.
        loadCircleImage(context, imageView, url, 0, null);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param listener  加载图片监听
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url,
                                       ImageListener<Drawable> listener) {
        // Listener variant of the url circle load, with 0 as the default image id.
        loadCircleImage(context, imageView, url, 0, listener);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param defResId  默认图资源id
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url,
                                       int defResId) {
        loadCircleImage(context, imageView, url, defResId, null);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param defResId  默认图资源id
     * @param listener  加载图片监听
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url,
                                       int defResId, ImageListener<Drawable> listener) {
        // The id becomes a Drawable here so the Drawable overload can wrap it in a CircleDrawable.
        Drawable defDrawable = ResUtil.getDrawable(defResId);
        loadCircleImage(context, imageView, url, defDrawable, listener);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context     Context
     * @param imageView   ImageView
     * @param url         链接
     * @param defDrawable 默认图Drawable
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url,
                                       Drawable defDrawable) {
        loadCircleImage(context, imageView, url, defDrawable, null);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context     Context
     * @param imageView   ImageView
     * @param url         链接
     * @param defDrawable 默认图Drawable
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url,
                                       Drawable defDrawable, ImageListener<Drawable> listener) {
        // Stays null when there is no default drawable; the RequestOptions overload then builds
        // plain defaults.
        RequestOptions requestOpt = null;
        if (null != defDrawable) {
            // 指定为圆形图片时，需要设置默认图特殊处理 否则为方形
            CircleDrawable defCircle = new CircleDrawable(defDrawable);
            // The same wrapped drawable is used while loading, for a null url and on failure.
            requestOpt = buildDefaultOptions()
                    .placeholder(defCircle)
                    .fallback(defCircle)
                    .error(defCircle);
        }
        // Goes to the RequestOptions overload, where circleCrop is added.
        loadCircleImage(context, imageView, url, requestOpt, listener);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context        Context
     * @param imageView      ImageView
     * @param url            链接
     * @param requestOptions RequestOptions
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url,
                                       RequestOptions requestOptions) {
        loadCircleImage(context, imageView, url, requestOptions, null);
    }

    /**
     * 加载网络图片(圆形图片)
     *
     * @param context        Context
     * @param imageView      ImageView
     * @param url            链接
     * @param requestOptions RequestOptions
     * @param listener       加载图片监听
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url,
                                       RequestOptions requestOptions, ImageListener<Drawable> listener) {
        // Null options fall back to buildDefaultOptions; circleCrop is added last, on top of
        // whatever the caller passed.
        if (null == requestOptions) {
            requestOptions = buildDefaultOptions();
        }
        glideLoadImage(context, imageView, url, requestOptions.circleCrop(), listener);
    }

    // ===============================================加载圆角=========================================

    /**
     * 加载本地圆角图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param resId     Resource
     * @param radius    圆角半径
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, int resId, int radius) {
        loadRoundCornerImage(context, imageView, resId, radius, null);
    }

    /**
     * 加载本地圆角图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param resId     Resource
     * @param radius    圆角半径
     * @param listener  加载图片监听
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, int resId, int radius,
                                            ImageListener<Drawable> listener) {
        // RoundedCorners takes its radius in pixels, so a dp value needs DisplayUtil.dp2px first,
        // e.g. 8dp at density 2 is 16.
        RequestOptions requestOptions = buildDefaultOptions()
                .transform(new RoundedCorners(radius));
        glideLoadImage(context, imageView, resId, requestOptions, listener);
    }

    /**
     * 加载网络圆角图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param radius    圆角半径
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, String url,
                                            int radius) {
        // Uses no listener. With two ints, this overload takes the radius only, unlike the
        // overload that takes defResId and radius.
        loadRoundCornerImage(context, imageView, url, radius, null);
    }

    /**
     * 加载网络圆角图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param radius    圆角半径
     * @param listener  加载图片监听
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, String url,
                                            int radius, ImageListener<Drawable> listener) {
        // Uses 0 as the default image id before it is resolved to a Drawable.
        loadRoundCornerImage(context, imageView, url, 0, radius, listener);
    }

    /**
     * 加载网络圆角图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param radius    圆角半径
     * @param defResId  默认图资源id
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, String url,
                                            int defResId, int radius) {
        // defResId comes before radius here; both are ints, so swapping them still compiles but
        // changes the result.
        loadRoundCornerImage(context, imageView, url, defResId, radius, null);
    }

    /**
     * 加载网络圆角图片
     *
     * @param context   Context
     * @param imageView ImageView
     * @param url       链接
     * @param radius    圆角半径
     * @param defResId  默认图资源id
     * @param listener  加载图片监听
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, String url,
                                            int defResId, int radius, ImageListener<Drawable> listener) {
        // The id is turned into a Drawable through ResUtil, so one Drawable overload does the
        // work.
        Drawable defDrawable = ResUtil.getDrawable(defResId);
        loadRoundCornerImage(context, imageView, url, defDrawable, radius, listener);
    }

    /**
     * 加载网络圆角图片
     *
     * @param context     Context
     * @param imageView   ImageView
     * @param url         链接
     * @param defDrawable 默认图Drawable
     * @param radius      圆角半径
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, String url,
                                            Drawable defDrawable, int radius) {
        loadRoundCornerImage(context, imageView, url, defDrawable, radius, null);
    }

    /**
     * 加载网络圆角图片
     *
     * @param context     Context
     * @param imageView   ImageView
     * @param url         链接
     * @param defDrawable 默认图Drawable
     * @param radius      圆角半径
     * @param listener    加载图片监听
     */
    public static void loadRoundCornerImage(Context context, ImageView imageView, String url,
                                            Drawable defDrawable, int radius, ImageListener<Drawable> listener) {
        // No placeholder is set, so the default drawable appears only for a null url or a failed
        // load; the transform applies the rounding to the fetched image.
        RequestOptions requestOptions = buildDefaultOptions()
                .fallback(defDrawable)
                .error(defDrawable)
                .transform(new RoundedCorners(radius));
        glideLoadImage(context, imageView, url, requestOptions, listener);
    }

    // ==============================================加载图片核心方法 ================================

    /**
     * 加载图片
     */
    private static void glideLoadImage(Context context, ImageView imageView, int resId,
                                       RequestOptions requestOpt) {
        glideLoadImage(context, imageView, resId, requestOpt, null);
    }

    /**
     * 加载图片
     */
    private static void glideLoadImage(Context context, ImageView imageView, int resId,
                                       RequestOptions requestOpt, ImageListener<Drawable> imageListener) {
        // Returning before onLoadStart means an invalid context produces no callbacks at all.
        if (!checkContextValid(context)) {
            return;
        }

        // Unlike the url form, these callbacks call the listener directly rather than through
        // UiUtil.runOnUiThread.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(resId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (null != imageListener) {
                            imageListener.onLoadFailed(e);
                        }
                        // Returning false lets Glide go on to set the error drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (null != imageListener) {
                            imageListener.onLoadSuccess(resource);
                        }
                        // Returning false lets Glide still place the resource into the ImageView
                        // target.
                        return false;
                    }
                });

        // onLoadStart runs synchronously before the request is started, so it always comes before
        // success or failure.
        if (null != imageListener) {
            imageListener.onLoadStart();
        }

        // Options are applied after the listener; a null value leaves Glide's own defaults, not
        // buildDefaultOptions.
        if (null != requestOpt) {
            requestBuilder = requestBuilder.apply(requestOpt);
        }
        // Starting a new request into the same view makes Glide cancel that view's earlier
        // request.
        requestBuilder.into(imageView);
    }

    /**
     * 加载图片
     */
    private static void glideLoadImage(Context context, ImageView imageView, String url,
                                       RequestOptions requestOpt) {
        glideLoadImage(context, imageView, url, requestOpt, null);
    }

    /**
     * 加载图片
     */
    private static void glideLoadImage(Context context, ImageView imageView, String url,
                                       RequestOptions requestOpt, ImageListener<Drawable> imageListener) {
        if (!checkContextValid(context)) {
            return;
        }
        // thumbnail(0.1f) first shows a copy at a tenth of the target size, then the full image
        // replaces it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(url)
                .thumbnail(0.1f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Both callbacks are handed to UiUtil.runOnUiThread, and the null check on
                        // the listener is made inside the runnable.
                        UiUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != imageListener) {
                                    imageListener.onLoadFailed(e);
                                }
                            }
                        });
                        // False leaves Glide to show the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        UiUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != imageListener) {
                                    imageListener.onLoadSuccess(resource);
                                }
                            }
                        });
                        return false;
                    }
                });

        if (null != imageListener) {
            imageListener.onLoadStart();
        }

        if (null != requestOpt) {
            requestBuilder = requestBuilder.apply(requestOpt);
        }
        // The target is the ImageView, so the view's measured size decides how large Glide decodes
        // the image.
        requestBuilder.into(imageView);
    }


    // ================================ 获取网络图片的Drawable============================================

    /**
     * 获取网络图片
     */
    public static void loadImageIntoTarget(Context context, String url, final ImageListener<Drawable> imageListener) {
        // Fetches an image as a Drawable with the default options, without showing it in a view.
        loadImageIntoTarget(context, url, buildDefaultOptions(), imageListener);
    }

    /**
     * 获取网络图片
     */
    public static void loadImageIntoTarget(Context context, String url, RequestOptions requestOpt, final ImageListener<Drawable> imageListener) {
        // A rejected context ends the call before onLoadStart, just as in glideLoadImage.
        if (!checkContextValid(context)) {
            return;
        }
        // The RequestListener here reports only failures; success is reported from the
        // SimpleTarget below once it receives the Drawable.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (null != imageListener) {
                            imageListener.onLoadFailed(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // False lets the resource go on to the SimpleTarget, which calls
                        // onLoadSuccess.
                        return false;
                    }
                });

        // onLoadStart is reported before the request starts.
        if (null != imageListener) {
            imageListener.onLoadStart();
        }

        if (null != requestOpt) {
            requestBuilder = requestBuilder.apply(requestOpt);
        }
        // A SimpleTarget made with no size loads at the original image size and is tied to no
        // view, so nothing displays the Drawable unless the listener does.
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (null != imageListener) {
                    imageListener.onLoadSuccess(resource);
                }
            }
        });
    }

    // ===================================== 图片下载 ================================================

    /**
     * 将图片下载为文件
     */
    public static void loadImageIntoFile(Context context, String url, RequestOptions requestOpt,
                                         final ImageListener<File> imageListener) {
        if (!checkContextValid(context)) {
            return;
        }

        // asFile makes Glide deliver the image as a File instead of a decoded Drawable.
        RequestBuilder<File> requestBuilder = Glide.with(context)
                .asFile()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target,
                                                boolean isFirstResource) {
                        if (null != imageListener) {
                            imageListener.onLoadFailed(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Success is again left to the SimpleTarget below.
                        return false;
                    }
                });

        if (null != imageListener) {
            imageListener.onLoadStart();
        }

        if (null != requestOpt) {
            requestBuilder = requestBuilder.apply(requestOpt);
        }
        // The File reaches onLoadSuccess through this target. When requestOpt is null, only
        // Glide's defaults apply.
        requestBuilder.into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (null != imageListener) {
                    imageListener.onLoadSuccess(resource);
                }
            }
        });
    }

    // ===================================== 清理方法 ================================================

    /**
     * 清除指定ImageView的资源，Glide会取消对应的请求，释放引用和监听等
     * ImageView被复用
     * ImageView被释放
     */
    public static void clearImageView(Context context, ImageView imageView) {
        // Any exception from clearing is swallowed, so this never throws to the caller.
        try {
            if (null != imageView && checkContextValid(context)) {
                Glide.with(context).clear(imageView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 停止对应window/activity/fragment的请求
     * 在 fragment 的 onStop 中调用
     */
    public static void pauseRequests(Context context) {
        if (checkContextValid(context)) {
            // Pauses every request started through Glide.with for this context; resumeRequests
            // undoes it.
            Glide.with(context).pauseRequests();
        }
    }

    /**
     * 复启对应window/activity/fragment的请求
     * 在 fragment 的 onStart 中调用
     */
    public static void resumeRequests(Context context) {
        if (checkContextValid(context)) {
            // Restarts requests paused by pauseRequests for the same context.
            Glide.with(context).resumeRequests();
        }
    }

    // ===================================== 通用方法 ================================================

    /**
     * 构建默认的requestOptions
     */
    public static RequestOptions buildDefaultOptions() {
        // Starts from a fresh RequestOptions on each call, so callers can chain further settings
        // onto their own object.
        return buildDefaultOptions(null);
    }

    /**
     * 构建默认的requestOptions
     */
    public static RequestOptions buildDefaultOptions(RequestOptions requestOptions) {
        // When options are passed in, the defaults are chained onto them instead of onto a new
        // object.
        if (null == requestOptions) {
            requestOptions = new RequestOptions();
        }
        // RGB_565 halves memory per pixel, 2 bytes against 4; ALL keeps both the source data and
        // the transformed result in the disk cache.
        return requestOptions
                .format(DecodeFormat.PREFER_RGB_565)    // 默认值PREFER_ARGB_8888
                .skipMemoryCache(false)                 // 默认false false:缓存
                .dontAnimate()                          // 移除默认动画
                .diskCacheStrategy(DiskCacheStrategy.ALL);    // 缓存策略 默认AUTOMATIC
    }

    /**
     * 检测Context是否合法
     */
    public static boolean checkContextValid(Context context) {
        if (null == context) {
            return false;
        }

        // Application is itself a ContextWrapper, so it is accepted here before the unwrapping
        // branch below.
        if (context instanceof Application) {
            return true;
        }

        // Activities must be tested before ContextWrapper, since an Activity is also a
        // ContextWrapper and would otherwise be unwrapped without its destroyed state being
        // checked.
        if (context instanceof FragmentActivity) {
            return !isActivityDestroyed((FragmentActivity) context);
        }

        if (context instanceof Activity) {
            // Plain Activities get the same destroyed check as FragmentActivity.
            return !isActivityDestroyed((Activity) context);
        }

        // Other wrappers are unwrapped to their base context and checked again, e.g. a wrapper
        // around a destroyed activity returns false.
        if (context instanceof ContextWrapper) {
            return checkContextValid(((ContextWrapper) context).getBaseContext());
        }
        // Any other kind of Context is accepted.
        return true;
    }

    /**
     * 判断Activity是否Destroy
     */
    private static boolean isActivityDestroyed(Activity activity) {
        boolean isDestroyed = false;
        // isDestroyed exists from API 17 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = activity.isDestroyed();
        } else {
            // On older versions isFinishing stands in; it turns true once finish has been called,
            // before the activity is actually destroyed.
            isDestroyed = activity.isFinishing();
        }
        return isDestroyed;
    }

    /**
     * 加载图片回调
     */
    public interface ImageListener<T> {

        /**
         * 开始加载
         */
        void onLoadStart();

        /**
         * 加载成功
         */
        void onLoadSuccess(T resource);

        /**
         * 加载失败
         */
        void onLoadFailed(Exception e);
    }

}
