/*
 * Hosts a delegate activity chosen at runtime and forwards its lifecycle to it. In onCreate,
 * loadDelegate reads a class name and an id from the intent extras and asks a factory for an ACTD.
 * The delegate then receives the create, resume, pause, stop, destroy, result, configuration and
 * back-press callbacks. Every setContentView override rebuilds a vertical root, with a tagged top
 * frame and a content frame below it. When no delegate is resolved, the activity calls finish but
 * still completes super.onCreate.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.comm.managers.a;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

import app.util.codec.DecryptStringKt;

public class ADActivity extends Activity {
	public static final String NOTCH_CONTAINER_TAG = NativeStringDecoder.decodeString(new byte[]{}, 133);
	/**
	 * Stays null until loadDelegate resolves a delegate, and every lifecycle forward checks it for
	 * null first.
	 */
	public ACTD activityDelegate;
	/**
	 * Replaced by each createLayout call, so it always points at the frame in the current root.
	 */
	public FrameLayout contentContainer;

	@Override
	public void setContentView(int resId) {
		// Each call rebuilds the whole root, so earlier content is dropped and only the latest
		// view remains.
		createLayout();
		LayoutInflater.from(this).inflate(resId, contentContainer, true);
	}

	@Override
	public void setContentView(View view) {
		createLayout();
		contentContainer.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		createLayout();
		contentContainer.addView(view, params);
	}

	// Resolves the activity delegate named in the intent extras through the plugin's factory.
	public final void loadDelegate() {
		// Declared outside the try so the catch block can log the class name, which is still null
		// if the failure came before it was read.
		String className = null;
		try {
			POFactory poFactory = a.b().c().getPOFactory();
			if (poFactory == null) {
				return;
			}
			Intent intent = getIntent();
			// The extras are unparcelled with the factory's class loader, so classes it defines
			// can be read from the bundle.
			intent.setExtrasClassLoader(poFactory.getClass().getClassLoader());
			Bundle extras = intent.getExtras();
			if (extras == null) {
				return;
			}
			className = extras.getString(DecryptStringKt.decodeString(new byte[]{}, 24));
			String PoId = extras.getString(NativeStringDecoder.decodeString(new byte[]{}, 123));
			// Both values must be non-empty, otherwise no delegate is set and onCreate finishes
			// the activity.
			if (TextUtils.isEmpty(className) || TextUtils.isEmpty(PoId)) {
				return;
			}
			if (a.b().d()) {
				activityDelegate = poFactory.getActivityDelegate(className, this);
				if (activityDelegate == null) {
					// A null delegate is only logged, and because activityDelegate stays null,
					// onCreate will call finish.
					GDTLogger.e(DecryptStringKt.decodeString(new byte[]{}, 20) + className + NativeStringDecoder.decodeString(new byte[]{}, 78));
				}
			}
		} catch (Throwable t) {
			// Any failure, including in the factory lookup, is logged rather than rethrown, which
			// leaves the delegate unset.
			GDTLogger.e(NativeStringDecoder.decodeString(new byte[]{}, 37) + className + NativeStringDecoder.decodeString(new byte[]{}, 221), t);
		}
	}

	// Vertical root: a tagged container on top, the content frame below it.
	public final void createLayout() {
		LinearLayout parent = new LinearLayout(this);
		parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		parent.setOrientation(LinearLayout.VERTICAL);
		// This calls the superclass method directly, because calling the overrides here would
		// re-enter createLayout without end.
		super.setContentView(parent);
		FrameLayout container = new FrameLayout(this);
		container.setTag(DecryptStringKt.decodeString(new byte[]{}, 144));
		// Wrapping its content keeps this top frame at zero height until something is added to it.
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.addView(container);
		contentContainer = new FrameLayout(this);
		// The content frame fills the height left below the top frame.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentContainer.setLayoutParams(contentParams);
		parent.addView(contentContainer);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (activityDelegate != null) {
			activityDelegate.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Without a delegate, a back press does nothing, since super.onBackPressed is never
		// called.
		if (activityDelegate != null) {
			activityDelegate.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (activityDelegate != null) {
			activityDelegate.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The delegate must be resolved before super.onCreate, so that onBeforeCreate runs ahead
		// of it.
		loadDelegate();
		if (activityDelegate != null) {
			activityDelegate.onBeforeCreate(savedInstanceState);
		} else {
			try {
				// finish is only a request, so onCreate carries on and still calls super.onCreate
				// as Android requires.
				finish();
			} catch (Throwable t) {
				GDTLogger.e(DecryptStringKt.decodeString(new byte[]{}, 92), t);
			}
		}
		try {
			super.onCreate(savedInstanceState);
		} catch (Throwable t) {
			// A failure in super.onCreate is reported and logged, not rethrown, so onAfterCreate
			// can still run.
			com.qq.e.comm.managers.plugin.a.a(t, DecryptStringKt.decodeString(new byte[]{}, 87));
			GDTLogger.e(DecryptStringKt.decodeString(new byte[]{}, 48), t);
		}
		if (activityDelegate != null) {
			activityDelegate.onAfterCreate(savedInstanceState);
		}
	}

	@Override
	public void onDestroy() {
		// Teardown runs the superclass first and then the delegate.
		super.onDestroy();
		if (activityDelegate != null) {
			activityDelegate.onDestroy();
		}
	}

	@Override
	public void onPause() {
		// The delegate pauses before the superclass, while onResume uses the opposite order, so
		// the delegate only runs while the activity is active.
		if (activityDelegate != null) {
			activityDelegate.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (activityDelegate != null) {
			activityDelegate.onResume();
		}
	}

	@Override
	public void onStop() {
		// As in onPause, the delegate stops before the superclass does.
		if (activityDelegate != null) {
			activityDelegate.onStop();
		}
		super.onStop();
	}
}
