/*
 * Age calculator screen: it reads a birth date and a reference date from six edit fields and shows
 * three ages. It shows counting age (year difference plus one), full age from getManAge, and year
 * age (year difference). If a target age is typed, it also shows the date on which each of those
 * counts reaches it. On create, the birth fields and target age are restored from the "myPref"
 * preferences, the Today button fills in the current date, and processCalc runs once. The
 * calculate and Today buttons each ignore taps within 1.5 seconds of their own previous accepted
 * tap. On destroy, the app cache directory is deleted through trimCache and deleteDir.
 */
package com.garrirex.talkagecalc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GnwdCalc extends AppCompatActivity {
	/**
	 * Separate elapsedRealtime timestamps, so a recent Today tap never blocks a calculate tap.
	 * Starting at 0 compares the first tap against device boot time.
	 */
	private long mTodayLastClickTime = 0, mCalcLastClickTime = 0;

	private Button btnStyle1, btnStyle2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gnwd_calc);
		getSupportActionBar().hide();
		// 닫기
		Button btnGoBack = findViewById(R.id.btnGoBack);
		btnGoBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//--------------------------
		// 계산하기
		//--------------------------
		final Button btnCalcStart = findViewById(R.id.btnCalcStart);
		btnCalcStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 중복 클릭 방지 시간 설정
				if (SystemClock.elapsedRealtime() - mCalcLastClickTime < 1500){ // 1500은 1.5초로, 1/1000초 단위
					return;
				}
				// The timestamp is stored before calculating, so a tap during the 1.5 s window is
				// dropped even if processCalc returned early on bad input.
				mCalcLastClickTime = SystemClock.elapsedRealtime();
				processCalc();
                // Moving focus to a dummy layout takes it off the edit field, so hideKeyboard
                // still finds a focused view whose window token closes the keyboard.
                LinearLayout layDummyWordedit = findViewById(R.id.layDummyWordedit);
                layDummyWordedit.requestFocus();
                hideKeyboard();
			}
		});
		//--------------------------
		// 이전 변수 값을 불러옴
		//--------------------------
		TextView txtBirthYear = findViewById(R.id.edtBirthYear);
		TextView txtBirthMon = findViewById(R.id.edtBirthMonth);
		TextView txtBirthDay = findViewById(R.id.edtBirthDay);
		// The same "myPref" file is read by GnwdWeb for its page URL and title.
		SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
		txtBirthYear.setText(sp.getString("edtBirthYear", ""));
		txtBirthMon.setText(sp.getString("edtBirthMonth", ""));
		txtBirthDay.setText(sp.getString("edtBirthDay", ""));
		// 예상결과
		EditText edtCalc = findViewById(R.id.edtCalcAge);
		edtCalc.setText(sp.getString("edtCalcAge", ""));
		//--------------------------
		// 오늘 날자 가져와서 바인딩하기
		//--------------------------
		final TextView edtCurrYear = findViewById(R.id.edtCurrYear);
		final TextView edtCurrMon = findViewById(R.id.edtCurrMonth);
		final TextView edtCurrDay = findViewById(R.id.edtCurrDay);
		final Button btnToday = findViewById(R.id.btnToday);
		btnToday.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				// 중복 클릭 방지 시간 설정
				if (SystemClock.elapsedRealtime() - mTodayLastClickTime < 1500){ // 1500은 1.5초로, 1/1000초 단위
					return;
				}
				mTodayLastClickTime = SystemClock.elapsedRealtime();
				// 오늘 날자 yyyyMMdd 형태
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
				String currymd = dateformat.format(new Date());
				edtCurrYear.setText(String.valueOf(Integer.parseInt(currymd.substring(0, 4))));
				edtCurrMon.setText(String.valueOf(Integer.parseInt(currymd.substring(4, 6))));
				edtCurrDay.setText(String.valueOf(Integer.parseInt(currymd.substring(6, 8))));
            }
        });
		// performClick runs the listener above synchronously. The reference date is therefore
		// today before the first processCalc, and the guard passes because its timestamp is still
		// 0.
		btnToday.performClick();
		processCalc();
	}

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = this.getCurrentFocus();
        //Only hide the keyboard when a view has focus
        if (view != null) {
            // HIDE_NOT_ALWAYS lets the system keep the keyboard up if the user opened it
            // explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	//-------------
	// 실제 계산하기
	//-------------
	private void processCalc(){
		// Results come only from the six fields. Validation failures show a toast and return after
		// the outputs have been reset, so no stale ages remain on screen.
		EditText txtBY = findViewById(R.id.edtBirthYear);
		EditText txtBM = findViewById(R.id.edtBirthMonth);
		EditText txtBD = findViewById(R.id.edtBirthDay);
		EditText txtCY = findViewById(R.id.edtCurrYear);
		EditText txtCM = findViewById(R.id.edtCurrMonth);
		EditText txtCD = findViewById(R.id.edtCurrDay);
		// 기존 데이타 초기화
		TextView txtAgeSe = findViewById(R.id.txtAgeSe);
		TextView txtAgeMan = findViewById(R.id.txtAgeMan);
		TextView txtAgeYeon = findViewById(R.id.txtAgeYeon);
		TextView txtDateSe = findViewById(R.id.txtDateSe);
		TextView txtDateMan = findViewById(R.id.txtDateMan);
		TextView txtDateYeon = findViewById(R.id.txtDateYeon);
		// 에러 방지용 값 가져오기
		int birthYear = parseInteger(txtBY.getText().toString());
		int birthMonth = parseInteger(txtBM.getText().toString());
		int birthDay = parseInteger(txtBD.getText().toString());
		int currYear = parseInteger(txtCY.getText().toString());
		int currMonth = parseInteger(txtCM.getText().toString());
		int currDay = parseInteger(txtCD.getText().toString());
		// Blank placeholders are written before validation, so an early return leaves an empty
		// result rather than the previous one.
		txtAgeSe.setText("  세");
		txtAgeMan.setText("  세");
		txtAgeYeon.setText("  세");
		txtDateSe.setText("    년  월  일");
		txtDateMan.setText("    년  월  일");
		txtDateYeon.setText("    년  월  일");
		// 유효성 검사
		if (birthYear == 0 || birthMonth == 0 || birthDay == 0){
			showMsg("생년월일을 입력하세요.");
			return;
		}
		if (currYear == 0 || currMonth == 0 || currDay == 0){
			showMsg("기준일자를 입력하세요.");
			return;
		}
		// Zero-padding makes string order match date order: year 999 becomes "0999" and so sorts
		// before "1000". The same day as the birth date passes this check.
		String birthStr = String.format("%04d", birthYear) + "." + String.format("%02d", birthMonth) + "." + String.format("%02d", birthDay); // 생년월일
		String currStr = String.format("%04d", currYear) + "." + String.format("%02d", currMonth) + "." + String.format("%02d", currDay); // 기준일자
		if (currStr.compareTo(birthStr) < 0){
			showMsg("기준일자를 확인하세요.\n기준일자는 생년월일 이후로 입력하세요.");
			return;
		}
		// 계산하기
		int SeAge = currYear-birthYear;
		int manAge = getManAge(currYear, currMonth, currDay, birthYear, birthMonth, birthDay);
		int yeonAge = currYear-birthYear;
		// 결과 표시
		txtAgeSe.setText(String.valueOf(SeAge+1)+"세");
		txtAgeMan.setText(String.valueOf(manAge)+"세");
		txtAgeYeon.setText(String.valueOf(yeonAge)+"세");
		// 날자 계산
		EditText edtCalc = findViewById(R.id.edtCalcAge);
		String newText = edtCalc.getText().toString().trim();
		// With no target age, the three ages stay displayed and nothing is saved.
		if (newText.length() == 0){
			// 아무것도 선택 안된 상태
			return;
		}
		// 선택된 값 지정
		SharedPreferences.Editor editor = getSharedPreferences("myPref", MODE_PRIVATE).edit();
		// 예상결과
		editor.putString("edtCalcAge", edtCalc.getText().toString());
		editor.commit();
		// 날자 계산
		if (parseInteger(edtCalc.getText().toString()) == 1){
			txtDateSe.setText(String.format("%04d", (parseInteger(edtCalc.getText().toString())+birthYear-1))+"년  "
				+String.format("%1$2s", birthMonth)+"월  "+String.format("%1$2s", birthDay)+"일");
		}else{
			txtDateSe.setText(String.format("%04d", (parseInteger(edtCalc.getText().toString())+birthYear-1))+"년  "
					+String.format("%1$2s", 1)+"월  "+String.format("%1$2s", 1)+"일");
		}
		// Full age N is reached on the birthday in birthYear+N, and year age N on 1 January of
		// birthYear+N. Both give 2020 for birth year 2000 and target 20.
		txtDateMan.setText(String.format("%04d", (parseInteger(edtCalc.getText().toString())+birthYear))+"년  "
			+String.format("%1$2s", birthMonth)+"월  "+String.format("%1$2s", birthDay)+"일");
		txtDateYeon.setText(String.format("%04d", (parseInteger(edtCalc.getText().toString())+birthYear))+"년  "
				+String.format("%1$2s", 1)+"월  "+String.format("%1$2s", 1)+"일");
	}

	// 숫자 변환에 실패하면 0을 돌려주는 parseInteger
	public static int parseInteger(String value) {
		// Integer.parseInt also throws NumberFormatException for null, so null yields 0 as well.
		// Negative text such as "-5" passes through unchanged.
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// Toast 메시지
	private void showMsg(String msg){
		// Layout Inflater
		LayoutInflater inflater = getLayoutInflater();
		// The inflated custom view becomes the toast content, so the message appears in that
		// layout's text view, centred on screen.
		View layout = inflater.inflate(R.layout.gnwd_custom_toast,
				findViewById(R.id.toast_layout_root));
		// set a message
		TextView text = layout.findViewById(R.id.text);
		text.setText(msg);
		// Toast...
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	@Override
    protected void onPause() {
        super.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onDestroy(){
    	try {
			// Runs on every destroy of this screen. Any exception is printed so super.onDestroy is
			// still reached.
			trimCache(this);
		} catch (Exception e) {
    		e.printStackTrace();
		}
    	super.onDestroy();
	}

	/** 캐쉬디렉토리 정리 */
    public static void trimCache(Context ctx){
        // Exceptions are swallowed, so a failed cache cleanup never reaches the caller.
        try {
        	File dir1 = ctx.getCacheDir();
            if (dir1 != null && dir1.isDirectory()) {
                deleteDir(dir1);
            }
        } catch (Exception e) {
        }
    }
    /** 부분 디렉토리, 파일 삭제 */
    public static boolean deleteDir(File dir){
    	// Children are deleted depth first, because a directory can only be removed once it is
    	// empty. The first failure returns false immediately, leaving later entries in place. A
    	// plain file skips the loop and is deleted directly. Called on the cache directory, it
    	// removes that directory itself too.
    	if (dir != null && dir.isDirectory()){
    		String[] children = dir.list();
    		for (int i=0; i<children.length; i++){
    			boolean success = deleteDir(new File(dir, children[i]));
    			if (!success) return false;
    		}
    	}
    	return dir.delete();
    }

	/// 생년월일로 만나이 구하기
	/// - 생일이 지났으면 그대로 나이 출력
	/// - 생일이 안지났으면 -1세 처리
	private int getManAge(int currYear, int currMonth, int currDay, int birthYear, int birthMonth, int birthDay) {
		// 생일이 지났는지 체크
		// ex.기준일 2014-05-15 생일 1983-12-25 => 30세
		// ex.기준일 2014-05-15 생일 1983-01-01 => 31세
		// 만나이 = (기준년도-생일년도)-(생일전)
		int manAge = (currYear - birthYear) - ((birthMonth < currMonth) || (birthMonth == currMonth && birthDay <= currDay) ? 0 : 1);
		return manAge;
	}
}
