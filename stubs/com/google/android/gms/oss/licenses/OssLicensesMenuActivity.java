package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Scanner;

/**
 * Stand-in for Google's open-source licences screen (not served): lists the lines of the app's
 * raw resource third_party_licenses, one library and its licence a line, under the title given to
 * {@link #setActivityTitle}.
 */
public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String activityTitle;

    /** Sets the screen's title. */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        int id = getResources().getIdentifier("third_party_licenses", "raw", getPackageName());
        String text = new Scanner(getResources().openRawResource(id), "UTF-8").useDelimiter("\\A").next();
        ListView list = new ListView(this);
        // Rows are plain lines with no click action; Google's screen lists library names and opens
        // each licence on tap.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, text.split("\n")));
        setContentView(list);
    }
}
