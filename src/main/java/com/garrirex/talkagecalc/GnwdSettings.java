/*
 * Lets the user edit a birth date, fifteen on/off day options and five named custom dates, keeping
 * all of them in the private "myPref" SharedPreferences file. onCreate reads every stored value
 * into the layout and wires each of the fifteen image buttons to flip its own int key between 0
 * and 1, writing each change at once with commit. The text fields are written only by
 * saveDaySetting, which the go-back button, onBackPressed and onPause call. When the activity is
 * destroyed, trimCache recursively deletes the app's cache directory through deleteDir.
 */
package com.garrirex.talkagecalc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Settings screen with no fields of its own, so every method finds its views again by id and reads
 * or writes the same "myPref" file.
 */
public class GnwdSettings extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, because the values returned by
        // findViewById are used without null checks.
        setContentView(R.layout.gnwd_settings);

        // Hides the action bar so the screen shows only the layout, with btnGoBack serving as the
        // on-screen exit.
        getSupportActionBar().hide();

        /** Go Back Button */
        Button btnGoBack = findViewById(R.id.btnGoBack);
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is written before finish(); onPause then saves once more as the activity
                // closes, which rewrites the same values.
                saveDaySetting();
                finish();
            }
        });

        // These locals are final so the anonymous click listeners below can capture them; each
        // listener changes only its own button.
        final ImageButton btnBasDay1  = findViewById(R.id.btnBasDay1);
        final ImageButton btnBasDay2  = findViewById(R.id.btnBasDay2);
        final ImageButton btnBasDay3  = findViewById(R.id.btnBasDay3);
        final ImageButton btnBasDay4  = findViewById(R.id.btnBasDay4);
        final ImageButton btnBasDay5  = findViewById(R.id.btnBasDay5);
        final ImageButton btnBasDay6  = findViewById(R.id.btnBasDay6);
        final ImageButton btnBasDay7  = findViewById(R.id.btnBasDay7);
        final ImageButton btnBasDay8  = findViewById(R.id.btnBasDay8);
        final ImageButton btnBasDay9  = findViewById(R.id.btnBasDay9);
        final ImageButton btnBasDay10 = findViewById(R.id.btnBasDay10);
        final ImageButton btnBasDay11 = findViewById(R.id.btnBasDay11);
        final ImageButton btnBasDay12 = findViewById(R.id.btnBasDay12);
        final ImageButton btnBasDay13 = findViewById(R.id.btnBasDay13);
        final ImageButton btnBasDay14 = findViewById(R.id.btnBasDay14);
        final ImageButton btnBasDay15 = findViewById(R.id.btnBasDay15);

        // Birth date parts are stored and restored as raw strings, with no parsing or range check
        // here, so whatever text the user types is kept as is.
        final EditText edtBirthYear   = findViewById(R.id.edtBirthYear);
        final EditText edtBirthMonth  = findViewById(R.id.edtBirthMonth);
        final EditText edtBirthDay    = findViewById(R.id.edtBirthDay);

        // Buttons 11 to 15 each pair with a name plus year, month and day field for a user-defined
        // date; the checkbox state and the text are stored under separate keys.
        final EditText edtBasDay11_nm    = findViewById(R.id.edtBasDay11_nm);
        final EditText edtBasDay11_Year  = findViewById(R.id.edtBasDay11_Year);
        final EditText edtBasDay11_Month = findViewById(R.id.edtBasDay11_Month);
        final EditText edtBasDay11_Day   = findViewById(R.id.edtBasDay11_Day);
        final EditText edtBasDay12_nm    = findViewById(R.id.edtBasDay12_nm);
        final EditText edtBasDay12_Year  = findViewById(R.id.edtBasDay12_Year);
        final EditText edtBasDay12_Month = findViewById(R.id.edtBasDay12_Month);
        final EditText edtBasDay12_Day   = findViewById(R.id.edtBasDay12_Day);
        final EditText edtBasDay13_nm    = findViewById(R.id.edtBasDay13_nm);
        final EditText edtBasDay13_Year  = findViewById(R.id.edtBasDay13_Year);
        final EditText edtBasDay13_Month = findViewById(R.id.edtBasDay13_Month);
        final EditText edtBasDay13_Day   = findViewById(R.id.edtBasDay13_Day);
        final EditText edtBasDay14_nm    = findViewById(R.id.edtBasDay14_nm);
        final EditText edtBasDay14_Year  = findViewById(R.id.edtBasDay14_Year);
        final EditText edtBasDay14_Month = findViewById(R.id.edtBasDay14_Month);
        final EditText edtBasDay14_Day   = findViewById(R.id.edtBasDay14_Day);
        final EditText edtBasDay15_nm    = findViewById(R.id.edtBasDay15_nm);
        final EditText edtBasDay15_Year  = findViewById(R.id.edtBasDay15_Year);
        final EditText edtBasDay15_Month = findViewById(R.id.edtBasDay15_Month);
        final EditText edtBasDay15_Day   = findViewById(R.id.edtBasDay15_Day);

        // Scratch value, reused for every button, that holds the stored toggle as text before it
        // becomes that button's tag.
        String KEY_Val_str;

        // Every read and write in this class uses the same "myPref" name, so the key strings below
        // must match exactly across onCreate, the click handlers and saveDaySetting.
        SharedPreferences sharedPref = getSharedPreferences("myPref", MODE_PRIVATE);

        // An empty string is the default, so a field that was never saved and a field saved blank
        // look the same.
        edtBirthYear.setText(sharedPref.getString("edtBirthYear", ""));
        edtBirthMonth.setText(sharedPref.getString("edtBirthMonth", ""));
        edtBirthDay.setText(sharedPref.getString("edtBirthDay", ""));

        /** 1 day */
        int num1 = sharedPref.getInt("btnBasDay1", 1);  //default 1
        // Any nonzero value shows the checked image and only 0 shows the unchecked one; days 1 to
        // 4, 7 and 9 read with default 1, so on first launch they appear checked while the rest
        // appear unchecked.
        if (num1 == 0) {
            btnBasDay1.setImageResource(R.drawable.checkbox_no);
        }else{
            btnBasDay1.setImageResource(R.drawable.checkbox_yes);
        }
        // The tag copies the stored value as a string, for example 1 becomes "1"; the click
        // handlers set it the same way but decide the state from the preference, not from the tag.
        KEY_Val_str = String.valueOf(sharedPref.getInt("btnBasDay1", 1));
        btnBasDay1.setTag(KEY_Val_str);

        /** 2 day */
        int num2 = sharedPref.getInt("btnBasDay2", 1); //default 1
        if (num2 == 0) {
            btnBasDay2.setImageResource(R.drawable.checkbox_no);
        }else{
            btnBasDay2.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf(sharedPref.getInt("btnBasDay2", 1));
        btnBasDay2.setTag(KEY_Val_str);

        /** 3 day */
        int num3 = sharedPref.getInt("btnBasDay3", 1);
        if (num3 == 0) {
            btnBasDay3.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay3.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay3", 0) );
        btnBasDay3.setTag(KEY_Val_str);

        /** 4 day */
        int num4 = sharedPref.getInt("btnBasDay4", 1);
        if (num4 == 0) {
            btnBasDay4.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay4.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay4", 0) );
        btnBasDay4.setTag(KEY_Val_str);

        /** 5 day */
        int num5 = sharedPref.getInt("btnBasDay5", 0); //default 0
        // From day 5 the display default is 0, so on a fresh install this box appears unchecked.
        if (num5 == 0) {
            btnBasDay5.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay5.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay5", 0) );
        btnBasDay5.setTag(KEY_Val_str);

        /** 6 day */
        int num6 = sharedPref.getInt("btnBasDay6", 0); //default 0
        if (num6 == 0) {
            btnBasDay6.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay6.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay6", 0) );
        btnBasDay6.setTag(KEY_Val_str);

        /** 7 day */
        int num7 = sharedPref.getInt("btnBasDay7", 1);
        if (num7 == 0) {
            btnBasDay7.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay7.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay7", 0) );
        btnBasDay7.setTag(KEY_Val_str);

        /** 8 day */
        int num8 = sharedPref.getInt("btnBasDay8", 0); //default 0
        if (num8 == 0) {
            btnBasDay8.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay8.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay8", 0) );
        btnBasDay8.setTag(KEY_Val_str);

        /** 9 day */
        int num9 = sharedPref.getInt("btnBasDay9", 1);
        if (num9 == 0) {
            btnBasDay9.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay9.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay9", 0) );
        btnBasDay9.setTag(KEY_Val_str);


        /** 10 day */
        int num10 = sharedPref.getInt("btnBasDay10", 0); //default 0
        if (num10 == 0) {
            btnBasDay10.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay10.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay10", 0) );
        btnBasDay10.setTag(KEY_Val_str);

        /** 사용자 날짜 1 */
        int num11 = sharedPref.getInt("btnBasDay11", 0); //default 0
        // Toggles 11 to 15 belong to the user dates; they default to unchecked whether or not
        // their text fields hold anything.
        if (num11 == 0) {
            btnBasDay11.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay11.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay11", 0) );
        btnBasDay11.setTag(KEY_Val_str);

        /** 사용자 날짜 2 */
        int num12 = sharedPref.getInt("btnBasDay12", 0); //default 0
        if (num12 == 0) {
            btnBasDay12.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay12.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay12", 0) );
        btnBasDay12.setTag(KEY_Val_str);

        /** 사용자 날짜 3 */
        int num13 = sharedPref.getInt("btnBasDay13", 0); //default 0
        if (num13 == 0) {
            btnBasDay13.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay13.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay13", 0) );
        btnBasDay13.setTag(KEY_Val_str);

        /** 사용자 날짜 4 */
        int num14 = sharedPref.getInt("btnBasDay14", 0); //default 0
        if (num14 == 0) {
            btnBasDay14.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay14.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay14", 0) );
        btnBasDay14.setTag(KEY_Val_str);

        /** 사용자 날짜 5 */
        int num15 = sharedPref.getInt("btnBasDay15", 0); //default 0
        if (num15 == 0) {
            btnBasDay15.setImageResource(R.drawable.checkbox_no);
        } else {
            btnBasDay15.setImageResource(R.drawable.checkbox_yes);
        }
        KEY_Val_str = String.valueOf( sharedPref.getInt("btnBasDay15", 0) );
        btnBasDay15.setTag(KEY_Val_str);

        // Each handler re-reads the stored int rather than the image or tag, so the preference
        // alone decides which way the toggle flips.
        btnBasDay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // This default must equal the one used when drawing the button in onCreate, or the
                // first tap on an unset key would flip the wrong way. Trace: key never written,
                // default 1, so vtag is 1, the else branch stores 0 and shows checkbox_no, turning
                // off the box the user saw checked.
                int vtag = sp.getInt("btnBasDay1", 1);
                // Both branches update tag, image and stored int together so the three stay in
                // step; 0 becomes 1 and any other value becomes 0.
                if (vtag == 0) { btnBasDay1.setTag("1");  btnBasDay1.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay1",1);  } else { btnBasDay1.setTag("0"); btnBasDay1.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay1",0); }
                // commit writes synchronously and its success flag is ignored; the toggle is saved
                // the moment it is tapped, apart from saveDaySetting.
                editor.commit();
            }
        });
        btnBasDay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay2", 1);
                if (vtag == 0) { btnBasDay2.setTag("1");  btnBasDay2.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay2",1);  } else { btnBasDay2.setTag("0"); btnBasDay2.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay2",0); }
                editor.commit();
            }
        });
        btnBasDay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay3", 1);
                if (vtag == 0) { btnBasDay3.setTag("1");  btnBasDay3.setImageResource(R.drawable.checkbox_yes);  editor.putInt("btnBasDay3",1); } else { btnBasDay3.setTag("0"); btnBasDay3.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay3",0); }
                editor.commit();
            }
        });

        btnBasDay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay4", 1);
                if (vtag == 0) { btnBasDay4.setTag("1");  btnBasDay4.setImageResource(R.drawable.checkbox_yes);  editor.putInt("btnBasDay4",1);} else { btnBasDay4.setTag("0"); btnBasDay4.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay4",0); }
                editor.commit();
            }
        });

        btnBasDay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Day 5 reads with default 0: if unset, vtag is 0, so the first tap stores 1 and
                // shows checkbox_yes, and a second tap reads 1 and stores 0.
                int vtag = sp.getInt("btnBasDay5", 0);
                if (vtag == 0) { btnBasDay5.setTag("1");  btnBasDay5.setImageResource(R.drawable.checkbox_yes);  editor.putInt("btnBasDay5",1); } else { btnBasDay5.setTag("0"); btnBasDay5.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay5",0); }
                editor.commit();
            }
        });
        btnBasDay6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay6", 0);
                if (vtag == 0) { btnBasDay6.setTag("1");   btnBasDay6.setImageResource(R.drawable.checkbox_yes);  editor.putInt("btnBasDay6",1); } else { btnBasDay6.setTag("0");  btnBasDay6.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay6",0); }

                editor.commit();
            }
        });
        btnBasDay7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag   = sp.getInt("btnBasDay7", 1);
                if (vtag == 0) { btnBasDay7.setTag("1");  btnBasDay7.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay7",1); } else { btnBasDay7.setTag("0"); btnBasDay7.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay7",0); }
                editor.commit();
            }
        });
        btnBasDay8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay8", 0);
                if (vtag == 0) { btnBasDay8.setTag("1");  btnBasDay8.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay8",1); } else { btnBasDay8.setTag("0"); btnBasDay8.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay8",0); }
                editor.commit();
            }
        });
        btnBasDay9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag   = sp.getInt("btnBasDay9", 1);
                if (vtag == 0) { btnBasDay9.setTag("1");  btnBasDay9.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay9",1); } else { btnBasDay9.setTag("0"); btnBasDay9.setImageResource(R.drawable.checkbox_no); editor.putInt("btnBasDay9",0); }
                editor.commit();
            }
        });

        btnBasDay10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay10", 0);
                if (vtag == 0) { btnBasDay10.setTag("1"); btnBasDay10.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay10",1); } else { btnBasDay10.setTag("0"); btnBasDay10.setImageResource(R.drawable.checkbox_no);  editor.putInt("btnBasDay10",0); }
                editor.commit();
            }
        });

        btnBasDay11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay11", 0);
                if (vtag == 0) { btnBasDay11.setTag("1"); btnBasDay11.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay11",1); } else { btnBasDay11.setTag("0"); btnBasDay11.setImageResource(R.drawable.checkbox_no);  editor.putInt("btnBasDay11",0); }
                editor.commit();
            }
        });

        btnBasDay12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay12", 0);
                if (vtag == 0) { btnBasDay12.setTag("1"); btnBasDay12.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay12",1); } else { btnBasDay12.setTag("0"); btnBasDay12.setImageResource(R.drawable.checkbox_no);  editor.putInt("btnBasDay12",0); }
                editor.commit();
            }
        });

        btnBasDay13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay13", 0);
                if (vtag == 0) { btnBasDay13.setTag("1"); btnBasDay13.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay13",1); } else { btnBasDay13.setTag("0"); btnBasDay13.setImageResource(R.drawable.checkbox_no);  editor.putInt("btnBasDay13",0); }
                editor.commit();
            }
        });

        btnBasDay14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay14", 0);
                if (vtag == 0) { btnBasDay14.setTag("1"); btnBasDay14.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay14",1); } else { btnBasDay14.setTag("0"); btnBasDay14.setImageResource(R.drawable.checkbox_no);  editor.putInt("btnBasDay14",0); }
                editor.commit();
            }
        });

        btnBasDay15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("myPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int vtag = sp.getInt("btnBasDay15", 0);
                if (vtag == 0) { btnBasDay15.setTag("1"); btnBasDay15.setImageResource(R.drawable.checkbox_yes); editor.putInt("btnBasDay15",1); } else { btnBasDay15.setTag("0"); btnBasDay15.setImageResource(R.drawable.checkbox_no);  editor.putInt("btnBasDay15",0); }
                editor.commit();
            }
        });




        /** 사용자 특별한 날 */
        edtBasDay11_nm.setText(sharedPref.getString("edtBasDay11_nm", ""));
        // No listener touches these text fields, so restoring them after the listeners are
        // attached gives the same result as doing it first.
        edtBasDay11_Year.setText(sharedPref.getString("edtBasDay11_Year", ""));
        edtBasDay11_Month.setText(sharedPref.getString("edtBasDay11_Month", ""));
        edtBasDay11_Day.setText(sharedPref.getString("edtBasDay11_Day", ""));

        edtBasDay12_nm.setText(sharedPref.getString("edtBasDay12_nm", ""));
        edtBasDay12_Year.setText(sharedPref.getString("edtBasDay12_Year", ""));
        edtBasDay12_Month.setText(sharedPref.getString("edtBasDay12_Month", ""));
        edtBasDay12_Day.setText(sharedPref.getString("edtBasDay12_Day", ""));

        edtBasDay13_nm.setText(sharedPref.getString("edtBasDay13_nm", ""));
        edtBasDay13_Year.setText(sharedPref.getString("edtBasDay13_Year", ""));
        edtBasDay13_Month.setText(sharedPref.getString("edtBasDay13_Month", ""));
        edtBasDay13_Day.setText(sharedPref.getString("edtBasDay13_Day", ""));

        edtBasDay14_nm.setText(sharedPref.getString("edtBasDay14_nm", ""));
        edtBasDay14_Year.setText(sharedPref.getString("edtBasDay14_Year", ""));
        edtBasDay14_Month.setText(sharedPref.getString("edtBasDay14_Month", ""));
        edtBasDay14_Day.setText(sharedPref.getString("edtBasDay14_Day", ""));

        edtBasDay15_nm.setText(sharedPref.getString("edtBasDay15_nm", ""));
        edtBasDay15_Year.setText(sharedPref.getString("edtBasDay15_Year", ""));
        edtBasDay15_Month.setText(sharedPref.getString("edtBasDay15_Month", ""));
        edtBasDay15_Day.setText(sharedPref.getString("edtBasDay15_Day", ""));
    }
    @Override
    public void onPause() {
        // Saving here also covers leaving the screen by the home button or another app coming to
        // the front, which the go-back and back-press paths do not reach.
        saveDaySetting();

        super.onPause();
    }
    /**
     * Does nothing beyond the superclass; nothing is reloaded on resume, so the views keep
     * whatever state they already had.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Saves, then lets the superclass finish the activity; the explicit finish() after it
        // repeats that request, and onPause later saves the same text a second time.
        saveDaySetting();

        super.onBackPressed();
        finish();
    }


    /**
     * Writes the birth date and the twenty custom-date text fields in one editor batch; the
     * fifteen toggle ints are not written here because their click handlers already committed
     * them.
     */
    public void saveDaySetting() {

        // Views are looked up again because onCreate kept them only as locals; this relies on the
        // layout having been set, which is true for every caller shown here.
        final EditText edtBirthYear   = findViewById(R.id.edtBirthYear);
        final EditText edtBirthMonth  = findViewById(R.id.edtBirthMonth);
        final EditText edtBirthDay    = findViewById(R.id.edtBirthDay);

        final EditText edtBasDay11_nm    = findViewById(R.id.edtBasDay11_nm);
        final EditText edtBasDay11_Year  = findViewById(R.id.edtBasDay11_Year);
        final EditText edtBasDay11_Month = findViewById(R.id.edtBasDay11_Month);
        final EditText edtBasDay11_Day   = findViewById(R.id.edtBasDay11_Day);
        final EditText edtBasDay12_nm    = findViewById(R.id.edtBasDay12_nm);
        final EditText edtBasDay12_Year  = findViewById(R.id.edtBasDay12_Year);
        final EditText edtBasDay12_Month = findViewById(R.id.edtBasDay12_Month);
        final EditText edtBasDay12_Day   = findViewById(R.id.edtBasDay12_Day);
        final EditText edtBasDay13_nm    = findViewById(R.id.edtBasDay13_nm);
        final EditText edtBasDay13_Year  = findViewById(R.id.edtBasDay13_Year);
        final EditText edtBasDay13_Month = findViewById(R.id.edtBasDay13_Month);
        final EditText edtBasDay13_Day   = findViewById(R.id.edtBasDay13_Day);
        final EditText edtBasDay14_nm    = findViewById(R.id.edtBasDay14_nm);
        final EditText edtBasDay14_Year  = findViewById(R.id.edtBasDay14_Year);
        final EditText edtBasDay14_Month = findViewById(R.id.edtBasDay14_Month);
        final EditText edtBasDay14_Day   = findViewById(R.id.edtBasDay14_Day);
        final EditText edtBasDay15_nm    = findViewById(R.id.edtBasDay15_nm);
        final EditText edtBasDay15_Year  = findViewById(R.id.edtBasDay15_Year);
        final EditText edtBasDay15_Month = findViewById(R.id.edtBasDay15_Month);
        final EditText edtBasDay15_Day   = findViewById(R.id.edtBasDay15_Day);

        SharedPreferences sharedPref = getSharedPreferences("myPref",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // getText().toString() takes the text as it is now, so edits made after this call are
        // saved only by the next call.
        editor.putString("edtBirthYear", edtBirthYear.getText().toString());
        editor.putString("edtBirthMonth", edtBirthMonth.getText().toString());
        editor.putString("edtBirthDay", edtBirthDay.getText().toString());

        editor.putString("edtBasDay11_nm", edtBasDay11_nm.getText().toString());
        editor.putString("edtBasDay11_Year", edtBasDay11_Year.getText().toString());
        editor.putString("edtBasDay11_Month", edtBasDay11_Month.getText().toString());
        editor.putString("edtBasDay11_Day", edtBasDay11_Day.getText().toString());

        editor.putString("edtBasDay12_nm", edtBasDay12_nm.getText().toString());
        editor.putString("edtBasDay12_Year", edtBasDay12_Year.getText().toString());
        editor.putString("edtBasDay12_Month", edtBasDay12_Month.getText().toString());
        editor.putString("edtBasDay12_Day", edtBasDay12_Day.getText().toString());

        editor.putString("edtBasDay13_nm", edtBasDay13_nm.getText().toString());
        editor.putString("edtBasDay13_Year", edtBasDay13_Year.getText().toString());
        editor.putString("edtBasDay13_Month", edtBasDay13_Month.getText().toString());
        editor.putString("edtBasDay13_Day", edtBasDay13_Day.getText().toString());

        editor.putString("edtBasDay14_nm", edtBasDay14_nm.getText().toString());
        editor.putString("edtBasDay14_Year", edtBasDay14_Year.getText().toString());
        editor.putString("edtBasDay14_Month", edtBasDay14_Month.getText().toString());
        editor.putString("edtBasDay14_Day", edtBasDay14_Day.getText().toString());

        editor.putString("edtBasDay15_nm", edtBasDay15_nm.getText().toString());
        editor.putString("edtBasDay15_Year", edtBasDay15_Year.getText().toString());
        editor.putString("edtBasDay15_Month", edtBasDay15_Month.getText().toString());
        editor.putString("edtBasDay15_Day", edtBasDay15_Day.getText().toString());


        // One commit stores all twenty-three strings together, synchronously on the calling
        // thread; its boolean result is not checked.
        editor.commit();
    }

    /**
     * Clears the app's whole cache directory each time this screen is destroyed, including any
     * files other screens of the app placed there.
     */
    @Override
    protected void onDestroy() {
        /** 종료시 캐시 데이터 삭제 */
        try {
            // trimCache already catches its own exceptions, so this handler only prints a stack
            // trace if something escapes anyway; super.onDestroy runs in either case.
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /** 캐시 데이타 지우기 */
    public static void trimCache(Context context) {
        // Any exception raised while reaching or deleting the directory is dropped silently, so
        // the caller carries on.
        try {
            File dir = context.getCacheDir();

            // Skips the deletion when there is no cache directory or the path is not a directory.
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /** 디렉토리 삭제 */
    public static boolean deleteDir(File dir) {
        // Recursion is depth first: a directory's children are deleted before the directory
        // itself, since File.delete removes a directory only once it is empty.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first child that cannot be deleted stops the walk and returns false, leaving
                // its later siblings and the parent in place. Example: children a, b, c where b
                // fails, so a is gone but b, c and dir remain.
                if (!success) {
                    return false;
                }
            }
        }

        // Reached for plain files and for directories whose children were all removed; for the top
        // call from trimCache this deletes the cache directory itself, not just its contents.
        return dir.delete();
    }

}
