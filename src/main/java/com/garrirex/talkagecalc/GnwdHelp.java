/*
 * Shows the gnwd_help layout with the action bar hidden, and closes itself with finish() from
 * either its btnGoBack button or the system back key; it keeps no state of its own.
 */
package com.garrirex.talkagecalc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/** 
 * 이 화면은 도움말 보기
 */
public class GnwdHelp extends AppCompatActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gnwd_help);

		getSupportActionBar().hide();
		//----------------------------------------------
		// 뒤로 가기
		//----------------------------------------------
		Button btnGoBack = findViewById(R.id.btnGoBack);
		// Only finishes this activity, returning to whichever screen started it.
		btnGoBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
