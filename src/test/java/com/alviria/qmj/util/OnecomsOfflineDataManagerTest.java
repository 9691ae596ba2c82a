/*
 * Round-trips tab shelves, phone issues, categories and advertisement images through the offline
 * data manager's singleton, which keeps them as files in the data folder. It also checks that
 * reading a deleted or corrupt file yields an empty list instead of an exception.
 */
package com.alviria.qmj.util;

import com.alviria.qmj.model.Advertisement;
import com.alviria.qmj.model.Category;
import com.alviria.qmj.model.PdfInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OnecomsOfflineDataManagerTest {

    private static final File FOLDER = new File("/data/data/com.alviria.qmj/pdfReader/a3e8dabfb1a9fa151ab78c163317e334");

    @Test
    public void savesAndReadsBackOfflineData() {
        // Created before saving because the manager's files, such as categoriesForPhone.ser, live
        // in this folder.
        FOLDER.mkdirs();
        OnecomsOfflineDataManager manager = OnecomsOfflineDataManager.getSingleInstance();
        PdfInfo issue = new PdfInfo();
        issue.setIdentifier("com.alviria.qmj.issue1");
        ArrayList<PdfInfo[]> shelf = new ArrayList<PdfInfo[]>();
        // The same issue fills both slots, so the read-back checks that the array keeps its length
        // of 2 and its second element.
        shelf.add(new PdfInfo[] {issue, issue});
        ArrayList<PdfInfo> list = new ArrayList<PdfInfo>();
        list.add(issue);
        Category category = new Category();
        category.categoryName = "Recycling";
        ArrayList<Category> categories = new ArrayList<Category>();
        categories.add(category);
        ArrayList<Advertisement> ads = new ArrayList<Advertisement>();
        // Advertisement has no fields, so only the count of read-back items is checked.
        ads.add(new Advertisement());

        manager.saveDataAsOfflineForTab(shelf);
        manager.saveDataAsOfflineForPhone(list);
        manager.saveCategoryaAsOfflineForPhone(categories);
        manager.saveImagesAsOfflineForPhone(ads);

        assertEquals(2, manager.getOfflineDataForTab().get(0).length);
        assertEquals("com.alviria.qmj.issue1", manager.getOfflineDataForTab().get(0)[1].getIdentifier());
        assertEquals("com.alviria.qmj.issue1", manager.getOfflineDataForPhone().get(0).getIdentifier());
        assertEquals("Recycling", manager.getOfflineCategoriesForPhone().get(0).categoryName);
        assertEquals(1, manager.getOfflineImagesForPhone().size());
    }

    @Test
    public void missingOrUnreadableFileReadsBackEmpty() throws Exception {
        FOLDER.mkdirs();
        OnecomsOfflineDataManager manager = OnecomsOfflineDataManager.getSingleInstance();
        new File(FOLDER, "categoriesForPhone.ser").delete();
        // Plain text rather than Java serialization output, so the read must fail to deserialize
        // and fall back to an empty list.
        Files.write(new File(FOLDER, "imagesForPhone.ser").toPath(), "not serialized".getBytes());
        new File(FOLDER.getPath() + "magazinesForTab.ser").delete();

        assertTrue(manager.getOfflineCategoriesForPhone().isEmpty());
        assertTrue(manager.getOfflineImagesForPhone().isEmpty());
        assertTrue(manager.getOfflineDataForTab().isEmpty());
    }
}
