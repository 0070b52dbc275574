/*
 * Keeps a count-limited cache of files in the app's downloads and cache directories, tracked in a
 * synchronized map from each File to a timestamp. Every file weighs 1, so cacheSize is a file
 * count checked against maxCacheCount (500). The map is filled lazily by scanning both directories
 * the first time countMatchingFiles, addFile or getFileUri finds it empty. addFile evicts the
 * entries with the smallest timestamps until one more file fits, then stamps the new file with the
 * current time. This makes eviction order follow how recently a file was added.
 */
package com.youth.weibang.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.StorageFileHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * FileCache管理类，用于管理下载的图片等文件
 */
public class FileCache {

    //最大缓存文件数量
    private int maxCacheCount = 0;

    //记录缓存文件key-文件，value-文件修改时间key
    private final Map<File, Long> fileTimeMap = Collections.synchronizedMap(new HashMap<File, Long>());
    /**
     * Used only to locate the downloads and cache directories during the scan.
     */
    private Context context;
    /**
     * Running file count, changed by addFilesToCache, addFile and clearCache.
     */
    private final AtomicInteger cacheSize;
    private static FileCache instance;

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized FileCache getInstance(Context context) {
        if (instance == null) {
            instance = new FileCache(context);
        }

        return instance;
    }

    /**
     * Returns null until getInstance has run once.
     */
    public static synchronized FileCache getInstanceOrNull() {
        return instance;
    }

    public FileCache(Context context) {
        // Because getFileSize returns 1, this limit is a number of files, not bytes.
        maxCacheCount = 500;
        this.context = context;
        cacheSize = new AtomicInteger();
    }

    /** 计算缓存文件个数并且把文件key-文件，value-文件修改时间记录到fileTimeMap */
    private void fillUsageMap() {

        Timber.i("calculateCacheSizeAndFillUsageMap >>> ");

        // A null directory is skipped, and addFilesToCache accepts the null array that listFiles
        // returns for an unreadable directory.
        File dir = StorageFileHelper.getDownloadsDir(this.context);
        if (dir != null) {
            File[] files = dir.listFiles();
            addFilesToCache(files);
        }

        dir = StorageFileHelper.ensureCacheDir(this.context);
        if (dir != null) {
            File[] files = dir.listFiles();
            addFilesToCache(files);
        }
    }

    /** 删除最旧的文件 */
    private int evictOldestFile() {
        int deltaSize = 0;
        // -1 means nothing can be evicted; addFile's loop stops on it.
        if (fileTimeMap.isEmpty()) return -1;

        Set<Map.Entry<File, Long>> entrySet = fileTimeMap.entrySet();
        File oldestFile = null;
        Long oldestTime = null;
        // Iterating a synchronizedMap's views needs a lock on the map itself; put and remove
        // already lock internally.
        synchronized (fileTimeMap) {
            for (Map.Entry<File, Long> entry : entrySet) {
                if (oldestFile == null) {
                    oldestTime = entry.getValue();
                    oldestFile = entry.getKey();
                } else {
                    Long tempTime = entry.getValue();
                    // Linear scan for the smallest timestamp; on ties the entry met first stays
                    // the oldest.
                    if (tempTime < oldestTime) {
                        oldestTime = tempTime;
                        oldestFile = entry.getKey();
                    }
                }
            }
        }

        if (oldestFile != null) {
            // Returns 1 when the file is deleted or was already gone, and the entry is dropped in
            // both cases.
            deltaSize = getFileSize(oldestFile);
            if (oldestFile.exists()) {
                boolean deleteSuccess = oldestFile.delete();
                if (deleteSuccess) {
                    fileTimeMap.remove(oldestFile);
                } else {
                    // A failed delete returns -1 and keeps the entry, so addFile stops evicting
                    // and the count may stay above maxCacheCount.
                    deltaSize = -1;
                }
            } else {
                fileTimeMap.remove(oldestFile);
            }
        }

        return deltaSize;
    }

    /** 通过文件名删除已存缓存 */
    public void deleteFileByName(String fileName) {
        if (fileTimeMap.isEmpty() || TextUtils.isEmpty(fileName)) {
            return;
        }

        File file = null;

        Set<Map.Entry<File, Long>> entrySet = fileTimeMap.entrySet();
        synchronized (fileTimeMap) {
            for (Map.Entry<File, Long> entry : entrySet) {
                // Matches on name only, so if both directories hold the same name, the first entry
                // found is used.
                if (TextUtils.equals(entry.getKey().getName(), fileName)) {
                    file = entry.getKey();
                    break;
                }
            }
        }

        // If the file is already gone from disk, its entry stays in the map.
        if (file != null && file.exists()) {
            boolean deleteSuccess = file.delete();
            if (deleteSuccess) {
                fileTimeMap.remove(file);
            }
        }

    }

