/*
 * Exercises Utility and TextUtil on a Robolectric application and real activities. It covers
 * drawer items built from categories, the date-window check and the latest-issue state it records,
 * email validation and the forgot-password mail intent, and the alert and button helpers. It also
 * covers the text helpers, file copy and read, and the app version. Several Utility results live
 * in static fields, so the date test resets them first.
 */
package com.alviria.qmj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.alviria.qmj.R;
import com.alviria.qmj.activity.CustomPDFViewerActivity;
import com.alviria.qmj.model.Category;
import com.alviria.qmj.model.DrawerItem;
import com.alviria.qmj.model.PdfInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawerItemPerCategory() {
        Category category = new Category();
        category.categoryName = "Quarrying";
        category.categoryID = "7";
        ArrayList<Category> categories = new ArrayList<Category>();
        categories.add(category);

        List<DrawerItem> items = Utility.getRightDrawerListItems(context, categories);

        assertEquals(1, items.size());
        // Besides the fields, the icon must be a drawable resource the context can actually load.
        assertEquals(R.drawable.side_menu_category_icon, items.get(0).icon);
        assertEquals("Quarrying", items.get(0).name);
        assertEquals("7", items.get(0).id);
        assertNotNull(context.getDrawable(items.get(0).icon));
    }

    private static PdfInfo issue(String identifier, String subscribeOnly, String special, String date) {
        PdfInfo pdfInfo = new PdfInfo();
        pdfInfo.setIdentifier(identifier);
        pdfInfo.setIsSubscribeOnly(subscribeOnly);
        pdfInfo.setIsSpecialFlag(special);
        pdfInfo.setModifiedDate(date);
        return pdfInfo;
    }

    @Test
    public void dateWindowAndLatestPaidIssueBeforeIt() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // These static fields keep state from earlier calls, so they are cleared before the run.
        Utility.latestModifiedDate = null;
        Utility.modifiedDatesByIndex.clear();
        // The window runs from 2026-01-10 to 2026-01-20, and only f (01-15) falls inside it. For
        // the latest issue before the window, c is subscribe-only, d is special and the next issue
        // has an empty identifier, so all three are passed over even though 01-08 and 01-09 are
        // later than b. e (01-03) is older than b, which leaves b (01-05, index 1) as the result.
        PdfInfo[] issues = {
                issue("a", "0", "0", "2026-01-01"),
                issue("b", "0", "0", "2026-01-05"),
                issue("c", "1", "0", "2026-01-08"),
                issue("d", "0", "1", "2026-01-08"),
                issue("", "0", "0", "2026-01-09"),
                issue("e", "0", "0", "2026-01-03"),
                issue("f", "0", "0", "2026-01-15")};
        List<Boolean> inWindow = new ArrayList<Boolean>();
        for (int i = 0; i < issues.length; i++) {
            inWindow.add(Utility.compareDatesByCalendarMethods(format, format.parse("2026-01-10"),
                    format.parse("2026-01-20"), format.parse(issues[i].getModifiedDate()), issues[i], i));
        }

        assertEquals(List.of(false, false, false, false, false, false, true), inWindow);
        // A date equal to the window's end still counts as inside.
        assertTrue(Utility.compareDatesByCalendarMethods(format, format.parse("2026-01-10"),
                format.parse("2026-01-20"), format.parse("2026-01-20"), issues[6], 6));
        // assertSame requires the very object passed in, not an equal copy.
        assertSame(issues[1], Utility.pdfInfoObjectLatestModified);
        assertEquals(1, Utility.indexPositionOfPdfObject);
        // The map ends holding only b's entry, keyed by its array index.
        assertEquals("{1=2026-01-05}", Utility.modifiedDatesByIndex.toString());
    }

    @Test
    public void forgotPassword() {
        // Accepted: dots, a plus tag, capitals and a hyphenated multi-part domain. Rejected: a
        // string with spaces and no at sign, and the empty string.
        assertTrue(Utility.isEmail("reader@alviria.com"));
        assertTrue(Utility.isEmail("Jane.Doe+mags@Mail.quarry-news2.co.uk"));
        assertFalse(Utility.isEmail("reader at alviria"));
        assertFalse(Utility.isEmail(""));

        TextView link = new TextView(context);
        // An empty address hides the link; a valid one shows it.
        Utility.forgotPasswordVisibilityFunction(link, "");
        assertEquals(View.GONE, link.getVisibility());
        Utility.forgotPasswordVisibilityFunction(link, "reader@alviria.com");
        assertEquals(View.VISIBLE, link.getVisibility());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utility.sendForgotPasswordEmail(activity, "reader@alviria.com");
        // The mail intent is wrapped in a chooser, so the SENDTO intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:reader@alviria.com", mail.getDataString());
        assertEquals("Quarry Management - Forgot Password", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Sending the mail also sets the viewer's isAddDisplayed flag.
        assertTrue(CustomPDFViewerActivity.isAddDisplayed);
    }

    @Test
    public void screenHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utility.alert("No connection", activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No connection", shadowOf(dialog).getMessage().toString());
        // The OK button sits in the neutral slot.
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        TextView button = new TextView(activity);
        // An empty third argument hides the button; a non-empty one shows it with the second
        // argument as its text.
        Utility.handleCustomButtonVisibilityAndText(button, "Call us", "");
        assertEquals(View.GONE, button.getVisibility());
        Utility.handleCustomButtonVisibilityAndText(button, "Call us", "0123");
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Call us", button.getText().toString());

        assertTrue(TextUtil.isNull(null));
        // Whitespace-only text counts as null.
        assertTrue(TextUtil.isNull("  "));
        assertFalse(TextUtil.isNull("x"));
        EditText edit = new EditText(activity);
        edit.setText("  name  ");
        assertEquals("name", TextUtil.getText(edit));
        // Plain text is trimmed. With the HTML flag set, the tags are rendered away, and null
        // becomes empty text.
        TextUtil.setText(activity, button, " plain ", false);
        assertEquals("plain", button.getText().toString());
        TextUtil.setText(activity, button, "<b>bold</b>", true);
        assertEquals("bold", button.getText().toString());
        TextUtil.setText(activity, button, null, true);
        assertEquals("", button.getText().toString());
    }

    @Test
    public void copyAndReadFile() throws Exception {
        File origin = tmp.newFile("origin.txt");
        Files.write(origin.toPath(), "line one\nline two\n".getBytes());
        File dest = new File(tmp.getRoot(), "dest.txt");

        assertTrue(Utility.copyFile(origin, dest));
        assertArrayEquals(Files.readAllBytes(origin.toPath()), Files.readAllBytes(dest.toPath()));
        // Lines are joined without their line breaks, so "line one\nline two\n" reads back as
        // "line oneline two".
        assertEquals("line oneline two", Utility.readFromFile(dest.getPath()));
        // A missing file reads as an empty string rather than an error.
        assertEquals("", Utility.readFromFile(new File(tmp.getRoot(), "none").getPath()));
    }

    @Test
    public void appVersionFromManifest() {
        // Expects version 1 from the test build's manifest.
        assertEquals(1, Utility.getAppVersion(context));
    }
}
