package com.qapp.appunion.sdk.newapi.icon;

import android.app.Activity;

/** Stand-in for the union ad SDK's IconDrawActivity (the SDK is served by no registry; an ad service is not rebuilt): the screen the program starts for an ad, showing nothing. */
public class IconDrawActivity extends Activity {
}
