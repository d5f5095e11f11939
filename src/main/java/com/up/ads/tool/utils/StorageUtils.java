/*
 * Measures the system root, data and primary external storage with StatFs and adds the results up
 * in the getters. checkAvailableSpaceOfDesk fills every size field. checkInnerSdCardAvailable then
 * compares the external total with the data total and with SDCardUtils.TotalSdcardMemory, and
 * zeroes the external figures when they look like a copy of another volume. It therefore needs to
 * run after both checkAvailableSpaceOfDesk and SDCardUtils.checkAvailableADSpace. The sum getters
 * add three figures, so a zeroed external volume drops out of them.
 */
package com.up.ads.tool.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {
    private static long rootTotalSize = 0L;
    private static long rootFreeSize = 0L;
    private static long rootUsedSize = 0L;
    private static long dataTotalSize = 0L;
    private static long dataFreeSize = 0L;
    private static long dataUsedSize = 0L;
    private static long externalTotalSize = 0L;
    private static long externalFreeSize = 0L;
    /**
     * Clears only the external total and free sizes; root and data are left as they are.
     */
    private static void resetExternalSizes() {
        externalTotalSize = 0L;
        externalFreeSize = 0L;
    }
    public static void checkAvailableSpaceOfDesk() {
        // All three StatFs objects are built before any field is assigned, so a failure in any
        // constructor leaves every size unchanged.
        try {
            StatFs rootSpace = new StatFs(Environment.getRootDirectory().getPath());
            File dataDir = Environment.getDataDirectory();
            StatFs dataSpace = new StatFs(dataDir.getPath());
            File externalSdCardDir = Environment.getExternalStorageDirectory();
            StatFs externalSpace = new StatFs(externalSdCardDir.getPath());

            long blockSize, blocks, freespace;
            // Same split as in SDCardUtils: int getters before API 18, long getters after; each
            // product is computed in long.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
                blocks = rootSpace.getBlockCount();
                blockSize = rootSpace.getBlockSize();
                freespace = rootSpace.getAvailableBlocks();

                rootTotalSize = blockSize * blocks;
                rootFreeSize = blockSize * freespace;
                rootUsedSize = rootTotalSize - rootFreeSize;

                blocks = dataSpace.getBlockCount();
                blockSize = dataSpace.getBlockSize();
                freespace = dataSpace.getAvailableBlocks();

                dataTotalSize = blockSize * blocks;
                dataFreeSize = blockSize * freespace;
                dataUsedSize = dataTotalSize - dataFreeSize;

                blocks = externalSpace.getBlockCount();
                blockSize = externalSpace.getBlockSize();
                freespace = externalSpace.getAvailableBlocks();

                externalTotalSize = blockSize * blocks;
                externalFreeSize = blockSize * freespace;
                long externalUsedSize = externalTotalSize - externalFreeSize;
            } else {
                blocks = rootSpace.getBlockCountLong();
                blockSize = rootSpace.getBlockSizeLong();
                freespace = rootSpace.getAvailableBlocksLong();

                rootTotalSize = blocks * blockSize;
                rootFreeSize = freespace * blockSize;
                rootUsedSize = rootTotalSize - rootFreeSize;

                blocks = dataSpace.getBlockCountLong();
                blockSize = dataSpace.getBlockSizeLong();
                freespace = dataSpace.getAvailableBlocksLong();

                dataTotalSize = blocks * blockSize;
                dataFreeSize = freespace * blockSize;
                dataUsedSize = dataTotalSize - dataFreeSize;

                blocks = externalSpace.getBlockCountLong();
                blockSize = externalSpace.getBlockSizeLong();
                freespace = externalSpace.getAvailableBlocksLong();

                externalTotalSize = blocks * blockSize;
                externalFreeSize = freespace * blockSize;
                long externalUsedSize = externalTotalSize - externalFreeSize;
            }
        }catch (Throwable ignored) {
        }
    }
    public static void checkInnerSdCardAvailable() {
        // Two totals count as equal if they match exactly or fall in the same 100,000-byte bucket
        // under integer division. Example: 31,999,950,000 and 31,999,980,000 both give 319999, so
        // the external figures are zeroed. The same happens when both totals are 0.
        if(externalTotalSize == SDCardUtils.TotalSdcardMemory || externalTotalSize/100000 == SDCardUtils.TotalSdcardMemory/100000){
            resetExternalSizes();
        } else{
            // && binds tighter than ||, so this reads: external exceeds data, OR (the two differ
            // at 100,000-byte granularity AND at 10,000-byte granularity).
            if ((externalTotalSize > dataTotalSize) || (externalTotalSize/100000 != dataTotalSize/100000) && (externalTotalSize/10000 != dataTotalSize/10000)) {
                // 1024*1024*1024 is one GiB, and integer division counts whole GiB. Example: data
                // 25.5 GiB and external 25.9 GiB both give 25; if an SD path is cached and the SD
                // total is at least 1 GiB, the external figures are zeroed.
                if (!TextUtils.isEmpty(SDCardUtils.cachedSdcardPath) && dataTotalSize/(1024*1024*1024) == externalTotalSize/(1024*1024*1024) &&  SDCardUtils.getTotalSdcardSize()/(1024*1024*1024) >= 1) {
                    resetExternalSizes();
                }
            }else {
                // External storage that is not larger than data and has its total to 100,000 bytes
                // is the data partition again; it is zeroed.
                resetExternalSizes();
            }
        }
    }
    public static long getAvailableInternalSpace() {
        return dataFreeSize;
    }
    /**
     * Adds data, external and root free space; the external part is 0 after a reset.
     */
    public static long getTotalFreeStorageSize() {
        return dataFreeSize + externalFreeSize + rootFreeSize;
    }
    public static long getTotalInternalMemory() {
        return dataTotalSize;
    }
    /**
     * Adds the same three volumes as getTotalFreeStorageSize, using their totals instead.
     */
    public static long getTotalStorageSize() {
        return dataTotalSize + externalTotalSize + rootTotalSize;
    }
}
