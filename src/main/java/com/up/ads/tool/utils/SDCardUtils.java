/*
 * Finds a removable storage volume and records its total and free byte counts in static fields.
 * getExternalSDPath picks a path and caches it in cachedSdcardPath. On KitKat and later it asks
 * StorageManager, through reflection, for the first removable volume; on older releases it parses
 * the output of the mount command. checkAvailableADSpace measures that path with StatFs and stores
 * the results. getFreeSDCardSize and getTotalSdcardSize only read those results back, so they
 * return 0 until a measurement has succeeded. StorageUtils, in the same package, reads both the
 * cached path and the total.
 */
package com.up.ads.tool.utils;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;

public class SDCardUtils {
    /**
     * Null means no lookup has succeeded yet. An empty result is never stored, so a failed lookup
     * is retried on the next call.
     */
    protected static String cachedSdcardPath = null;
    public static long TotalSdcardMemory = 0L;
    public static long FreeSdcardMemory = 0L;
    public static void checkAvailableADSpace(Context context) {
        if (cachedSdcardPath == null) {
            cachedSdcardPath = getExternalSDPath(context);
        }
        // When no path is found, or the directory is gone, both sizes keep their previous values,
        // which are 0 at start.
        if(TextUtils.isEmpty(cachedSdcardPath)){
            return;
        }
        File sdcardDir = new File(cachedSdcardPath);
        if(!sdcardDir.exists()){
            return;
        }
        StatFs sdcardStatFs = new StatFs(sdcardDir.getPath());
        long blockSize, blocks, freespace;
        // Before API 18 StatFs has only int getters. The values are stored in long locals, so the
        // products are computed in long: 4096-byte blocks × 7,812,500 blocks = 32,000,000,000
        // bytes, which is beyond the int range but fits in a long.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            blocks = sdcardStatFs.getBlockCount();
            blockSize = sdcardStatFs.getBlockSize();
            freespace = sdcardStatFs.getAvailableBlocks();
            TotalSdcardMemory = blockSize * blocks;
            FreeSdcardMemory = blockSize * freespace;
        }else{
            blocks = sdcardStatFs.getBlockCountLong();
            blockSize = sdcardStatFs.getBlockSizeLong();
            freespace = sdcardStatFs.getAvailableBlocksLong();
            TotalSdcardMemory = blocks * blockSize;
            FreeSdcardMemory = freespace * blockSize;
        }
    }
    /**
     * Returns the cached path if one is set; otherwise it runs a single lookup chosen by API
     * level, and the result may be null.
     */
    public static String getExternalSDPath(Context context) {
        String result = null;
        if (cachedSdcardPath != null) {
            result = cachedSdcardPath;
        }
        else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                result = getRemovableStoragePath(context);
            }else{
                result = getLegacyExternalSDPath(context);
            }
            // Only a non-empty path is cached, so null or "" never blocks a later retry.
            if (!TextUtils.isEmpty(result)) {
                cachedSdcardPath = result;
            }
        }
        return result;
    }
    private static String getRemovableStoragePath(Context context) {
        // Passing true selects the first volume that reports isRemovable, which skips built-in
        // emulated storage.
        String externalSDPath = findVolumePath(context, true);
        if(TextUtils.isEmpty(externalSDPath)){
            return null;
        }
        return externalSDPath;
    }
    // returns the path of the first storage volume whose removable flag matches
    private static String findVolumePath(Context context, boolean removable) {
        // "storage" is the value of Context.STORAGE_SERVICE. Any failure below is swallowed by the
        // catch and gives null, including a null manager or a missing method.
        StorageManager storageManager = (StorageManager)context.getSystemService("storage");
        try {
            Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumes = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = volumeClass.getMethod("getPath");
            Method isRemovable = volumeClass.getMethod("isRemovable");
            Object volumeList = getVolumes.invoke(storageManager);
            int sdVolumeLength = Array.getLength(volumeList);
            for(int i = 0; i < sdVolumeLength; i++) {
                Object volume = Array.get(volumeList, i);
                String prospectiveSDPath = (String)getPath.invoke(volume);
                boolean prospectiveSDResult = (Boolean)isRemovable.invoke(volume);
                // Volumes are checked in list order and the first match wins; if nothing matches,
                // null is returned.
                if(removable == prospectiveSDResult){
                    return prospectiveSDPath;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
    // picks the first writable mount point that does not hold the app's external files dir
    private static String getLegacyExternalSDPath(Context context) {
        // The mount points come from a HashSet, so "first" follows hash order, not mount order.
        // Example: with the files dir under /storage/emulated/0 and mount points
        // {/storage/emulated, /storage/extSdCard}, only /storage/extSdCard is not a prefix, so it
        // is chosen.
        String sdPath = null;
        HashSet<String> mountedVolumes = readMountedVolumes();
        File filesDir = context.getExternalFilesDir(null);
        // With no external files dir available, nothing can be excluded, and null is returned.
        if (filesDir != null) {
            String filesDirAbsolutePath = filesDir.getAbsolutePath();
            for(String mountpoint : mountedVolumes) {
                if(sdPath == null && !filesDirAbsolutePath.startsWith(mountpoint)){
                    sdPath = mountpoint;
                }
            }
        }
        return sdPath;
    }
    private static HashSet<String> readMountedVolumes() {
        HashSet<String> mountPoints = new HashSet<String>();
        String mountOutput = "";
        try {
            // Stderr is merged into stdout, so error text reaches the parser too. Any failure here
            // leaves mountOutput empty, which yields an empty set.
            Process process = new ProcessBuilder().command(new String[] { "mount" }).redirectErrorStream(true).start();
            // The output is read only after the process has exited.
            process.waitFor();
            InputStream inputStream = process.getInputStream();
            byte[] bytes = new byte[1024];
            int read;
            while ((read = inputStream.read(bytes)) != -1) {
                // Each chunk is decoded with the platform default charset and appended to the
                // text.
                mountOutput += new String(bytes, 0, read);
            }
            inputStream.close();
        }
        catch (Throwable ignored)
        {
        }
        try {
            String mountedPaths[] = mountOutput.split("\n");
            for (int i = 0; i < mountedPaths.length; i++)
            {
                String mountedPathElement = mountedPaths[i];
                // A line is kept when it does not mention asec, contains vold, then one of the
                // listed file systems, and then rw, all compared case-insensitively.
                if (!mountedPathElement.toLowerCase(Locale.US).contains("asec"))
                    if (mountedPathElement.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*"))
                    {
                        // Example: "/dev/block/vold/179:33 /storage/extSdCard vfat rw,dirsync"
                        // splits on single spaces; the only token that starts with "/" and lacks
                        // "vold" is /storage/extSdCard.
                        String[] mountedPathElementData = mountedPathElement.split(" ");
                        for (String mountedPathElementDataElement : mountedPathElementData)
                            if ((mountedPathElementDataElement.startsWith("/")) && (!mountedPathElementDataElement.toLowerCase(Locale.US).contains("vold")))
                                mountPoints.add(mountedPathElementDataElement);
                    }
            }
        }
        catch (Throwable e)
        {
            // An exception while parsing returns null instead of a partial set.
            mountPoints = null;
        }
        return mountPoints;
    }
    /**
     * Returns the last value stored by checkAvailableADSpace; it does not measure again.
     */
    public static long getFreeSDCardSize() {
        return FreeSdcardMemory;
    }
    public static long getTotalSdcardSize() {
        return TotalSdcardMemory;
    }
}
