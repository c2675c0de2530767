/*
 * Opens each secondary screen by clicking its main-screen button, then builds it from the intent
 * that click started, so the wiring and the screen are tested together. The settings test types
 * into the fields, leaves with the back button, and pauses and resumes the main screen before
 * checking the list. The calculator test reads its three ages, their dates and its error toasts.
 */
package com.garrirex.talkagecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The screens that the main screen's buttons open, each reached as a user reaches it. */
public class ScreensTest extends AppTestBase {

    /** Settings saved on the way back reach the main list. */
    @Test
    public void settingsReachTheMainList() {
        // No birth date is stored, so the settings screen is the only source of the values the
        // list shows.
        ActivityController<GnwdMain> mainScreen = launch();
        GnwdMain main = mainScreen.get();
        click(main, R.id.btnSettingEnv);
        GnwdSettings settings = started(main, GnwdSettings.class).get();

        type(settings, R.id.edtBirthYear, "2000");
        type(settings, R.id.edtBirthMonth, "1");
        type(settings, R.id.edtBirthDay, "1");
        settings.findViewById(R.id.btnBasDay1).performClick();   // 만 나이 off
        settings.findViewById(R.id.btnBasDay3).performClick();   // 성년 off
        settings.findViewById(R.id.btnBasDay5).performClick();   // 아르바이트 on
        settings.findViewById(R.id.btnBasDay11).performClick();
        type(settings, R.id.edtBasDay11_nm, "입학");
        type(settings, R.id.edtBasDay11_Year, "2030");
        type(settings, R.id.edtBasDay11_Month, "3");
        type(settings, R.id.edtBasDay11_Day, "2");
        settings.findViewById(R.id.btnBasDay12).performClick();
        type(settings, R.id.edtBasDay12_nm, "없는 날");
        type(settings, R.id.edtBasDay12_Year, "2030");
        type(settings, R.id.edtBasDay12_Month, "2");
        type(settings, R.id.edtBasDay12_Day, "30");
        settings.findViewById(R.id.btnBasDay13).performClick();   // a date left without a name
        type(settings, R.id.edtBasDay13_Year, "2021");
        type(settings, R.id.edtBasDay13_Month, "3");
        type(settings, R.id.edtBasDay13_Day, "2");
        settings.findViewById(R.id.btnGoBack).performClick();
        assertTrue(settings.isFinishing());

        // Pausing and resuming stands in for returning from settings; the main screen must re-read
        // the stored settings on resume for the checks below to pass.
        mainScreen.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.btnAgeMan).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnAgeYeon).getVisibility());
        pickBasisDate(main, 2020, 3, 2);
        // From 2020-03-02, the invalid February 30 gives an empty D-day and an error date and
        // sorts first, and the unnamed date gets an empty name. 2021-03-02 is 365 days ahead and
        // 2030-03-02 is 3652 (ten years plus the 2024 and 2028 leap days). 2019-01-01 is 426 back
        // (365+31+29+1) and 2018-01-01 is 791; the 성년 row is gone and the 아르바이트 row has joined.
        assertEquals(Arrays.asList("없는 날||입력오류", "|D-365|2021.03.02", "입학|D-3652|2030.03.02", "투표 가능|D+426|2019.01.01",
                "운전면허 취득가능|D+791|2018.01.01", "아르바이트 및 취업가능|D+791|2018.01.01",
                "9급 공무원 지원가능|D+791|2018.01.01"), rows(main));
    }

    /** The calculator's three ages and dates, and its error toasts. */
    @Test
    public void calculatorGivesAgesAndDates() {
        saveBirthDate("1990", "5", "10");
        GnwdMain main = launch().get();
        click(main, R.id.btnCalcTool);
        GnwdCalc calc = started(main, GnwdCalc.class).get();

        // Only the basis date and the age are typed; the birth fields keep the saved 1990-05-10,
        // which the results depend on.
        type(calc, R.id.edtCurrYear, "2020");
        type(calc, R.id.edtCurrMonth, "5");
        type(calc, R.id.edtCurrDay, "9");
        type(calc, R.id.edtCalcAge, "30");
        click(calc, R.id.btnCalcStart);
        // 세는 2020-1990+1=31, 만 29 because May 10 has not come by May 9, 연 2020-1990=30. Age 30 is
        // reached in 세는 나이 on 2019-01-01, in 만 나이 on the 2020 birthday and in 연 나이 on 2020-01-01;
        // one-digit months and days get an extra space so they line up.
        assertEquals(Arrays.asList("31세", "29세", "30세"),
                Arrays.asList(text(calc, R.id.txtAgeSe), text(calc, R.id.txtAgeMan), text(calc, R.id.txtAgeYeon)));
        assertEquals("2019년   1월   1일", text(calc, R.id.txtDateSe));
        assertEquals("2020년   5월  10일", text(calc, R.id.txtDateMan));
        assertEquals("2020년   1월   1일", text(calc, R.id.txtDateYeon));
        assertEquals("30", prefs().getString("edtCalcAge", ""));

        type(calc, R.id.edtCurrYear, "1989");
        // A basis year before the birth year gives the error toast and resets the age label to its
        // blank form.
        click(calc, R.id.btnCalcStart);
        assertEquals("기준일자를 확인하세요.\n기준일자는 생년월일 이후로 입력하세요.", toastText());
        assertEquals("  세", text(calc, R.id.txtAgeSe));

        type(calc, R.id.edtCurrDay, "");
        click(calc, R.id.btnCalcStart);
        assertEquals("기준일자를 입력하세요.", toastText());

        // The day field is still empty, yet the birth-date message appears, so the birth fields
        // are checked first.
        type(calc, R.id.edtBirthYear, "");
        click(calc, R.id.btnCalcStart);
        assertEquals("생년월일을 입력하세요.", toastText());
    }

    /** 도움말 opens the help page; its back button closes it. */
    @Test
    public void helpOpensAndCloses() {
        saveBirthDate("2000", "1", "1");
        GnwdMain main = launch().get();
        click(main, R.id.btnHelp);
        GnwdHelp help = started(main, GnwdHelp.class).get();

        assertTrue(help.findViewById(R.id.btnGoBack).isShown());
        help.findViewById(R.id.btnGoBack).performClick();
        assertTrue(help.isFinishing());
    }

    /** The privacy button opens the policy page in the web screen. */
    @Test
    public void privacyPolicyOpensInWebScreen() {
        saveBirthDate("2000", "1", "1");
        GnwdMain main = launch().get();
        click(main, R.id.btnPrivacyInfo);
        GnwdWeb web = started(main, GnwdWeb.class).get();

        assertEquals("개인정보처리방침", text(web, R.id.txtTopMsg));
        assertEquals("http://agecalc.example/policy/talkagecalc.php",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.btnGoBack).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
