package com.plugin.ext;

import android.app.Activity;

/** The page the prompt by brand opens for its first brand group. */
public class HomeActivity extends Activity {
}
