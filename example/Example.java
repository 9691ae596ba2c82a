/*
 * The README's example: the util package at work under Robolectric, against the publisher stand-in.
 * It is not one of the tests; the README says how to run it.
 */
package example;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alviria.qmj.model.Category;
import com.alviria.qmj.model.DrawerItem;
import com.alviria.qmj.model.PdfInfo;
import com.alviria.qmj.util.OnecomsOfflineDataManager;
import com.alviria.qmj.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // The application from Robolectric supplies the context for the drawer items and receives
        // the broadcast at the end.
        Application app = RuntimeEnvironment.getApplication();
        // Created up front: the offline saves and both downloads write into this folder, and the
        // later reads look for their files here.
        File folder = new File("/data/data/com.alviria.qmj/pdfReader/a3e8dabfb1a9fa151ab78c163317e334");
        folder.mkdirs();

        PdfInfo issue = new PdfInfo();
        issue.setIdentifier("issue-1001");
        ArrayList<PdfInfo> magazines = new ArrayList<PdfInfo>();
        magazines.add(issue);
        Category category = new Category();
        category.categoryName = "Aggregates";
        category.categoryID = "12";
        ArrayList<Category> categories = new ArrayList<Category>();
        categories.add(category);
        // One shared manager instance saves each list and then reads it back, so the printed
        // identifier and drawer items come from the stored data rather than the in-memory lists.
        OnecomsOfflineDataManager offline = OnecomsOfflineDataManager.getSingleInstance();
        offline.saveDataAsOfflineForPhone(magazines);
        offline.saveCategoryaAsOfflineForPhone(categories);
        System.out.println("offline magazine: " + offline.getOfflineDataForPhone().get(0).getIdentifier());
        for (DrawerItem item : Utility.getRightDrawerListItems(app, offline.getOfflineCategoriesForPhone())) {
            System.out.println("drawer item: " + item.name + " (id " + item.id + ", icon " + item.icon + ")");
        }

        // Prints true only when the served folder holds this issue's file; 9999 shows the
        // not-found answer.
        System.out.println("issue 1001 on server: " + Utility.isFileExistsOnServer("1001"));
        System.out.println("issue 9999 on server: " + Utility.isFileExistsOnServer("9999"));
        Utility.DownloadFromUrl("1001");
        System.out.println("downloaded: " + new String(Files.readAllBytes(new File(folder, "alviria.ser").toPath())).trim());
        // get blocks until the AsyncTask finishes, so the length below is read after the logo is
        // written.
        new Utility.DownloadMastheadLogo().execute().get();
        System.out.println("masthead bytes: " + new File(folder, "pdf/Masthead/masthead.png").length());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        // Idling the main looper delivers the queued broadcast, so the exists check sees the
        // folder after the receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("data folder after package broadcast exists: " + folder.exists());
    }
}
