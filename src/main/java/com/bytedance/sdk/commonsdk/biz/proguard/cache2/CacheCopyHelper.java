/*
 * Holds one static method that takes a copy-cache listener and a video data loader's cache info.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cache2;

import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.cache.CopyCacheListener;

public final class CacheCopyHelper {

    public static void handleCacheInfo(CopyCacheListener copyCacheListener, DataLoaderHelper.DataLoaderCacheInfo cacheInfo) {
    }
}
