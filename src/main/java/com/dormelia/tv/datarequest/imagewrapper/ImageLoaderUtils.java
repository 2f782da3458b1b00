/*
 * Configures and wraps the Fresco image pipeline. init builds a single config, with a bitmap
 * memory cache sized to a quarter of the heap and two disk caches under the app cache directory,
 * and hands it to Fresco. It must run once before any display or cache call, because those calls
 * go through Fresco's global pipeline. The static displayImage overloads build a drawee controller
 * for a SimpleDraweeView, reusing the view's previous controller and optionally adding resize
 * hints. The instance methods change a view's hierarchy (placeholder, circular rounding) and query
 * or evict entries in the pipeline's caches.
 */
package com.dormelia.tv.datarequest.imagewrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dormelia.tv.app.ManManAppliction;

public class ImageLoaderUtils {

    //本地缓存文件夹
    public static final String IMAGE_PIPELINE_CACHE_DIR = "/ManMan/Cache";
    /**
     * Folder name of the small-image disk cache, created under context.getCacheDir().
     */
    public static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "Small_Cache";

    /**
     * maxMemory returns a long, and the int cast keeps its value while the heap limit is below
     * Integer.MAX_VALUE bytes.
     */
    private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap limit; for example, a 256 MB heap gives a 64 MB bitmap memory cache.
     */
    private static final int memoryCacheSize = maxMemoryBytes / 4;

    /**
     * Assigned in createPipelineConfig and returned by the supplier, so it must be set before the
     * pipeline first asks for cache limits.
     */
    private static MemoryCacheParams memoryCacheParams;


    //磁盘缓存大小
    private static final int smallVeryLowDiskCacheSize = 20 * ByteConstants.MB;
    private static final int smallLowDiskCacheSize = 60 * ByteConstants.MB;
    private static final int mainVeryLowDiskCacheSize = 20 * ByteConstants.MB;
    private static final int mainLowDiskCacheSize = 60 * ByteConstants.MB;
    /**
     * Normal ceiling shared by both disk caches; the low and very-low limits above take over as
     * the device's free space shrinks.
     */
    private static final int diskCacheMaxSize = 80 * ByteConstants.MB;

    public static void init(Context context) {
        // Fresco.initialize is meant to run once per process; ManManAppliction calls this from
        // initServices during onCreate.
        Fresco.initialize(context, createPipelineConfig(context));
    }

    /**
     * 创建ImagePipelineConfig:内存缓存、小图片磁盘缓存和默认图片磁盘缓存,
     * 并在内存紧张时清除内存缓存
     *
     * @param context
     */
    private static ImagePipelineConfig createPipelineConfig(Context context) {

        //内存缓存参数
        memoryCacheParams = new MemoryCacheParams(
                memoryCacheSize,         // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, //内存缓存中图片的最大数量。
                memoryCacheSize,         //内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, //内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE);  //内存缓存中单个图片的最大大小。

        // Fresco calls get on this supplier to read its cache limits. Each call returns the shared
        // static, so reassigning memoryCacheParams changes what later calls see.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return getCacheParams();
            }

            public MemoryCacheParams getCacheParams() {
                return memoryCacheParams;
            }
        };

