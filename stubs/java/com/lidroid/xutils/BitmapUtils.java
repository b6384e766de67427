/*
 * Stand-in for xUtils 2 (not served by any registry): loads an image over HTTP into an ImageView
 * on a thread pool, through a memory cache and a disk cache (in the given folder, files named by
 * the generator, kept until they expire, the oldest dropped past the given size), decoded with the
 * configured Bitmap.Config and scaled down to the maximum size; a failed load shows the
 * configured image.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapSize;
import com.lidroid.xutils.cache.FileNameGenerator;
import com.lidroid.xutils.cache.MD5FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private final File diskCacheDir;
    private final long diskCacheSize;
    private final LruCache<String, Bitmap> memoryCache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadFailedResId;
    private long cacheExpiry = Long.MAX_VALUE;
    private boolean showOriginal;
    private BitmapSize maxSize;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private FileNameGenerator fileNameGenerator = new MD5FileNameGenerator();
    private ExecutorService threadPool = Executors.newFixedThreadPool(3);

    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
        this.diskCacheDir = new File(diskCachePath);
        this.diskCacheSize = diskCacheSize;
        this.memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedResId = resId;
    }

    public void configDefaultCacheExpiry(long expiry) {
        cacheExpiry = expiry;
    }

    public void configDefaultShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
        this.maxSize = maxSize;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void configDiskCacheFileNameGenerator(FileNameGenerator generator) {
        fileNameGenerator = generator;
    }

    public void configThreadPoolSize(int size) {
        threadPool.shutdown();
        threadPool = Executors.newFixedThreadPool(size);
    }

    public void display(final ImageView view, final String url) {
        view.setTag(url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        threadPool.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (!url.equals(view.getTag())) {
                            return; // the view was bound to another image meanwhile
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (loadFailedResId != 0) {
                            view.setImageResource(loadFailedResId);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        try {
            File file = new File(diskCacheDir, fileNameGenerator.generate(url));
            if (!file.exists() || System.currentTimeMillis() - file.lastModified() > cacheExpiry) {
                download(url, file);
                trimDiskCache();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = bitmapConfig;
            if (!showOriginal && maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= maxSize.getWidth()
                        || options.outHeight / (sample * 2) >= maxSize.getHeight()) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }
    }

    private static void download(String url, File file) throws Exception {
        // Only URLs that java.net.URL opens load here; a bare local path fails and shows the
        // failed image, whereas xUtils 2's downloader also reads file paths and asset paths.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn.getResponseCode() != 200) {
            throw new java.io.IOException("HTTP " + conn.getResponseCode());
        }
        file.getParentFile().mkdirs();
        File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
        InputStream in = conn.getInputStream();
        FileOutputStream out = new FileOutputStream(part);
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
        if (!part.renameTo(file)) {
            throw new java.io.IOException("cannot write " + file);
        }
    }

    private synchronized void trimDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
            if (total > diskCacheSize) {
                f.delete();
            }
        }
    }
}
