/*
 * Drives the main screen as the launcher opens it, with the birth date seeded in shared
 * preferences through AppTestBase before launch. Each test reads the age buttons, the basis-date
 * label and the milestone list as "name|D-day|date" rows, for today or for a date set through the
 * 다른 날 picker. Other tests cover the missing-birth-date dialog, the options menu's share, store
 * and blog intents, and ads start-up. The expected rows fix the list order: a row on the basis
 * date or the nearest upcoming one first, then past dates with the fewest days first.
 */
package com.garrirex.talkagecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;

public class GnwdMainTest extends AppTestBase {

    /** The README's start: the launcher opens the main screen, printed here. */
    @Test
    public void mainScreenShowsAgesAndMilestonesForToday() {
        // The birth date has to be saved before launch(), because the screen reads it while
        // starting, as the missing-date test shows.
        saveBirthDate("2000", "1", "1");
        GnwdMain main = launch().get();

        System.out.println(text(main, R.id.txtDayMsg));
        System.out.println("세는 나이 " + text(main, R.id.btnAgeSe) + ", 만 나이 " + text(main, R.id.btnAgeMan)
                + ", 연 나이 " + text(main, R.id.btnAgeYeon));
        rows(main).forEach(System.out::println);

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1; the expected label also ends in a space
        // after 일.
        assertEquals("기준일자  " + year + "년 " + (today.get(Calendar.MONTH) + 1) + "월 "
                + today.get(Calendar.DATE) + "일 ", text(main, R.id.txtDayMsg));
        // With a January 1 birthday the birthday has always passed, so 만 나이 equals 연 나이 and only
        // 세는 나이 is one higher.
        assertEquals(String.valueOf(year - 2000 + 1), text(main, R.id.btnAgeSe));
        assertEquals(String.valueOf(year - 2000), text(main, R.id.btnAgeMan));
        assertEquals(String.valueOf(year - 2000), text(main, R.id.btnAgeYeon));
        assertEquals(4, rows(main).size());
        // Matching D+ with any count requires today to be after 2019.01.01; the count grows each
        // day, so only its digits are checked.
        assertTrue(rows(main).get(0), rows(main).get(0).matches("성년\\|D\\+\\d+\\|2019\\.01\\.01"));
    }

    /** No birth date → the 생년월일 설정 dialog and the 미등록 row. */
    @Test
    public void withoutBirthDateAsksForIt() {
        GnwdMain main = launch().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("생년월일 설정", shadowOf(dialog).getTitle().toString());
        assertEquals("설정화면에서 생년월일을\n등록한 후 사용하십시오.", ((TextView) dialog.findViewById(R.id.titledata)).getText().toString());
        // Without a birth date the list holds a single placeholder row with - for both D-day and
        // date.
        assertEquals(Arrays.asList("생년월일 미등록|-|-"), rows(main));
        assertEquals("-", text(main, R.id.btnAgeSe));
    }

    /** 다른 날 moves the ages and the list, upcoming first; 오늘 brings today back. */
    @Test
    public void otherDayThenToday() {
        saveBirthDate("2000", "1", "1");
        GnwdMain main = launch().get();

        // pickBasisDate takes a 1-based month, so this is June 1, 2018.
        pickBasisDate(main, 2018, 6, 1);
        assertEquals("기준일자  2018년 6월 1일 ", text(main, R.id.txtDayMsg));
        // Worked: 세는 2018-2000+1=19, 만 18 because January 1 has passed, 연 2018-2000=18.
        assertEquals("19", text(main, R.id.btnAgeSe));
        assertEquals("18", text(main, R.id.btnAgeMan));
        assertEquals("18", text(main, R.id.btnAgeYeon));
        // D-214 counts June 1 to January 1 (30+31+31+30+31+30+31); D+151 counts January 1 to June
        // 1 (31+28+31+30+31). Upcoming rows come first, and rows on the same date keep this order.
        assertEquals(Arrays.asList("성년|D-214|2019.01.01", "투표 가능|D-214|2019.01.01",
                "운전면허 취득가능|D+151|2018.01.01", "9급 공무원 지원가능|D+151|2018.01.01"), rows(main));

        click(main, R.id.btnToday);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(text(main, R.id.txtDayMsg).startsWith("기준일자  " + year + "년 "));
        assertEquals(String.valueOf(year - 2000 + 1), text(main, R.id.btnAgeSe));
    }

