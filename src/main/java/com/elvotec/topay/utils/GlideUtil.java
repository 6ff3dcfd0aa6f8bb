/*
 * Loads images into ImageViews with Glide, from remote URLs, from drawables turned into
 * android.resource URIs, and from local files. Each load has a colour placeholder and error image
 * and a cross-fade, and some are cropped to a circle by GlideCircleTransform. Instance methods use
 * the Context passed to the constructor, while static variants take a Context on each call.
 * loadTokenIcon uses a bundled drawable for known coins and otherwise a remote icon URL built from
 * a coin id, which it looks up by symbol in the local token table. imageCache and the clear
 * methods handle Glide's memory cache, which is cleared on the main thread, and its disk cache,
 * which is cleared off it.
 */
package com.elvotec.topay.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.elvotec.topay.R;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.gen.TokensAllEntityDao;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.widget.GlideCircleTransform;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GlideUtil {
    public static final String ANDROID_RESOURCE = "android.resource://"; //本地资源标头
    public static final String FOREWARD_SLASH = "/";
    /**
     * Read by loadTokenIcon for symbol-to-id lookups; it keeps at most 100 entries and evicts the
     * least recently used.
     */
    private static LruCache<String, Integer> TOKEN_ID_CACHE = new LruCache<>(100);

    private Context mContext;

    public GlideUtil(Context context) {
        mContext = context;
    }

    /**
     * resourceId to Uri
     */
    public Uri resourceIdToUri(int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH
                + resourceId);
    }


    public static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH
                + resourceId);
    }

    /**
     * 加载网络各尺寸图片
     */
    public void loadUrlImage(String url, ImageView iv) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.font_black_6) //占位图
                .error(R.color.font_black_6)//错误图
                .crossFade()
                .into(iv);
    }

    /**
     * Same as loadUrlImage, except that DiskCacheStrategy.SOURCE keeps the original download on
     * disk rather than resized copies.
     */
    public void loadUrlCacheImage(String url, ImageView iv, int resourceId) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.font_black_6) //占位图
                .error(R.color.font_black_6)//错误图
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);

    }

    /**
     * 图片缓存
     */

    public void imageCache(final List<String> imagesData, final List<String> imagesPath) {
        // An empty list returns before any cache is cleared.
        if (imagesData.size() == 0 || imagesData.size() < 1) {
            return;
        }
        // The memory cache is cleared here (only the main thread can), the disk cache on the
        // download thread before any download, so the clear cannot delete new files.
        clearImageMemoryCache(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearImageDiskCache(mContext);
                // imagesPath is cleared and refilled on this background thread, so the caller's
                // list fills in after imageCache has already returned.
                imagesPath.clear();
                String path;
                for (int position = 0; position < imagesData.size(); position++) {
                    String url = imagesData.get(position);
                    // Entries equal to "add" are skipped, and a failed download is printed and
                    // skipped, so imagesPath can be shorter than imagesData and its indexes need
                    // not line up.
                    if (!url.equals("add")) {
                        FutureTarget<File> future = Glide.with(mContext)
                                .load(url)
                                .downloadOnly(500, 500);
                        try {
                            // Blocks this background thread until Glide has the file in its disk
                            // cache.
                            File cacheFile = future.get();
                            path = cacheFile.getAbsolutePath();
                            imagesPath.add(path);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 加载drawable各尺寸图片
     */
    public void loadResImage(int drawableId, ImageView iv) {
        Glide.with(mContext)
                .load(resourceIdToUri(drawableId))
                .placeholder(R.color.font_black_6) //占位图
                .error(R.color.font_black_6)//错误图
                .crossFade()
                .into(iv);
    }

    /**
     * 加载本地图片
     */
    public void loadLocalImage(String path, ImageView iv) {
        Glide.with(mContext)
                .load("file://" + path)
                .placeholder(R.color.font_black_6) //占位图
                .error(R.color.font_black_6)//错误图
                .crossFade()
                .into(iv);
    }

    /**
     * 加载网络图片为圆形
     */
    public void loadCircleImage(String url, ImageView iv) {
        // The rounded white background shows behind the transparent placeholder and in the corners
        // left by the circle crop.
        iv.setBackgroundResource(R.drawable.bg_white_fillet2);
        // Skips the memory cache, so each load goes back to the disk cache or the network, unlike
        // the static variant below.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.colorTransparent) //占位图
                .error(R.color.colorTransparent)//错误图
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .skipMemoryCache(true)

                .into(iv);
    }

    public static void loadCircleImage(Context context, String url, ImageView iv) {
        iv.setBackgroundResource(R.drawable.bg_white_fillet2);
        Glide.with(context)
                .load(url)
                .placeholder(R.color.colorTransparent) //占位图
                .error(R.color.colorTransparent)//错误图
                .crossFade()
                .transform(new GlideCircleTransform(context))
                .into(iv);
    }

    public static void loadTokenIcon(Context context, int coinId, ImageView imageView) {
        // -1 shows the default icon, and ids in RES_ICONS_BY_ID use bundled drawables, e.g. 1027
        // gives the ETH drawable; any other id, including 0, loads from
        // URLConstant.currencyIconUrl.
        if (coinId == -1) {
            loadCircleResImage(context, R.drawable.ic_currency_default, imageView);
        } else if (Constant.RES_ICONS_BY_ID.containsKey(coinId)) {
            loadCircleResImage(context, Constant.RES_ICONS_BY_ID.get(coinId), imageView);
        } else {
            loadCircleImage(context, URLConstant.currencyIconUrl(coinId), imageView);
        }
    }

    public static void loadTokenIcon(Context context, String coinType, ImageView imageView) {
        // Bundled symbols are tried first; otherwise the coin id comes from TOKEN_ID_CACHE or from
        // the token table, queried by Symbol.
        if (Constant.RES_ICONS_BY_TYPE.containsKey(coinType)) {
            loadCircleResImage(context, Constant.RES_ICONS_BY_TYPE.get(coinType), imageView);
        } else {
            Integer coinId = TOKEN_ID_CACHE.get(coinType);
            if (coinId == null) {
                // Any exception here, including a null token from a query with no match, is caught
                // and leaves coinId null.
                try {
                    TokensAllEntity token = MyApplication.getInstances().getDaoSession().getTokensAllEntityDao()
                            .queryBuilder().where(TokensAllEntityDao.Properties.Symbol.eq(coinType)).unique();

                    coinId = token.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An unresolved symbol falls back to id 0 in the icon URL.
            loadCircleImage(context, URLConstant.currencyIconUrl(coinId == null ? 0 : coinId), imageView);
        }
    }

    public void loadCircleResImage(int drawableId, ImageView iv) {
        Glide.with(mContext)
                .load(resourceIdToUri(drawableId))
                .placeholder(R.color.colorTransparent) //占位图
                .error(R.color.colorTransparent)//错误图
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(iv);
    }

    public static void loadCircleResImage(Context context, int drawableId, ImageView iv) {
        Glide.with(context)
                .load(resourceIdToUri(context, drawableId))
                .placeholder(R.color.colorTransparent)//占位图
                .error(R.color.colorTransparent)//错误图
                .crossFade()
                .transform(new GlideCircleTransform(context))
                .into(iv);
    }

    /**
     * 加载本地图片为圆形
     */
    public void loadCircleLocalImage(String path, ImageView iv) {
        Glide.with(mContext)
                .load("file://" + path)
                .placeholder(R.color.font_black_6) //占位图
                .error(R.color.font_black_6)//错误图
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(iv);
    }


    /**
     * 清除图片磁盘缓存
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache has to run off the main thread, so a call from the main
            // thread starts a new thread, while a call from a background thread clears
            // synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 清除图片内存缓存
     */
    public static void clearImageMemoryCache(Context context) {
        // Called off the main thread, this does nothing.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除所有图片缓存
     */
    public static void clearImageAllCache(Context context) {
        // Called from the main thread, the disk clear may still be running on its own thread when
        // this returns.
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }
}
