package com.lorrinor.app;

import android.app.Activity;

/** The program's plain screen: an activity with no content of its own, the base of the screens that add none. */
public class DefaultActivity extends Activity {
}
