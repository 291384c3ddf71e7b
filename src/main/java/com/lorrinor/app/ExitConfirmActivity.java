package com.lorrinor.app;

import android.app.Activity;

/** The page the prompt by brand opens for its last brand groups. */
public class ExitConfirmActivity extends Activity {
}
