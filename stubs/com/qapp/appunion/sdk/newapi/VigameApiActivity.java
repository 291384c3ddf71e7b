package com.qapp.appunion.sdk.newapi;

import android.app.Activity;

/** Stand-in for the union ad SDK's VigameApiActivity (the SDK is served by no registry; an ad service is not rebuilt): the screen the program starts for an ad, showing nothing. */
public class VigameApiActivity extends Activity {
}
