/*
 * Reads a configuration object from the SDK's app config and, when it is enabled, uses reflection
 * to load another SDK's class and query its version and identifier, then sends them as a sampled
 * commercial log event. scheduleReport runs this on a thread pool; runReport runs it on the
 * calling thread. A missing config, a parse failure, a disabled flag or an unloadable class ends
 * the run without a report.
 */
package com.kwad.sdk.sdkcheck;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.function.ConfigJsonMapper;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadPool;
import com.kwad.sdk.utils.ReflectUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** @noinspection unused*/
public class SdkVersionChecker {

	/**
	 * Event payload; classFound is 1 when the probe class exists and 0 otherwise.
	 */
	@KsJson
	public static class SdkCheckResult extends CommercialEvent {
		public int classFound;
		public String sdkVersion;
		public String sdkIdentifier;
	}

	/**
	 * Parsed from the app config, so every class and method name that loadSdkInfo uses is set by
	 * configuration, not by code.
	 */
	@KsJson
	public static class SdkCheckConfig extends CommercialEvent {
		public int enableFlag;
		public String sdkClassName;
		public String probeClassName;
		public String staticMethodName;
		public String versionMethodName;
		public String identifierMethodName;
	}

	public static void scheduleReport() {

		ThreadPool.execute(new AsyncTask2() {
			@Override
			public final void doTask() {
				runReport();
			}
		});
	}//scheduleReport

	private static void reportSdkVersion() {

		// The mapper picks one nested object out of the config JSON; a null result ends the run.
		JSONObject appConfig = SdkConfigFacade.getConfigData().getAppConfigData(null, new ConfigJsonMapper() {
			private static JSONObject extractAppConfig(JSONObject configJsonObject) {
				return configJsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 161));
			}
			@Override
			public final Object apply(Object in) {
				return extractAppConfig((JSONObject)in);
			}
		});

		if (appConfig == null) return;

		SdkCheckConfig sdkCheckConfig = new SdkCheckConfig();
		try {
			sdkCheckConfig.parseJson(appConfig);
		} catch (Throwable ignored) {
			return;
		}

		// Only the value 1 enables the report; any other value, including an unset field's 0,
		// stops here.
		if (sdkCheckConfig.enableFlag != 1) return;

		SdkCheckResult result = loadSdkInfo(ServiceProvider.getContext().getClassLoader(), sdkCheckConfig);

		if (result == null) return;
		CommercialReporter.report(
			CommercialEventBuilder
			.create().setCategory(NativeStringDecoder.decodeString(new byte[]{}, 0)).setSampleRate(0.01)
			.setTags(DecryptStringKt.decodeString(new byte[]{}, 34), DecryptStringKt.decodeString(new byte[]{}, 110))
			.setMessage(result)
			.setBusinessType(com.kwai.adclient.kscommerciallogger.model.BusinessType.GENERAL)
		);
	}//reportSdkVersion

	@Nullable
	private static SdkCheckResult loadSdkInfo(ClassLoader classLoader, SdkCheckConfig sdkCheckConfig) {

		// Only this class must load; the probe class is merely tested for existence and sets
		// classFound.
		Class<?> sdkClass = ReflectUtils.loadClass(sdkCheckConfig.sdkClassName, classLoader);
		if (sdkClass == null) return null;

		SdkCheckResult result = new SdkCheckResult();

		result.classFound = ReflectUtils.classExists(sdkCheckConfig.probeClassName)? 1: 0;

		// The static method's result is the target of both later calls, whose results are cast to
		// String, so a method returning another type throws ClassCastException.
		Object adSettings = ReflectUtils.callStaticMethod(sdkClass, sdkCheckConfig.staticMethodName);
		result.sdkVersion = (String)ReflectUtils.callMethod(adSettings, sdkCheckConfig.versionMethodName);
		result.sdkIdentifier = (String)ReflectUtils.callMethod(adSettings, sdkCheckConfig.identifierMethodName);

		return result;
	}

	public static void runReport() {
		reportSdkVersion();
	}


}//class
