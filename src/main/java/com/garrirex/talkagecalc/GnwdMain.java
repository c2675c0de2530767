/*
 * Runs the main screen of an age calculator. It reads a birth date and a basis date from the
 * "myPref" shared preferences and shows three kinds of age plus a sorted list of D-day rows.
 * onResume and the today button reset the basis date to today. The date picker stores a chosen
 * basis date instead, and both paths then redraw the age buttons and the list. Other buttons and
 * the options menu open other screens, a web page whose address is passed through preferences, a
 * store listing or a share chooser. onCreate also sets the push-topic subscription and shows a
 * pushed message or a birth-date reminder.
 */
package com.garrirex.talkagecalc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GnwdMain extends AppCompatActivity {

    /**
     * Static, so it holds whichever clipboard manager was fetched last in onShareClick, for every
     * instance of this activity.
     */
    private static ClipboardManager clipboard;

    /**
     * Filled only by displayRowData; each map is one list row keyed f0 (numeric sort key) and f1
     * to f4 (the four shown columns).
     */
    ArrayList<HashMap<String, String>> feedList;
    ListView lv;

    /**
     * Each button keeps its own last-click time, so a quick tap on one button does not block a
     * different button.
     */
    private long mSettingLastClickTime = 0;
    private long mHelpLastClickTime = 0;
    private long mTodayLastClickTime = 0;
    private long mOtherDayLastClickTime = 0;
    private long mCalcLastClickTime = 0;

    /**
     * Setup order matters: the layout must be set before any findViewById. The list view is looked
     * up here but first filled in onResume, which runs after onCreate.
     */
    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnwd_main);

        // getSupportActionBar can return null when the theme has no action bar; the catch absorbs
        // the resulting exception so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch(Exception ignored) {
        }

        // AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // 버튼
        Button btnCalcTool = findViewById(R.id.btnCalcTool);
        btnCalcTool.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // elapsedRealtime is counted from boot and is not changed by clock edits, so the
                // 1500 ms gap is measured reliably; the stored 0 lets the first tap through.
                if (SystemClock.elapsedRealtime() - mCalcLastClickTime < 1500) return;	// 1.5 초안에 버튼 연속클릭 금지
                mCalcLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(GnwdMain.this, GnwdCalc.class);
                startActivity(intent);
            }
        });

        Button btnToday = findViewById(R.id.btnToday);
        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mTodayLastClickTime < 1500) return;	// 1.5 초안에 버튼 연속클릭 금지
                mTodayLastClickTime = SystemClock.elapsedRealtime();
                // displayToday overwrites the stored basis date with today and must run before
                // displayRowData, which reads that stored date.
                displayToday();
                displayRowData();
            }
        });

        Button btnOtherDay = findViewById(R.id.btnOtherDay);
        btnOtherDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (SystemClock.elapsedRealtime() - mOtherDayLastClickTime < 1500) return;	// 1.5 초안에 버튼 연속클릭 금지
                mOtherDayLastClickTime = SystemClock.elapsedRealtime();

                int nYear;
                int nMonth;
                int nDay;

                // When no basis date is stored yet, the picker falls back to today's calendar
                // fields.
                Calendar cal = Calendar.getInstance();
                SharedPreferences myPref = getSharedPreferences("myPref", 0);

                nYear  = myPref.getInt("currYear", cal.get(Calendar.YEAR));
                // Calendar and DatePickerDialog both count months from 0, so the stored value is
                // passed through unchanged.
                nMonth = myPref.getInt("currMonth", cal.get(Calendar.MONTH)); // 0..11
                nDay   = myPref.getInt("currDay", cal.get(Calendar.DATE));

                // 날짜선택 화면 띄우기
                DatePickerDialog datepicker = new DatePickerDialog(GnwdMain.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int nYear, int nMonth, int nDaySelected) {
                        // 선택한 날짜로 기준일자 변경
                        SharedPreferences myPref = getSharedPreferences("myPref", 0);
                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putInt("currYear", nYear);
                        editor.putInt("currMonth", nMonth);
                        editor.putInt("currDay", nDaySelected);
                        // commit writes synchronously, so the redraw calls below read the new
                        // date, not the old one.
                        editor.commit();

                        // displayAgeByCurrent is called here, not displayToday, because
                        // displayToday would replace the picked date with today.
                        displayAgeByCurrent();
                        displayRowData();
                    }
                }, nYear, nMonth, nDay);

                datepicker.show();
            }
        });

        Button btnHelp = findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mHelpLastClickTime < 1500) return;	// 1.5 초안에 버튼 연속클릭 금지
                mHelpLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(GnwdMain.this, GnwdHelp.class);
                startActivity(intent);
            }
        });

        Button btnSettingEnv = findViewById(R.id.btnSettingEnv);
        btnSettingEnv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mSettingLastClickTime < 1500) return;	// 1.5 초안에 버튼 연속클릭 금지
                mSettingLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(GnwdMain.this, GnwdSettings.class);
                startActivity(intent);
            }
        });

        ImageView btnPrivacyInfo = findViewById(R.id.btnPrivacyInfo);
        btnPrivacyInfo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goWebPage("http://agecalc.example/policy/talkagecalc.php", "개인정보처리방침");
            }
        });

        // 리스트 뷰
        feedList = new ArrayList<>();
        lv = findViewById(R.id.listView1);

        // FCM 토픽 구독 처리
        SharedPreferences myPref = getSharedPreferences("myPref", 0);

        // Stored values: 0 or missing means never handled, 1 means subscribed, 2 means the user
        // opted out. Any value below 2 subscribes and is set to 1, so the subscription request is
        // repeated on every launch; values above 2 change nothing.
        int nPushEnabled = myPref.getInt(BasicInfo.KEY_PUSH_ENABLED, 0);
        if (nPushEnabled < 2) {
            FirebaseMessaging.getInstance().subscribeToTopic(BasicInfo.FCM_TOPIC_NAME); // talkagecalc 구독신청
            SharedPreferences.Editor editor = myPref.edit();
            editor.putInt(BasicInfo.KEY_PUSH_ENABLED, 1);
            editor.commit();
        } else if (nPushEnabled == 2) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(BasicInfo.FCM_TOPIC_NAME); // talkagecalc 구독해제
        }

        // 푸시 메시지로 실행된 경우 메시지 표시
        Intent intent = getIntent();
        // Same checks as processIntent; a launch from a push message carries a non-null "msg"
        // extra that is shown in a dialog.
        if (intent != null) {
            if (intent.hasExtra("msg")) {
                if (intent.getStringExtra("msg") != null) {
                    processIntent(intent);
                }
            }
        }

        // 생년월일이 설정되지 않았으면 알린다.
        showSettingBirthday();
    }

    /**
     * Builds one text line per enabled milestone as "sortKey#name#D-day#date", splits the lines
     * back into maps, sorts them by the numeric key and binds them to the list. Milestones fall on
     * the 18th or 19th birthday measured against the stored basis date; up to five own dates are
     * measured the same way.
     */
    private void displayRowData() {
        Calendar cal = Calendar.getInstance();
        SharedPreferences myPref = this.getSharedPreferences("myPref", 0);

        // parseInteger turns a missing or non-numeric value into 0, which makes the birth-date
        // check below fail.
        int nAgeBirthYear	= parseInteger(myPref.getString("edtBirthYear", "0"));
        int nAgeBirthMonth	= parseInteger(myPref.getString("edtBirthMonth", "0"));
        int nAgeBirthDay	= parseInteger(myPref.getString("edtBirthDay", "0"));

        int nAgeYear	= myPref.getInt("currYear", cal.get(Calendar.YEAR));
        // Stored months run 0..11, but the date strings use 1..12, so 1 is added here.
        int nAgeMonth	= myPref.getInt("currMonth", cal.get(Calendar.MONTH)) + 1; // 0..11
        int nAgeDay		= myPref.getInt("currDay", cal.get(Calendar.DATE));

        // 기준일자
        String sBasDate = nAgeYear +
                "." + String.format("%02d", nAgeMonth) +
                "." + String.format("%02d", nAgeDay);

        // The + operator works left to right, so the year and 18 are added as ints before the
        // string starts: 2005 + 18 gives "2023.05.10" for a birth date of 2005.05.10.
        String sBirthDate18 = nAgeBirthYear + 18 +
                "." + String.format("%02d", nAgeBirthMonth) +
                "." + String.format("%02d", nAgeBirthDay);

        String sBirthDate19 = nAgeBirthYear + 19 +
                "." + String.format("%02d", nAgeBirthMonth) +
                "." + String.format("%02d", nAgeBirthDay);

        // Example: basis 2024.03.01 and 19th birthday 2024.03.31 give "-30", which becomes the
        // displayed "D-30" and the sort key 30.
        String sDday18 = getDDays(sBirthDate18, sBasDate);
        String sDday19 = getDDays(sBirthDate19, sBasDate);

        String strData = "";

        // 행 형식: 정렬값#항목명#D-day#날짜
        String sBth = nAgeBirthYear + "."+ String.format("%02d", nAgeBirthMonth)
                + "." + String.format("%02d", nAgeBirthDay);
        // Validation is strict, so a missing birth date ("0.00.00") or an impossible one such as
        // "2005.02.30" skips every milestone and takes the else branch.
        if (isThisDateValid(sBth,"yyyy.MM.dd")) {

            // The toggles under btnBasDay3, 4, 7 and 9 default to on; the others default to off
            // until set to 1.
            if (myPref.getInt("btnBasDay3", 1) == 1) {
                // 성년
                strData += sDday19 + "#성년#D" + sDday19 + "#" + sBirthDate19 + "\r\n";
            }

            if (myPref.getInt("btnBasDay4", 1) == 1) {
                // 운전면허
                strData += sDday18 + "#운전면허 취득가능#D" + sDday18 + "#" + sBirthDate18 + "\r\n";
            }

            if (myPref.getInt("btnBasDay5", 0) == 1) {
                // 아르바이트 및 취업가능
                strData += sDday18 + "#아르바이트 및 취업가능#D" + sDday18 + "#" + sBirthDate18 + "\r\n";
            }

            if (myPref.getInt("btnBasDay6", 0) == 1) {
                // 청소년 관람불가 영화
                strData += sDday18 + "#청소년관람불가 영화관람가능#D" + sDday18 + "#" + sBirthDate18 + "\r\n";
            }

            if (myPref.getInt("btnBasDay7", 1) == 1) {
                // 공무원 지원가능
                strData += sDday18 + "#9급 공무원 지원가능#D" + sDday18 + "#" + sBirthDate18 + "\r\n";
            }

            if (myPref.getInt("btnBasDay8", 0) == 1) {
                // 워킹홀리데이
                strData += sDday18 + "#워킹홀리데이 신청가능#D" + sDday18 + "#" + sBirthDate18 + "\r\n";
            }

            if (myPref.getInt("btnBasDay9", 1) == 1) {
                // 투표
                strData += sDday19 + "#투표 가능#D" + sDday19 + "#" + sBirthDate19 + "\r\n";
            }

            if (myPref.getInt("btnBasDay10", 0) == 1) {
                // 군대
                strData += sDday18 + "#군대 입영 가능#D" + sDday18 + "#" + sBirthDate18 + "\r\n";
            }
            // Each own-date block follows the same steps: read its year, month and day; emit a
            // D-day row if the date is valid, otherwise an error row whose key "-0" sorts as 0 at
            // the top.
            if (myPref.getInt("btnBasDay11", 0) == 1) {
                // 내 특별일지정
                int nAgeSBYear = parseInteger(myPref.getString("edtBasDay11_Year", "0"));
                int nAgeSBMonth = parseInteger(myPref.getString("edtBasDay11_Month", "0"));
                int nAgeSBDay = parseInteger(myPref.getString("edtBasDay11_Day", "0"));
                // Strict checking rejects month 0 or day 0, so an own date that was never filled
                // in (all fields "0") becomes an error row.
                if (isThisDateValid(String.format("%02d", nAgeSBYear)
                        + "." + String.format("%02d", nAgeSBMonth)
                        + "." + String.format("%02d", nAgeSBDay),
                        "yyyy.MM.dd")) {
                    String sSBDate = String.format("%02d", nAgeSBYear)
                            + "." + String.format("%02d", nAgeSBMonth)
                            + "." + String.format("%02d", nAgeSBDay);
                    String sDday1 = getDDays(sSBDate, sBasDate);
                    strData += sDday1 + "#" + myPref.getString("edtBasDay11_nm", " ") + "#"
                            + "D" + sDday1 + "#" + sSBDate + "\r\n";
                } else {
                    // The blank between the separators is the row's empty D-day column.
                    strData += "-0#" + myPref.getString("edtBasDay11_nm", " ") + "# #입력오류" + "\r\n";
                }
            }

            // The own-date blocks differ only in the preference-key number; a change to the row
            // format has to be made in all five.
            if (myPref.getInt("btnBasDay12", 0) == 1) {
                // 내 특별일2지정
                int nAgeSBYear = parseInteger(myPref.getString("edtBasDay12_Year", "0"));
                int nAgeSBMonth = parseInteger(myPref.getString("edtBasDay12_Month", "0"));
                int nAgeSBDay = parseInteger(myPref.getString("edtBasDay12_Day", "0"));
                if (isThisDateValid(String.format("%02d", nAgeSBYear)
                        + "." + String.format("%02d", nAgeSBMonth)
                        + "." + String.format("%02d", nAgeSBDay),
                        "yyyy.MM.dd")) {
                    String sSBDate = String.format("%02d", nAgeSBYear)
                            + "." + String.format("%02d", nAgeSBMonth)
                            + "." + String.format("%02d", nAgeSBDay);
                    String sDday1 = getDDays(sSBDate, sBasDate);
                    strData += sDday1 + "#" + myPref.getString("edtBasDay12_nm", " ") + "#"
                            + "D" + sDday1 + "#" + sSBDate  + "\r\n";
                } else {
                    strData += "-0#" + myPref.getString("edtBasDay12_nm", " ") + "# #입력오류" + "\r\n";
                }
            }
            if (myPref.getInt("btnBasDay13", 0) == 1) {
                // 내 특별일3 지정
                int nAgeSBYear = parseInteger(myPref.getString("edtBasDay13_Year", "0"));
                int nAgeSBMonth = parseInteger(myPref.getString("edtBasDay13_Month", "0"));
                int nAgeSBDay = parseInteger(myPref.getString("edtBasDay13_Day", "0"));
                if (isThisDateValid(String.format("%02d", nAgeSBYear)
                        + "." + String.format("%02d", nAgeSBMonth)
                        + "." + String.format("%02d", nAgeSBDay),
                        "yyyy.MM.dd")) {
                    String sSBDate = String.format("%02d", nAgeSBYear)
                            + "." + String.format("%02d", nAgeSBMonth)
                            + "." + String.format("%02d", nAgeSBDay);
                    String sDday1 = getDDays(sSBDate, sBasDate);
                    strData += sDday1 + "#" + myPref.getString("edtBasDay13_nm", " ") + "#"
                            + "D" + sDday1 + "#" + sSBDate  + "\r\n";
                } else {
                    strData += "-0#" + myPref.getString("edtBasDay13_nm", " ") + "# #입력오류" + "\r\n";
                }
            }

            if (myPref.getInt("btnBasDay14", 0) == 1) {
                // 내 특별일4 지정
                int nAgeSBYear = parseInteger(myPref.getString("edtBasDay14_Year", "0"));
                int nAgeSBMonth = parseInteger(myPref.getString("edtBasDay14_Month", "0"));
                int nAgeSBDay = parseInteger(myPref.getString("edtBasDay14_Day", "0"));
                if (isThisDateValid(String.format("%02d", nAgeSBYear)
                        + "." + String.format("%02d", nAgeSBMonth)
                        + "." + String.format("%02d", nAgeSBDay),
                        "yyyy.MM.dd")) {
                    String sSBDate = String.format("%02d", nAgeSBYear)
                            + "." + String.format("%02d", nAgeSBMonth)
                            + "." + String.format("%02d", nAgeSBDay);
                    String sDday1 = getDDays(sSBDate, sBasDate);
                    strData += sDday1 + "#" + myPref.getString("edtBasDay14_nm", " ") + "#"
                            + "D" + sDday1 + "#" + sSBDate  + "\r\n";
                } else {
                    strData += "-0#" + myPref.getString("edtBasDay14_nm", " ") + "# #입력오류" + "\r\n";
                }
            }

            if (myPref.getInt("btnBasDay15", 0) == 1) {
                // 내 특별일5 지정
                int nAgeSBYear = parseInteger(myPref.getString("edtBasDay15_Year", "0"));
                int nAgeSBMonth = parseInteger(myPref.getString("edtBasDay15_Month", "0"));
                int nAgeSBDay = parseInteger(myPref.getString("edtBasDay15_Day", "0"));
                if (isThisDateValid(String.format("%02d", nAgeSBYear)
                        + "." + String.format("%02d", nAgeSBMonth)
                        + "." + String.format("%02d", nAgeSBDay),
                        "yyyy.MM.dd")) {
                    String sSBDate = String.format("%02d", nAgeSBYear)
                            + "." + String.format("%02d", nAgeSBMonth)
                            + "." + String.format("%02d", nAgeSBDay);
                    String sDday1 = getDDays(sSBDate, sBasDate);
                    strData += sDday1 + "#" + myPref.getString("edtBasDay15_nm", " ") + "#"
                            + "D" + sDday1 + "#" + sSBDate  + "\r\n";
                } else {
                    strData += "-0#" + myPref.getString("edtBasDay15_nm", " ") + "# #입력오류" + "\r\n";
                }
            }

        } else {
            // A birth year of 0 means no birth date was saved; any other failure is reported as an
            // invalid date. Both rows use key "-0" and "-" columns.
            if (nAgeBirthYear == 0) {
                strData = "-0#생년월일 미등록#-#-\r\n";
            } else {
                strData = "-0#생년월일 오류#-#-\r\n";
            }
        }

        // \r \n 을 빈 라인으로 보지 않고 없는 셈치고 데이터 행을 분리함
        // 빈 데이터행은 무시됨
        String[] dataseg = strData.split("[\r\n]+");
        // Clearing first keeps repeated redraws (onResume, the buttons, the picker) from piling up
        // duplicate rows.
        feedList.clear();

        // If every toggle is off, strData is empty and the split yields one empty string;
        // charAt(0) then throws, and the list ends up empty.
        for(String item : dataseg){
            // A row with fewer than four fields throws here and is left out of the list.
            try {
                // Each '#' separates one field, so an empty field (an own date saved without a
                // name) keeps its place and the row keeps its four columns.
                String[] rows = item.split("#");

                // rows[0] holds the raw D-day text, "+N", "-N" or "-day", which is turned into a
                // numeric key below.
                String sCol0 = rows[0].trim();

                int nDDay1;

                // A D-day starting with '+' means the date already lies before the basis date.
                // Adding 100000000 pushes those rows below every upcoming one without overflowing
                // the int, so "+5" sorts as 100000005.
                if (rows[0].trim().charAt(0) == '+') { // '+' : 지난 날짜는 목록 뒤로 가도록 큰 값으로 만듦

                    // substring(1) drops the '+' so parseInt gets the bare day count.
                    nDDay1 = Integer.parseInt(rows[0].trim().substring(1)); // 일자만
                    nDDay1 += 100000000;
                    sCol0 = String.valueOf(nDDay1);

                } else {

                    // Upcoming dates arrive as "-N", so dropping the sign leaves the days
                    // remaining as the sort key: "-30" sorts as 30. Error rows start with "-0" and
                    // the basis date itself ("-day") sorts as 0 too, ahead of every other date.
                    nDDay1 = sCol0.equals("-day") ? 0 : Integer.parseInt(rows[0].trim().substring(1)); // 일자만
                    // The key is stored as text because the maps hold only strings; the comparator
                    // parses it back.
                    sCol0 = String.valueOf(nDDay1);

                }

                HashMap<String, String> feedMap = new HashMap<String, String>();

                feedMap.put("f0", sCol0);
                // f1 is always empty, so the first list column stays blank; f0 is only used for
                // sorting and is not bound to any view.
                feedMap.put("f1", "");
                feedMap.put("f2", rows[1].trim());
                feedMap.put("f3", rows[2].trim());
                feedMap.put("f4", rows[3].trim());

                feedList.add(feedMap);
            } catch (Exception ee) {
                // 배열 오류처리, 지움
            }
       }

        // 정렬
        Collections.sort(feedList, new Comparator<HashMap<String, String>>() {
            // Keys are parsed to ints so that 100 sorts after 30, which a string comparison would
            // not do. Collections.sort is stable, so rows with equal keys, such as several
            // 18th-birthday items, keep the order in which they were appended.
            @Override
            public int compare(HashMap<String, String> lhs,
                               HashMap<String, String> rhs) {

                if( Integer.parseInt(lhs.get("f0")) <  Integer.parseInt(rhs.get("f0")) ) {
                    return -1;
                } else if( Integer.parseInt(lhs.get("f0")) >  Integer.parseInt(rhs.get("f0")) ) {
                    return 1;
                }
                return 0;
            }} );

        // Binds f1..f4 to the four text views of each gnwd_row item, in that order.
        SimpleAdapter adapter = new SimpleAdapter(
                this, feedList,	R.layout.gnwd_row,
                new String[] {"f1","f2","f3","f4"},
                new int[] {R.id.textViewCol1,R.id.textViewCol2,R.id.textViewCol3,R.id.textViewCol4});
        lv.setAdapter(adapter);
    }

    /**
     * Returns the whole-day count from the basis date sDay2 back to sBirth1 as text: "-N" when
     * sBirth1 is N days later, "+N" when it is N days earlier, and "-day" when they match. This
     * format is what displayRowData's sort-key parsing expects.
     */
    private String getDDays(String sBirth1, String sDay2) {
        // This format is lenient by default, so a date such as 2022.02.29 (a 29 Feb birthday plus
        // 18 years) is read as 2022.03.01.
        SimpleDateFormat formatInput = new SimpleDateFormat("yyyy.MM.dd");
        Date date1 = null, date2 = null;

        try {
            date1 = formatInput.parse(sBirth1);
            date2 = formatInput.parse(sDay2);
        } catch (Exception e) {}

        long sec1 = date1.getTime() / 1000;
        long sec2 = date2.getTime() / 1000;

        // Each epoch-second value is cut down to a day number before the subtraction. Example:
        // target 2024.03.31 and basis 2024.03.01 differ by -30 days, which gives "-30".
        long days = sec2 / (60*60) / 24 - sec1 / (60*60) / 24;
        String sDday = String.valueOf(days);
        if (days == 0) {
            sDday = "-day";
        } else if (days > 0) {
            sDday = "+" + sDday;
        }

        return sDday;
    }

    /**
     * The cache is cleared before super.onResume. Because this runs on every return to the screen,
     * for example after settings, the basis date resets to today and both the ages and the list
     * are rebuilt from current preferences.
     */
    @Override protected void onResume() {
        try {
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

        // 여기서 오늘, 만나이, 연나이 띄우기
        displayToday();
        displayRowData();
    }

    /**
     * Reads the stored basis date (month 0..11), shows it in the header text and passes it to
     * displayAgeCalc with the month moved to 1..12.
     */
    private void displayAgeByCurrent() {
        int nAgeYear=0, nAgeMonth=0, nAgeDay=0;

        Calendar cal = Calendar.getInstance();
        SharedPreferences myPref = this.getSharedPreferences("myPref", 0);

        nAgeYear = myPref.getInt("currYear", cal.get(Calendar.YEAR));
        nAgeMonth = myPref.getInt("currMonth", cal.get(Calendar.MONTH)); // 0..11
        nAgeDay = myPref.getInt("currDay", cal.get(Calendar.DATE));

        TextView txtDaymsg = findViewById(R.id.txtDayMsg);
        txtDaymsg.setText("기준일자  " + nAgeYear + "년 " + (nAgeMonth + 1) + "월 " + nAgeDay + "일 ");

        displayAgeCalc(nAgeYear, nAgeMonth + 1, nAgeDay);
    }

    /**
     * Today is read by formatting the current Date as "yyyyMMdd" and cutting out fixed positions:
     * "20240301" gives 2024, 3 and 1.
     */
    private void displayToday() {
        SimpleDateFormat formatInput = new SimpleDateFormat("yyyyMMdd");

        // 날자 파트 생성 시작
        String todayString = formatInput.format(new Date());

        int nAgeYear  = parseInteger(todayString.substring(0,4));
        int nAgeMonth = parseInteger(todayString.substring(4,6)); // 1..12
        int nAgeDay   = parseInteger(todayString.substring(6,8));

        SharedPreferences myPref = this.getSharedPreferences("myPref", 0);
        SharedPreferences.Editor editor = myPref.edit();
        editor.putInt("currYear", nAgeYear);
        // The month is stored as 0..11 to match the Calendar and DatePickerDialog values kept
        // under the same key.
        editor.putInt("currMonth", nAgeMonth - 1); // 0..11 : 1을 뺌
        editor.putInt("currDay", nAgeDay);
        editor.commit();

        // 오늘이 변경되었으니, 메인 화면에도 반영되어야 함
        // 그래서 오늘 버튼에서도  displayToday() 해야 함

        Button btnAgeMan = findViewById(R.id.btnAgeMan);
        TextView txtAgeManLabel = findViewById(R.id.txtAgeManLabel);
        // btnBasDay1 and btnBasDay2 default to 1 (shown); only an explicit 0 hides the
        // age-in-full-years or year-difference button together with its label.
        if (myPref.getInt("btnBasDay1", 1) == 0) {
            btnAgeMan.setVisibility(View.GONE);
            txtAgeManLabel.setVisibility(View.GONE);
        } else {
            btnAgeMan.setVisibility(View.VISIBLE);
            txtAgeManLabel.setVisibility(View.VISIBLE);
        }

        Button btnAgeYeon = findViewById(R.id.btnAgeYeon);
        TextView txtAgeYeonLabel = findViewById(R.id.txtAgeYeonLabel);
        if (myPref.getInt("btnBasDay2", 1) == 0) {
            btnAgeYeon.setVisibility(View.GONE);
            txtAgeYeonLabel.setVisibility(View.GONE);
        } else {
            btnAgeYeon.setVisibility(View.VISIBLE);
            txtAgeYeonLabel.setVisibility(View.VISIBLE);
        }

        // 오늘로 바꾸면서 만나이 연나이 화면 반영됨
        displayAgeByCurrent();
    }

    /**
     * Resets all three age buttons to "-" first, so they stay "-" when no birth year is set or the
     * birth year lies after the basis year. Example with birth 2000.05.10 and basis 2024.03.01:
     * the year difference is 24, the counting age is 25, and getManAge gives 23.
     */
    private void displayAgeCalc(int currYear, int currMonth, int currDay) { // currMonth 1..12
        Button btnAgeSe = findViewById(R.id.btnAgeSe);
        Button btnAgeMan = findViewById(R.id.btnAgeMan);
        Button btnAgeYeon = findViewById(R.id.btnAgeYeon);

        SharedPreferences myPref = this.getSharedPreferences("myPref", 0);
        int nAgeBirthYear	= parseInteger(myPref.getString("edtBirthYear", "0"));
        int nAgeBirthMonth	= parseInteger(myPref.getString("edtBirthMonth", "0"));
        int nAgeBirthDay	= parseInteger(myPref.getString("edtBirthDay", "0"));

        btnAgeSe.setText("-");
        btnAgeMan.setText("-");
        btnAgeYeon.setText("-");

        if (nAgeBirthYear == 0) return;

        if (nAgeBirthYear <= currYear) {
            // 오늘 년월일 기준 올해 나이
            int currentAge = currYear - nAgeBirthYear;

            // 오늘 년월일 기준 세는 나이 = 올해 나이 + 1
            btnAgeSe.setText(String.valueOf (currentAge + 1));

            // 오늘 년월일 기준 만 나이
            int currentManAge = getManAge(currYear, currMonth, currDay, nAgeBirthYear, nAgeBirthMonth, nAgeBirthDay);
            btnAgeMan.setText(String.valueOf (currentManAge));

            // 오늘 년월일 기준 연 나이
            btnAgeYeon.setText(String.valueOf (currentAge));
        }
    }

    /**
     * A null input returns false instead of reaching the parser.
     */
    public boolean isThisDateValid(String dateToValidate, String dateFormat){

        if(dateToValidate == null){
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // Non-lenient parsing rejects out-of-range fields such as month 13 or 30 February instead
        // of rolling them into the next month.
        sdf.setLenient(false);

        try {

            //if not valid, it will throw ParseException
            sdf.parse(dateToValidate);

        } catch (ParseException e) {

            return false;
        }

        return true;
    }

    /**
     * Shows msg in a custom centered long toast built from the gnwd_custom_toast layout rather
     * than the default toast view.
     */
    private void showMsg(String msg) {
        // 보기 좋은 토스트

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.gnwd_custom_toast, findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Clears the cache again as the activity is destroyed; any exception is printed and
     * destruction continues.
     */
    @Override
    protected void onDestroy() {
        try {
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Any exception is swallowed, so a failed deletion never interrupts onResume or onDestroy.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: every child is removed before its parent. The first child that cannot
     * be deleted stops the walk and returns false; otherwise the result of deleting dir itself is
     * returned. A plain file skips the loop and is deleted directly. For the cache directory this
     * removes the directory itself as well as its contents.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Handles a push message that arrives while this activity instance already exists, so the
     * message is shown without running onCreate again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        processIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Returns silently for a null intent, a missing extra or a null message. Otherwise it shows
     * the message in a dialog built from gnwd_alarm_dialog, whose only button shows a toast.
     */
    private void processIntent(Intent intent) {
        if (intent == null) return;

        if (!intent.hasExtra("msg")) return;

        String msg = intent.getStringExtra("msg");
        if (msg == null) return;

        // Dialog 설정을 위한 시작
        final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with the app context's inflater; the found root view is passed as the parent,
        // which also attaches the new layout to it.
        View layout = inflater.inflate(R.layout.gnwd_alarm_dialog, findViewById(R.id.layout_alarm_root));

        TextView titledata = layout.findViewById(R.id.titledata);
        titledata.setText(msg);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.pushtop);
        alert.setTitle("새소식");
        alert.setView(layout);

        alert.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                showMsg("좋은 하루 되세요~");
            }
        });

        alert.create().show();
    }

    /**
     * Shows a reminder dialog when the birth year, month or day is missing, zero, negative or
     * non-numeric. Its close button does nothing beyond closing.
     */
    private void showSettingBirthday() {
        int nAgeBirthYear, nAgeBirthMonth, nAgeBirthDay;

        SharedPreferences myPref = this.getSharedPreferences("myPref", 0);
        nAgeBirthYear	= parseInteger(myPref.getString("edtBirthYear", "0"));
        nAgeBirthMonth	= parseInteger(myPref.getString("edtBirthMonth", "0"));
        nAgeBirthDay	= parseInteger(myPref.getString("edtBirthDay", "0"));
        if (nAgeBirthYear <= 0 || nAgeBirthMonth <= 0 || nAgeBirthDay <= 0) {

            // Dialog 설정을 위한 시작
            final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.gnwd_alarm_dialog, findViewById(R.id.layout_alarm_root));

            TextView titledata = layout.findViewById(R.id.titledata);
            titledata.setText("설정화면에서 생년월일을\n등록한 후 사용하십시오.");

            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(R.drawable.setting);
            alert.setTitle("생년월일 설정");
            alert.setView(layout);

            alert.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            alert.create().show();
        }
    }

    /**
     * Returns 0 for any text that Integer.parseInt rejects, including null and "". Callers treat 0
     * as "not set".
     */
    public static int parseInteger(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The target page receives its address and title through the goWebUrl and goWebTitle
     * preferences instead of intent extras. commit writes synchronously, so the values are stored
     * before GnwdWeb is started.
     */
    private void goWebPage(String url, String title) {
        SharedPreferences myPref = getSharedPreferences("myPref", 0);
        SharedPreferences.Editor editor = myPref.edit();
        editor.putString("goWebUrl", url);
        editor.putString("goWebTitle", title);
        editor.commit();

        Intent intent = new Intent(GnwdMain.this, GnwdWeb.class);
        startActivity(intent);
    }

    /**
     * Adds three entries whose ids and titles come from BasicInfo; returning true makes the menu
     * show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, BasicInfo.MENU_MENU1, 0, BasicInfo.MENU_NM_MENU1);
        menu.add(0, BasicInfo.MENU_MENU2, 0, BasicInfo.MENU_NM_MENU2);
        menu.add(0, BasicInfo.MENU_MENU3, 0, BasicInfo.MENU_NM_MENU3);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Switch cases need compile-time constants, so the BasicInfo menu ids must stay static
            // final ints.
            case BasicInfo.MENU_MENU1:
                // 블로그: 개인정보처리방침과 같이 웹 화면으로 연다
                goWebPage("http://agecalc.example/blog", BasicInfo.MENU_NM_MENU1);
                return true;
            case BasicInfo.MENU_MENU2:
                onShareClick();
                return true;
            case BasicInfo.MENU_MENU3:
                // Opens this app's own listing through a market: URI built from the package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a chooser around a mailto SENDTO intent and adds one labeled entry per app that
     * accepts plain-text SEND. Email apps are not given their own entry; they are covered by the
     * mailto base intent.
     */
    private void onShareClick() {
        final Intent dummyIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                Uri.parse("mailto:"));
        final PackageManager packageManager = getPackageManager();
        final Intent queryIntent = new Intent(android.content.Intent.ACTION_SEND);
        queryIntent.setType("text/plain");
        final Intent chooser = Intent.createChooser(dummyIntent, "Share");
        // Only apps that declare a text/plain SEND handler are listed, and each resolve entry
        // gives the exact activity to target.
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(queryIntent, 0);
        final List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        String myShareMessage =
                getResources().getString(R.string.app_name) + ", "
                        + getResources().getString(R.string.splashtitle)
                        + "  http://agecalc.example/age";

        for (int i = 0; i < activities.size(); i++) {
            final ResolveInfo resolveInfo = activities.get(i);
            final String pn = resolveInfo.activityInfo.packageName;
            // For an email-app package the base intent is pinned to that package; if several
            // match, the last one wins.
            if (pn.contains("android.email")) {
                // Email 앱은 기본 인텐트로 처리
                dummyIntent.setPackage(pn);
            } else {
                // Each entry names its exact component, so picking it skips a second chooser.
                final Intent targetedShareIntent = new Intent();
                targetedShareIntent.setComponent(new ComponentName(pn, resolveInfo.activityInfo.name));
                targetedShareIntent.setAction(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");

                // Twitter
                if (pn.indexOf("twitter") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Facebook
                else if (pn.indexOf("facebook") > -1) {
                    // 클립 보드 복사 필요
                    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) clipboard.setText(myShareMessage);
                }

                // 내부 메시지
                else if (pn.indexOf("mms") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // G Mail
                else if (pn.indexOf("android.gm") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name));
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                    // Setting the message/rfc822 type in this branch marks the entry as an email
                    // message rather than plain text.
                    targetedShareIntent.setType("message/rfc822");
                }

                // Kakao Talk
                else if (pn.indexOf("kakao.talk") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Kakao Story
                else if (pn.indexOf("kakao.story") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Naver Band
                else if (pn.indexOf("nhn.android.band") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Naver Line
                else if (pn.indexOf("naver.line.android") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Google Keep
                else if (pn.indexOf("android.keep") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name));
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Naver Memo
                else if (pn.indexOf("android.navermemo") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // android.apps.plus
                else if (pn.indexOf("android.apps.plus") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Google Docs
                else if (pn.indexOf("android.apps.docs") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name));
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // android.talk
                else if (pn.indexOf("android.talk") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Dropbox Share
                else if (pn.indexOf("dropbox.android") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name));
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Box Share
                else if (pn.indexOf("box.android") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name));
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // 메모 앱
                else if (pn.indexOf("note") > -1) {
                    // The else-if chain stops at the first match, so this broad "note" test only
                    // catches packages that none of the earlier patterns matched.
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // KatalkIms
                else if (pn.indexOf("katalkims") > -1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // ETC
                else {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, myShareMessage);
                }

                // Each entry uses the app's own label and icon so it looks like a normal chooser
                // item.
                intentList.add(new LabeledIntent(targetedShareIntent, pn,
                        resolveInfo.loadLabel(packageManager), resolveInfo.icon));
            }
        }

        // 공유하기 아이콘 표시
        final LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList
                .size()]);

        // EXTRA_INITIAL_INTENTS puts the labeled entries in the chooser beside the targets of the
        // mailto base intent.
        chooser.putExtra(android.content.Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(chooser);
    }

    //현재 날자 체크 & 만나이 계산 함수
    private int getManAge(int nAgeYear, int nAgeMonth, int nAgeDay,
                          int nAgeBirthYear, int nAgeBirthMonth, int nAgeBirthDay) {
        // Subtracts one year unless the birthday has already come in the basis year; a birthday
        // that falls on the basis day counts as passed. Examples: birth 2000.03.01 and basis
        // 2024.03.01 give 24; birth 2000.12.31 and the same basis give 23.
        int manAge;
        if (nAgeBirthMonth < nAgeMonth) {
            // 생일 월이 오늘 월보다 먼저인 경우
            manAge = nAgeYear - nAgeBirthYear;

        } else if (nAgeBirthMonth == nAgeMonth && nAgeBirthDay <= nAgeDay) {
            // 생일 월과 오늘 월이 같고, 생일 일이 오늘 일과 같거나 먼저
            manAge = nAgeYear - nAgeBirthYear;

        } else {
            // 생월, 생일 모두 오늘 월일보다 늦음
            manAge = nAgeYear - nAgeBirthYear - 1;
        }
        return manAge;
    }
}
