/*
 * Web page screen whose URL and header title are read from the "myPref" keys goWebUrl and
 * goWebTitle, falling back to a privacy-policy page. onCreate wires the back button and a progress
 * handler, then calls openWebView. onNewIntent calls openWebView again, so a reused instance
 * reloads from the current preferences. Links clicked inside the page load in the same WebView.
 */
package com.garrirex.talkagecalc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** 
 * 이 화면은 웹 페이지 보기
 */
public class GnwdWeb extends AppCompatActivity {
	private WebView webView;
	private LinearLayout progrBar;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gnwd_web);

		getSupportActionBar().hide();
		//----------------------------------------------
		// 뒤로 가기
		//----------------------------------------------
		Button btnGoBack = findViewById(R.id.btnGoBack);
		btnGoBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//----------------------------------------------
		// 변수 업데이트
		//----------------------------------------------
		webView = findViewById(R.id.webView);
		progrBar = findViewById(R.id.progrBar);
		//----------------------------------------------
		// 프로그래스 바 관련
		//----------------------------------------------
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Each progress callback hides the page and shows the progress layout. Only
				// progress 100 swaps them back, so the page appears just once loading completes.
				webView.setVisibility(View.INVISIBLE);
				progrBar.setVisibility(View.VISIBLE);
				if (progress == 100) {
					webView.setVisibility(View.VISIBLE);
					progrBar.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Both views start hidden until the first progress callback arrives.
		webView.setVisibility(View.INVISIBLE);
		progrBar.setVisibility(View.INVISIBLE);
		//----------------------------------------------
		// 웹 호출
		//----------------------------------------------
		openWebView();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		openWebView();
		super.onNewIntent(intent);
	}

	private void openWebView(){
		//----------------------------------------------
		// 웹 호출
		//----------------------------------------------
		SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
		String goWebUrl = sp.getString("goWebUrl", "http://policy.example/privacy.php"); // URL
		String goWebTitle = sp.getString("goWebTitle", "개인정보처리방침"); // 메시지
		TextView txtTopMsg = findViewById(R.id.txtTopMsg);
		txtTopMsg.setText(goWebTitle);
		
		// Clears the current document so the previous page is not visible while the new URL loads.
		webView.loadUrl("javascript:document.open();document.close();"); // 이전 페이지 내용 초기화
		webView.setWebViewClient(new HelloWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.loadUrl(goWebUrl);
	}
	
	/** 외부 링크시 내부링크로 처리 */
    private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every navigation inside this WebView
			// instead of handing it to an external browser.
			view.loadUrl(url);
			return true;
		}
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