    /**
     *　往Cache里面增加文件key-文件，value-文件修改时间
     */
    private void addFilesToCache(File[] files) {
        // Starts from the current counter so the second directory's files add to the first's; each
        // file adds 1 and uses its lastModified as its age.
        int curCacheSize = 0;
        if (this.cacheSize != null) {
            curCacheSize = this.cacheSize.get();
        }

        if (files != null) {
            for (File f : files) {
                curCacheSize += getFileSize(f);
                fileTimeMap.put(f, f.lastModified());
            }

            this.cacheSize.set(curCacheSize);
        }
    }

    /**
     * 同名文件的数量
     */
    public int countMatchingFiles(String fileName) {
        // Matches existing files whose names contain the stem from
        // FileUtils.getFileNameWithoutExtension; e.g. a stem "photo" counts "photo.jpg",
        // "photo(1).png" and "myphoto.gif".
        if (TextUtils.isEmpty(fileName)) return 0;

        if (fileTimeMap.isEmpty()) {
            fillUsageMap();
        }

        // 除去扩展名
        String nameNoFormat = FileUtils.getFileNameWithoutExtension(fileName);

        Timber.i("getExistsFileCount >>> nameNoFormat = %s", nameNoFormat);

        if (fileTimeMap != null && !fileTimeMap.isEmpty()) {
            int fileCount = 0;
            synchronized (fileTimeMap) {
                for (Map.Entry<File, Long> m : fileTimeMap.entrySet()) {
                    File file = m.getKey();
                    if (file.exists() && file.getName().contains(nameNoFormat)) { fileCount++; }

                }
            }

            return fileCount;
        }

        return 0;
    }

    /**
     * 添加一个文件
     * @param file 要添加的文件
     */
    public void addFile(File file) {

        if (fileTimeMap.isEmpty()) {
            fillUsageMap();
        }

        int curCacheSize = this.cacheSize.get();

        Timber.i("curCacheSize = %s", curCacheSize);

        // With count 500 and limit 500: 501 > 500 evicts one (499), then 500 > 500 stops, and the
        // new file brings it back to 500.
        while (curCacheSize + 1 > maxCacheCount) {
            int removedSize = evictOldestFile();
            if (removedSize != -1) {
                curCacheSize = this.cacheSize.addAndGet(-removedSize);
            } else break;
        }

        // Re-adding a tracked file keeps the count but refreshes its timestamp, making it the
        // newest.
        if (!fileTimeMap.containsKey(file)) {
            this.cacheSize.addAndGet(1);
        }
        Long updateTime = DateUtils.currentTimeMillis();

        // Writing the time to disk as well keeps the same order after the map is rebuilt from
        // lastModified.
        file.setLastModified(updateTime);

        fileTimeMap.put(file, updateTime);
    }

    /** 清空缓存，删除所有文件 */
    public void clearCache() {
        // Only files already in the map are deleted; if the map was never filled, nothing on disk
        // is removed.
        this.cacheSize.set(0);
        if (fileTimeMap != null && fileTimeMap.size() > 0) {
            for (Map.Entry<File, Long> m : fileTimeMap.entrySet()) {
                File file = m.getKey();
                if (file != null && file.exists()) {
                    file.delete();
                }
            }

            fileTimeMap.clear();
        }
    }

    /**通过文件名获取文件Uri */
    public String getFileUri(String fileName) {
        // Returns a file-scheme URI string for the first existing tracked file with exactly this
        // name, or "" when the name is empty or nothing matches.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        if (fileTimeMap.isEmpty()) {
            fillUsageMap();
        }

        if (fileTimeMap != null && !fileTimeMap.isEmpty()) {

            Set<Map.Entry<File, Long>> entrys = fileTimeMap.entrySet();
            synchronized (fileTimeMap) {
                for (Map.Entry<File, Long> entry : entrys) {
                    File f = entry.getKey();
                    if (TextUtils.equals(f.getName(), fileName) && f.exists()) {
                        return Uri.fromFile(f).toString();
                    }
                }
            }
        }

        return "";
    }

    /**计算一个文件的“大小”，用于计算整个缓存的“大小”。
     * 简单地使用1来计算文件的数目*/
    private int getFileSize(File file) {
        // Fixed weight of 1 per file, which makes cacheSize and maxCacheCount counts of files.
        return 1;
    }
}
