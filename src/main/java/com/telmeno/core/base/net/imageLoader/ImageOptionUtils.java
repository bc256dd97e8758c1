/*
 * Sets up the global Universal Image Loader and a shared set of display options. The options
 * object caches images in memory and on disk. initImageLoaderConfig builds a configuration with an
 * unlimited disk cache in BaseConstants.Path.IMAGE_CACHE_PATH, a custom file-name scheme, and a
 * downloader that turns file-read errors into a null stream. It must run before ImageLoader is
 * used, because only it calls ImageLoader.getInstance().init; getDefaultOption can then be passed
 * to display calls.
 */
package com.telmeno.core.base.net.imageLoader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.DecodeUtils;

public class ImageOptionUtils {

    /**
     * Built once when the class loads, so every caller of getDefaultOption gets the same instance.
     */
    private static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDefaultOption(){
        return defaultOptions;
    }


    public static void initImageLoaderConfig(Context context) {
        String cacheDir = BaseConstants.Path.IMAGE_CACHE_PATH;
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                // disk cache whose file names keep the uri's last path segment when it has an extension
                .diskCache(new UnlimitedDiskCache(new File(cacheDir), null, new HashCodeFileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        // The name is the hash-based name from the superclass plus a decoded
                        // constant. The last path segment is also appended when
                        // FileUtil.getExtensionName returns a non-null value that differs from the
                        // whole segment. For a uri ending in "b.png", the segment "b.png" is
                        // appended if its extension lookup yields something other than "b.png".
                        if(imageUri != null && !TextUtils.isEmpty(imageUri) ){
                            String extensionName = Uri.parse(imageUri).getLastPathSegment();
                            if(extensionName!=null){
                                String name = FileUtil.getExtensionName(extensionName);
                                if(name != null && !name.equals(extensionName)){
                                    return super.generate(imageUri)+ DecodeUtils.decode("") + extensionName;
                                }
                            }
                            // This is reached when there is no last segment or no distinct
                            // extension, so only the hash and the constant are used.
                            return super.generate(imageUri)+DecodeUtils.decode("");
                        }
                        // A null or empty uri yields the decoded constant alone, so all such uris
                        // map to the same cache file name.
                        return DecodeUtils.decode("");
                    }
                }))
              .imageDownloader(new BaseImageDownloader(context) {
                  @Override
                  protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
                      // An IOException while opening a local file is swallowed and null is
                      // returned, so the exception never reaches the loader.
                      try {
                          return super.getStreamFromFile(imageUri, extra);
                      } catch (IOException e) {
                          return null;
                      }
                  }
              })
                .build();

        ImageLoader.getInstance().init(configuration);
        FileUtil.hideMedia(cacheDir);
    }
}
