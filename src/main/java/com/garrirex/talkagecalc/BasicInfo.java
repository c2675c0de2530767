/*
 * Holds app-wide constants: a push-enabled key string, a messaging topic name, and three menu
 * numbers paired with their Korean menu labels.
 */
package com.garrirex.talkagecalc;

public class BasicInfo {
	public final static String KEY_PUSH_ENABLED = "PushEnabled";
	public final static String FCM_TOPIC_NAME = "talkagecalc";
	// 메뉴 번호
	public static final int MENU_MENU1 = 1;
	public static final int MENU_MENU2 = 2;
	public static final int MENU_MENU3 = 3;
	// 메뉴 이름
	public static final String MENU_NM_MENU1 = "블로그";
	public static final String MENU_NM_MENU2 = "공유하기";
	public static final String MENU_NM_MENU3 = "앱스토어";
}
