/*
 * Checks the storage sizes that StorageUtils and SDCardUtils compute from the StatFs figures
 * ShadowStatFs returns for registered paths. Each test registers its own volumes and runs
 * checkAvailableSpaceOfDesk before it reads any totals. checkInnerSdCardAvailable then decides
 * whether the external volume stays in the sums.
 */
package com.up.ads.tool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    /**
     * Every size is a block count times this, so expected values are written as counts such as
     * 2000 * BLOCK.
     */
    private static final long BLOCK = ShadowStatFs.BLOCK_SIZE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // These are static fields, so a card path or size left by an earlier test would otherwise
        // be reused.
        SDCardUtils.cachedSdcardPath = null;
        SDCardUtils.TotalSdcardMemory = 0L;
        SDCardUtils.FreeSdcardMemory = 0L;
        // The arguments are total, free and available blocks: root is 1000/100/100 and data is
        // 2000/500/400.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1000, 100, 100);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000, 500, 400);
    }

    private void addVolume(File path, boolean removable) {
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // Only the removable flag varies between volumes; every volume is added as mounted.
        shadowOf(manager).addStorageVolume(new StorageVolume("v", path, path, "volume", false,
                removable, false, false, false, 0L, UserHandle.CURRENT, null, null, "mounted"));
    }

    @Test
    public void deskSizesComeFromTheThreeVolumes() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000, 300, 300);

        StorageUtils.checkAvailableSpaceOfDesk();

        assertEquals(2000 * BLOCK, StorageUtils.getTotalInternalMemory());
        // Internal available space is the data directory's available count, 400, not its free
        // count, 500.
        assertEquals(400 * BLOCK, StorageUtils.getAvailableInternalSpace());
        assertEquals((1000 + 2000 + 3000) * BLOCK, StorageUtils.getTotalStorageSize());
        // Free space sums available blocks: 100 from root, 400 from data and 300 from external,
        // for 800 * BLOCK.
        assertEquals((100 + 400 + 300) * BLOCK, StorageUtils.getTotalFreeStorageSize());

        // external larger than data and not the card: it stays counted
        StorageUtils.checkInnerSdCardAvailable();
        assertEquals((1000 + 2000 + 3000) * BLOCK, StorageUtils.getTotalStorageSize());
    }

    @Test
    public void externalWithTheDataTotalIsDropped() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 300, 300);
        StorageUtils.checkAvailableSpaceOfDesk();

        StorageUtils.checkInnerSdCardAvailable();

        // The external total of 2000 equals the data total, so the external volume is dropped from
        // both sums, leaving 3000 and 500 blocks.
        assertEquals((1000 + 2000) * BLOCK, StorageUtils.getTotalStorageSize());
        assertEquals((100 + 400) * BLOCK, StorageUtils.getTotalFreeStorageSize());
    }

    @Test
    public void removableCardIsFoundSizedAndNotCountedTwice() throws Exception {
        File card = folder.newFolder("sdcard1");
        addVolume(folder.newFolder("emulated"), false);
        addVolume(card, true);
        ShadowStatFs.registerStats(card, 3000, 250, 200);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000, 250, 200);

        // Only the removable volume is returned as the card path; the non-removable "emulated"
        // volume is passed over.
        assertEquals(card.getPath(), SDCardUtils.getExternalSDPath(context));
        SDCardUtils.checkAvailableADSpace(context);
        assertEquals(3000 * BLOCK, SDCardUtils.getTotalSdcardSize());
        // The card's free size is its available count, 200, not its free count, 250.
        assertEquals(200 * BLOCK, SDCardUtils.getFreeSDCardSize());

        StorageUtils.checkAvailableSpaceOfDesk();
        StorageUtils.checkInnerSdCardAvailable();
        // The external directory has the same figures as the card, so it is left out and only root
        // plus data remain.
        assertEquals((1000 + 2000) * BLOCK, StorageUtils.getTotalStorageSize());
    }

    @Test
    public void noRemovableVolumeLeavesCardSizesAlone() throws Exception {
        addVolume(folder.newFolder("emulated"), false);

        // With no removable volume there is no card path, and the check leaves the card total at
        // the 0 set in setUp.
        assertNull(SDCardUtils.getExternalSDPath(context));
        SDCardUtils.checkAvailableADSpace(context);
        assertEquals(0L, SDCardUtils.getTotalSdcardSize());
    }
}