        //小图片缓存
        DiskCacheConfig smallCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())//缓存图片基路径
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)//文件夹名
                .setMaxCacheSize(diskCacheMaxSize)//默认缓存的最大大小。 
                .setMaxCacheSizeOnLowDiskSpace(smallLowDiskCacheSize)//缓存的最大大小,使用设备时低磁盘空间。 
                .setMaxCacheSizeOnVeryLowDiskSpace(smallVeryLowDiskCacheSize)//缓存的最大大小,当设备极低磁盘空间
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();


        //默认图片缓存config
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())//缓存图片基路径
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)//文件夹名 
                .setMaxCacheSize(diskCacheMaxSize)//默认缓存的最大大小。 
                .setMaxCacheSizeOnLowDiskSpace(mainLowDiskCacheSize)//缓存的最大大小,使用设备时低磁盘空间。 
                .setMaxCacheSizeOnVeryLowDiskSpace(mainVeryLowDiskCacheSize)//缓存的最大大小,当设备极低磁盘空间
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();

        //ImagePipelineConfig
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565)//如果不是特别追求图片质量，可以使用RGB_565来代替默认的ARGB_8888
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)//内存缓存配置（一级缓存，已解码的图片）
                .setSmallImageDiskCacheConfig(smallCacheConfig)//小图片磁盘缓存
                .setMainDiskCacheConfig(diskCacheConfig)//默认图片磁盘缓存

                //是否启用下采样，下采样：如果图片大于显示区域，则在解码和缓存之前缩小图片
                .setDownsampleEnabled(true)

                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true);


        // Registered on the same no-op registry that was passed to setMemoryTrimmableRegistry
        // above. When a trim type's suggested ratio matches one of the three low-memory kinds, it
        // clears the memory caches; any other trim type leaves them alone.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType memoryTrimType) {
                final double suggestedTrimRatio = memoryTrimType.getSuggestedTrimRatio();

                // Compares ratios rather than enum values, so any trim type that shares one of
                // these ratios also triggers the clear.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                        ) {
                    // Clears only the in-memory caches; the disk caches keep their files.
                    // ImagePipelineFactory.getInstance works only after Fresco.initialize has run.
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });

        return config.build();
    }

    /**
     * 设置图片大小
     *
     * @param uri
     * @param image
     * @param resizeOptions
     */
    public static void displayImage(String uri, SimpleDraweeView image, ResizeOptions resizeOptions) {
        // If resizeOptions is null, no resize hint is set and only the downsampling enabled in the
        // config limits the decoded size.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(resizeOptions)
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one; the listener is the base implementation, which does nothing.
        PipelineDraweeController mController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        image.setController(mController);


    }

    /**
     * 按尺寸资源设置图片大小(解码尺寸为资源值的2倍)
     *
     * @param widthRes  宽度的dimen资源id
     * @param heightRes 高度的dimen资源id
     */
    public static void displayImage(String uri, SimpleDraweeView image, int widthRes, int heightRes) {
        // getDimension returns pixels for the current density, and the int cast truncates before
        // doubling, so 100.6 px becomes 100 and then 200. This relies on ManManAppliction.context
        // having been set.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(
                        (int) ManManAppliction.context.getResources().getDimension(widthRes) * 2,
                        (int) ManManAppliction.context.getResources().getDimension(heightRes) * 2))
                .build();

        PipelineDraweeController mController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();

        image.setController(mController);

    }


    /**
     * 显示图片
     *
     * @param uri   uri
     * @param image 显示图片view
     */
    public static void displayImage(String uri, SimpleDraweeView image) {
        // A null uri returns without touching the view, so whatever the view showed before stays
        // on screen.
        if (uri == null) {
            return;
        }
        // Each override only delegates to super, so this listener behaves like the base one; load
        // events can be handled here without touching the callers.
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }
        };


        // Tap-to-retry lets the user reload a failed image by tapping the view.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(uri))
                .setTapToRetryEnabled(true)
                .setControllerListener(listener)
                .setOldController(image.getController())
                .build();
        image.setController(controller);

    }

    /**
     * The placeholder is set before the controller, so it shows while the request loads. A null
     * uri still sets the placeholder but loads nothing.
     */
    public void displayImage(Context context, String uri, SimpleDraweeView image, int defaultImage) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        hierarchy.setPlaceholderImage(defaultImage);
        image.setHierarchy(hierarchy);
        displayImage(uri, image);
    }

    /**
     * 设置圆角（圆形）以及边框颜色和宽度
     *
     * @param image       显示的图片
     * @param borderColor 边框颜色
     * @param borderWidth 边框宽度
     */
    public void setRounding(SimpleDraweeView image, String borderColor, float borderWidth) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();

        RoundingParams roundingParams = new RoundingParams();
        // The border is applied only when the color is non-null and the width is non-zero.
        // parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on a string
        // it cannot parse.
        if (borderColor != null && borderWidth != 0) {
            int color = Color.parseColor(borderColor);
            roundingParams.setBorder(color, borderWidth);
        }
        // Circle rounding is set either way, so a null color or a zero width still gives a circle,
        // just without a border.
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);
        image.setHierarchy(hierarchy);
    }

    public void setRounding(SimpleDraweeView image) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);
        image.setHierarchy(hierarchy);
    }

    /**
     * 判断图片是否存在于内存缓存
     *
     * @param uri
     * @return boolean
     */
    public boolean memoryCache(String uri) {
        // Checks only decoded bitmaps held in memory, so an image that is cached only on disk
        // returns false.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        return imagePipeline.isInBitmapMemoryCache(Uri.parse(uri));  //只检查内存缓存中的情况
    }

    /**
     * 判断是否存在于硬盘缓存中
     *
     * @param uri
     * @return
     */
    public boolean diskCache(String uri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // isInDiskCacheSync reads the disk on the calling thread, so calling it from the main
        // thread can stall the UI.
        return imagePipeline.isInDiskCacheSync(Uri.parse(uri));  //只检查硬盘缓存中的情况
    }

    public void clear(String uri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Evicts this one uri from the memory and disk caches; all other entries stay.
        imagePipeline.evictFromCache(Uri.parse(uri));
    }

    public void clear() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Empties both the memory caches and the disk caches for every uri.
        imagePipeline.clearCaches();//清除缓存
    }


}