    /** A milestone on the basis date itself stays in the list as D-day, at the top. */
    @Test
    public void milestoneOnBasisDateShowsDDay() {
        saveBirthDate("2007", "12", "17");
        GnwdMain main = launch().get();

        pickBasisDate(main, 2026, 12, 17);
        // On the anniversary itself the count is 0, shown as D-day rather than D-0 or D+0, and the
        // row still sorts first.
        assertEquals(4, rows(main).size());
        assertEquals("성년|D-day|2026.12.17", rows(main).get(0));
    }

    /** Milestones some 60 years back still sort below upcoming and more recent own dates. */
    @Test
    public void longPastMilestonesSortLast() {
        saveBirthDate("1940", "5", "5");
        // Slots 11 and 12 are switched on by the stored 1 and given names and dates, so they join
        // the four birth-based milestones.
        prefs().edit().putInt("btnBasDay11", 1).putString("edtBasDay11_nm", "팔순")
                .putString("edtBasDay11_Year", "2020").putString("edtBasDay11_Month", "5")
                .putString("edtBasDay11_Day", "5").putInt("btnBasDay12", 1)
                .putString("edtBasDay12_nm", "구순").putString("edtBasDay12_Year", "2030")
                .putString("edtBasDay12_Month", "5").putString("edtBasDay12_Day", "5").commit();
        GnwdMain main = launch().get();

        pickBasisDate(main, 2026, 12, 17);
        // From 2026-12-17, 2030-05-05 is 1235 days ahead, while 2020-05-05, 1959-05-05 and
        // 1958-05-05 lie 2417, 24698 and 25063 days back; past rows run from fewest days to most,
        // and the 1958 and 1959 pairs are 365 days apart.
        assertEquals(Arrays.asList("구순|D-1235|2030.05.05", "팔순|D+2417|2020.05.05",
                "성년|D+24698|1959.05.05", "투표 가능|D+24698|1959.05.05",
                "운전면허 취득가능|D+25063|1958.05.05", "9급 공무원 지원가능|D+25063|1958.05.05"), rows(main));
    }

    /** The options menu, and 공유하기's chooser with each app's own extras. */
    @Test
    public void menuSharesOpensStoreAndBlog() {
        saveBirthDate("2000", "1", "1");
        // Registered before launch so the share chooser finds these two apps for text/plain sends;
        // the assertions below expect them in registration order.
        shareApp("com.kakao.talk", "KakaoTalk");
        shareApp("com.google.android.gm", "Gmail");
        GnwdMain main = launch().get();

        Menu menu = new RoboMenu(main);
        // RoboMenu lets the test call onCreateOptionsMenu directly and read the titles by the
        // BasicInfo item ids.
        main.onCreateOptionsMenu(menu);
        assertEquals("블로그", menu.findItem(BasicInfo.MENU_MENU1).getTitle().toString());
        assertEquals("공유하기", menu.findItem(BasicInfo.MENU_MENU2).getTitle().toString());
        assertEquals("앱스토어", menu.findItem(BasicInfo.MENU_MENU3).getTitle().toString());

        shadowOf(main).clickMenuItem(BasicInfo.MENU_MENU2);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries one targeted intent per app found, so exactly the two registered
        // apps.
        Parcelable[] apps = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, apps.length);
        String message = "나이계산기, " + main.getString(R.string.splashtitle) + "  http://agecalc.example/age";
        Intent kakao = (Intent) apps[0];
        assertEquals("com.kakao.talk", kakao.getComponent().getPackageName());
        assertEquals(message, kakao.getStringExtra(Intent.EXTRA_TEXT));
        Intent gmail = (Intent) apps[1];
        // Only the mail app's intent is retyped to message/rfc822 and given a subject; both
        // intents carry the same text.
        assertEquals("message/rfc822", gmail.getType());
        assertEquals("나이계산기", gmail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(message, gmail.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(main).clickMenuItem(BasicInfo.MENU_MENU3);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garrirex.talkagecalc", store.getDataString());

        shadowOf(main).clickMenuItem(BasicInfo.MENU_MENU1);
        // started() asserts that the blog item started GnwdWeb and builds it from that same
        // intent, so the title and URL checked below come from what the main screen sent.
        GnwdWeb blog = started(main, GnwdWeb.class).get();
        assertEquals("블로그", text(blog, R.id.txtTopMsg));
        assertEquals("http://agecalc.example/blog", shadowOf((WebView) blog.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Starting the main screen initialises the ads SDK. */
    @Test
    public void startInitialisesAds() {
        saveBirthDate("2000", "1", "1");
        launch();
        // A non-null status is taken as proof that launch started MobileAds initialisation.
        assertNotNull(MobileAds.getInitializationStatus());
    }

    /**
     * Makes the shadow package manager resolve ACTION_SEND with type text/plain to a fake activity
     * in the given package, carrying the given label.
     */
    private void shareApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }
}
