package com.garrirex.talkagecalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What Android does around the app in these tests: providers, the launcher, time passing. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
        // Android starts the manifest's content providers before any activity; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.garrirex.talkagecalc.firebaseinitprovider");
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("myPref", 0);
    }

    protected void saveBirthDate(String year, String month, String day) {
        prefs().edit().putString("edtBirthYear", year).putString("edtBirthMonth", month)
                .putString("edtBirthDay", day).commit();
    }

    /** Starts the activity that the manifest names as the launcher's, with the launcher's intent. */
    protected ActivityController<GnwdMain> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(GnwdMain.class.getName(), launcher.activityInfo.name);
        return Robolectric.buildActivity(GnwdMain.class, main.setClassName(app, launcher.activityInfo.name)).setup();
    }

    /** Lets the screens' 1.5 s double-click guard pass. */
    protected void waitAMoment() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    protected void click(Activity activity, int id) {
        waitAMoment();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that {@code from} started, started in turn with that intent. */
    protected <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main list's rows as "name|D-day|date". */
    @SuppressWarnings("unchecked")
    protected static List<String> rows(GnwdMain main) {
        ListView list = main.findViewById(R.id.listView1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Map<String, String> row = (Map<String, String>) list.getAdapter().getItem(i);
            rows.add(row.get("f2") + "|" + row.get("f3") + "|" + row.get("f4"));
        }
        return rows;
    }

    /** 다른 날: picks the basis date in the main screen's date picker (month 1..12). */
    protected void pickBasisDate(GnwdMain main, int year, int month, int day) {
        click(main, R.id.btnOtherDay);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest custom toast (gnwd_custom_toast). */
    protected static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
