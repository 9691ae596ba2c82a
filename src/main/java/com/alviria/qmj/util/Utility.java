/*
 * Collects static helpers used across the app: copying and reading local files, checking for and
 * downloading a product's serialized file from the publisher server, building drawer items from
 * categories, and reading the app version. It also holds small helpers for alerts, the
 * forgot-password email and view visibility. compareDatesByCalendarMethods reports whether a date
 * lies in a window. Across repeated calls, it also records in static fields the eligible PdfInfo
 * with the latest date before that window. DownloadMastheadLogo saves the masthead image into
 * internal app storage on a background thread, and getDataFolder picks an external or internal
 * folder.
 */
package com.alviria.qmj.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alviria.qmj.R;
import com.alviria.qmj.activity.CustomPDFViewerActivity;
import com.alviria.qmj.model.Category;
import com.alviria.qmj.model.DrawerItem;
import com.alviria.qmj.model.PdfInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class Utility {
	/**
	 * Base for the masthead path. It already ends in a slash; File collapses the extra slash added
	 * below.
	 */
	static String appDataDirectory = "/data/data/com.alviria.qmj/";
	/**
	 * Latest modified date that compareDatesByCalendarMethods has recorded so far. It stays null
	 * until the first eligible PdfInfo arrives, and nothing in this class resets it, so results
	 * carry over from one scan to the next.
	 */
	static Date latestModifiedDate;
	/**
	 * Maps list index to the modified-date string of each PdfInfo tied at latestModifiedDate. It
	 * is cleared when a strictly later date appears, and insertion order is kept.
	 */
	static LinkedHashMap<Integer,String> modifiedDatesByIndex = new LinkedHashMap<Integer,String>();
	/**
	 * The last PdfInfo that set or tied the latest date; the next field holds its list index.
	 */
	static PdfInfo pdfInfoObjectLatestModified = new PdfInfo();
	static int indexPositionOfPdfObject = 0;

    /**
     * This method is used to copy the file.
     */
    public static boolean copyFile(File origin, File dest) throws IOException {
        // Returns early for the same file, because opening a FileOutputStream on it would truncate
        // the source before it could be read.
        if (origin.getAbsolutePath()
                .equals(dest.getAbsolutePath()))
            return true;

        try (InputStream in = new FileInputStream(origin);
                OutputStream out = new FileOutputStream(dest)) {

            byte[] buf = new byte[1024];
            int len;

            // read returns -1 at end of file. Each chunk is written as it arrives, so memory use
            // stays at the 1024-byte buffer.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        return true;
    }

    /**
     * This method is used to read from file and return its content.
     */
    public static String readFromFile(String inputFile) {

        String ret = "";

        try (InputStream inputStream = new FileInputStream(inputFile)) {

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        inputStream);

                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips line terminators, and lines are appended directly, so a file
                // holding "ab", a newline, then "cd" comes back as "abcd".
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("readFromFile", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("readFromFile", "Can not read file: " + e.toString());
        }

        return ret;
    }

    /**
     * This method is used to check whether file exist on server or not as per
     * naming convention.
     * 
     * @param productId
     *            is productID of magazine or issues.
     * @return True is exists on server else return false.
     */
    public static boolean isFileExistsOnServer(String productId) {
        try {
            // This setting is static and applies to every HttpURLConnection opened afterwards in
            // the process. A redirect therefore comes back as its own status, which is not 200, so
            // it counts as absent.
            HttpURLConnection.setFollowRedirects(false);
            // The product ID is joined directly to alviria.ser, with no separator, to form the
            // remote file name.
            HttpURLConnection con = (HttpURLConnection) new URL(
                    "http://publisher.example/version5/pdf/a3e8dabfb1a9fa151ab78c163317e334/uploads/" + productId
                            + "alviria.ser")
                    .openConnection();
            // HEAD asks only for the status and headers. Only status 200 means the file exists,
            // and any exception means it does not.
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List<DrawerItem> getRightDrawerListItems(Context context,
            ArrayList<Category> drawerList) {
        List<DrawerItem> listItems = new ArrayList<DrawerItem>();

        // Builds one DrawerItem per category, in list order, each with the same category icon.
        for (int i = 0; i < drawerList.size(); i++) {
            Category category = drawerList.get(i);

            listItems.add(new DrawerItem(R.drawable.side_menu_category_icon,
                    category.categoryName, category.categoryID));
        }

        return listItems;
    }

    /**
     * Method to get the version Code of our application.
     * 
     * @return version Code
     */
    public static int getAppVersion(Context context) {
        try {
            // Reads versionCode from this app's own package info and returns 0 if the lookup
            // throws NameNotFoundException.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            
        }
        return 0;
    }

    /**
     * @param format
     * @param start
     * @param end
     * @param modifiedDate
     * @param pdfInfoObj
     *            :This is the PdfInfo object
     * @param index
     *            :Index of the PdfInfo object in the ArrayList
     * @return TRUE if modifiedDate lies between start and end, else FALSE
     */
    public static Boolean compareDatesByCalendarMethods(DateFormat format,
                                                        Date start, Date end, Date modifiedDate,
                                                        PdfInfo pdfInfoObj, int index) {

        Boolean flag = false;
        Calendar firstCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        Calendar latestModifiedDateCal = Calendar.getInstance();

        firstCal.setTime(start);
        endCal.setTime(end);
        latestModifiedDateCal.setTime(modifiedDate);

        // The window includes both ends: the date may be strictly between start and end, or equal
        // to either. With start 1 Mar and end 31 Mar, 15 Mar and 1 Mar give true, and 28 Feb gives
        // false. equals works here because all three Calendars come from getInstance with the same
        // settings, so only their times differ.
        if (latestModifiedDateCal.before(endCal)
                && latestModifiedDateCal.after(firstCal)) {
            Log.d("#final isBetween restult Date = 2", "" + flag);
            flag = true;
        } else if (latestModifiedDateCal.equals(firstCal)
                || latestModifiedDateCal.equals(endCal)) {
            flag = true;
            Log.d("#final isBetween restult Date = 1", "" + flag);
        } else {
            flag = false;
            Log.d("#final isBetween restult Date = 3", "" + flag);
        }

        // Check for the latest product Published
        // Compare the latest published date with published date of the product
        if (pdfInfoObj.getIdentifier().equals("") == false
                && pdfInfoObj.getIsSubscribeOnly().equals("0")
                && pdfInfoObj.getIsSpecialFlag().equals("0")) {
            if (modifiedDate.before(start)) {
                if (Utility.latestModifiedDate == null) {
                    Utility.latestModifiedDate = modifiedDate;
                    Utility.pdfInfoObjectLatestModified = pdfInfoObj;
                    Utility.indexPositionOfPdfObject = index;
                    modifiedDatesByIndex.put(index,
                            pdfInfoObj.getModifiedDate());
                } else if (!start.before(modifiedDate)) {
                    // A later date replaces the record and clears the map; an equal date joins it.
                    // Example with start 10 Mar: item 0 (1 Mar), then item 1 (5 Mar), then item 2
                    // (5 Mar). The result is latestModifiedDate 5 Mar, map keys {1, 2}, and index
                    // 2 with item 2's PdfInfo.
                    if (modifiedDate
                            .after(Utility.latestModifiedDate)) {
                        Utility.latestModifiedDate = modifiedDate;
                        Utility.pdfInfoObjectLatestModified = pdfInfoObj;
                        modifiedDatesByIndex.clear();
                        modifiedDatesByIndex.put(index,
                                pdfInfoObj.getModifiedDate());
                        Utility.indexPositionOfPdfObject = index;
                    } else if (modifiedDate
                            .equals(Utility.latestModifiedDate)) {
                        Utility.latestModifiedDate = modifiedDate;
                        Utility.pdfInfoObjectLatestModified = pdfInfoObj;

                        modifiedDatesByIndex.put(index,
                                pdfInfoObj.getModifiedDate());
                        Utility.indexPositionOfPdfObject = index;
                    }
                }
            }

        } else {
            Log.i("Magazine identifer is empty", "Magazine is free");
        }

        // The return value reflects only the window test; the tracking above never changes it.
        return flag;
    }
    
    public static void DownloadFromUrl(String productID) {

        try {

            // Created if absent, because the FileOutputStream below cannot create missing parent
            // folders.
            File rootFolder = new File("data/data/com.alviria.qmj/pdfReader/a3e8dabfb1a9fa151ab78c163317e334/");

            if (!rootFolder.exists()) {
                rootFolder.mkdirs();
            }
            URL url = new URL("http://publisher.example/version5/pdf/a3e8dabfb1a9fa151ab78c163317e334/uploads/" + productID + "alviria.ser");
            // Every product is saved under the same name, alviria.ser, so each download replaces
            // the previous file.
            File file = new File(rootFolder, "alviria.ser");

            URLConnection ucon = url.openConnection();

            // The whole body is held in memory, in a buffer that starts at 5000 bytes and grows.
            // The file is opened only after the body has been fully read, so a failed download
            // leaves the existing file unchanged.
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);

            try (InputStream is = ucon.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(is)) {

                int current = 0;

                // Reads one byte per call; the BufferedInputStream keeps these calls from each
                // reaching the network stream.
                while ((current = bufferedInputStream.read()) != -1) {

                    baf.append(current);
                }
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {

                fos.write(baf.toByteArray());
                fos.flush();
            }
        } catch (IOException e) {
            Log.d("DownloadManager", "Error: " + e);
        }

    }

    public static void alert(String message, Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        // A null listener still lets the button dismiss the dialog.
        alertDialog.setNeutralButton("OK",null);
        Log.d("Utility.java", "Showing alert dialog: " + message);
        alertDialog.create().show();
    }

    public static boolean isEmail(String email) {
        if (email.length() > 0) {
            if (email.matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                return true;
            }
        }
        return false;
    }

    public static void sendForgotPasswordEmail(Context context, String email) {
        OneComAppPrefs.setContext(context);
        OneComAppPrefs.getSingleInstance();

        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
        CustomPDFViewerActivity.isAddDisplayed = true;
        intent.setType("text/plain");
        // setData clears the type set just above, so the intent resolves by the mailto URI alone,
        // which is what ACTION_SENDTO matches on.
        intent.setData(Uri.parse("mailto:" + email));
        // Required because the context may not be an Activity, and starting an activity from a
        // non-Activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getSharedPreferences(
                "PushToken", Context.MODE_PRIVATE).getString("pushToken", "");

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quarry Management - Forgot Password"
                );
        context.startActivity(Intent.createChooser(intent, "Send mail..."));
    }


    public static void forgotPasswordVisibilityFunction(TextView forgotPasswordTxt,String email) {
        // An empty email hides the link. The link text itself is never changed here.
        if(email.isEmpty()) {
            forgotPasswordTxt.setVisibility(View.GONE);
        } else {
            forgotPasswordTxt.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the button with the given text, or hides it when no contact number is set.
     * @param customerServiceButton
     * @param buttonText
     * @param contactNumber
     */
    public static void handleCustomButtonVisibilityAndText(TextView customerServiceButton,String buttonText,String contactNumber) {
        if(contactNumber.isEmpty()) {
            customerServiceButton.setVisibility(View.GONE);
        } else {
            customerServiceButton.setVisibility(View.VISIBLE);
            customerServiceButton.setText(buttonText);
        }
    }



    public static class DownloadMastheadLogo extends AsyncTask<Object, Void, Void> {

        HttpURLConnection connection;

        PdfInfo pdfInfo;

        @Override
        protected Void doInBackground(Object... params) {
            try {
                URL url = new URL("http://publisher.example/version5//mastheadImages/a3e8dabfb1a9fa151ab78c163317e334/ipad/masthead.png");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
            } catch (MalformedURLException e) {
                CustomPDFViewerActivity.LOG
                        .debug("MalformedException occour downloading Thumbnail image for preview");
            } catch (IOException e) {
                CustomPDFViewerActivity.LOG
                        .debug("IOException occour downloading Thumbnail image for preview");
            }


            // appDataDirectory already ends in a slash, and File collapses the doubled separator.
            String PATH = appDataDirectory + "/pdfReader/a3e8dabfb1a9fa151ab78c163317e334/pdf/Masthead/";
            File file = new File(PATH);
            // mkdirs creates the whole chain of folders, because FileOutputStream cannot create
            // missing ones.
            if (!file.exists()) {
                file.mkdirs();
            }
            File outputFile = new File(file, "masthead.png");
            // The logo file is opened only once the download has answered, so a failed one keeps the old logo
            try (InputStream is = connection.getInputStream();
                    FileOutputStream fos = new FileOutputStream(outputFile)) {

                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (FileNotFoundException e) {
                CustomPDFViewerActivity.LOG
                        .debug("FileNotFoundException occour while saving the masthead image after downloading it");
            } catch (IOException e) {
                CustomPDFViewerActivity.LOG
                        .debug("IOException occour while saving the masthead image after downloading it");
            } finally {
                // Runs whether saving succeeded or not, releasing the connection.
                connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public static File getDataFolder(Context context) {

        File dataFolder = null;

        // External storage is used only when it is mounted; the Masthead folder is then created
        // there if needed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            dataFolder = new File(Environment.getExternalStorageDirectory(),
                    "/pdfReader/a3e8dabfb1a9fa151ab78c163317e334/pdf/Masthead/");

            if (!dataFolder.isDirectory()) {

                dataFolder.mkdirs();
            }
        }

        // Fall back to internal storage when external storage is unavailable
        if (dataFolder == null || !(dataFolder.isDirectory())) {

            // Also reached when mkdirs could not create the external folder, because the check
            // looks at isDirectory again.
            dataFolder = context.getFilesDir();
        }

        return dataFolder;
    }

   
}
