/*
 * Reports ad actions for one AdTemplate as commercial events. Each public method builds an
 * AdEventMsg with a fixed action type and the caller's action value. Types 1 to 5 are ordinary
 * actions, and type 6 is the error event. The message then goes to reportEventInternal, which
 * attaches the template, wraps it with ad info and page info, and passes it to CommercialReporter.
 * Any Throwable raised while building or reporting is caught and forwarded to
 * ServiceProvider.reportSdkCaughtException, so it does not reach the caller.
 */
package com.kwad.sdk.commercial.event2;

import app.util.codec.StringDecoder;
import com.kwad.sdk.commercial.AdInfoHelper;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

import shield.runtime.string.crypt.core.StringDecryptor;

public final class AdEventReporter {

  /**
   * Ordinary actions take the non-important path, which samples at 0.01 rather than the 0.1 used
   * for errors.
   */
  private static void reportEvent(AdTemplate adTemplate, CommercialEvent event) {
    reportEventInternal(adTemplate, false, event);
  }

  public static void reportErrorEvent(AdTemplate adTemplate, String actionValue, String errorMsg) {
    try {
      // Errors call reportEventInternal directly with important set, which raises the sample rate
      // to 0.1. They also carry the fixed error code 100007 beside the caller's message.
      reportEventInternal(adTemplate, true,
          AdEventMsg.obtain()
              .setActionType(6)
              .setActionValue(actionValue)
              .setErrorCode(100007)
              .setErrorMsg(errorMsg));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportImpression(AdTemplate adTemplate, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdEventMsg.obtain()
              .setActionType(1)
              .setActionValue(actionValue));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportClick(AdTemplate adTemplate, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdEventMsg.obtain()
              .setActionType(2)
              .setActionValue(actionValue));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportDownload(AdTemplate adTemplate, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdEventMsg.obtain()
              .setActionType(3)
              .setActionValue(actionValue));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportInstall(AdTemplate adTemplate, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdEventMsg.obtain()
              .setActionType(4)
              .setActionValue(actionValue));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportOpen(AdTemplate adTemplate, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdEventMsg.obtain()
              .setActionType(5)
              .setActionValue(actionValue));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  /**
   * The template is set on the event before building, so the event and the ad info built from it
   * refer to the same template. The important flag changes only the sample rate: true gives 0.1
   * and false gives 0.01. Event name and page info are the same constants on both paths.
   */
  private static void reportEventInternal(AdTemplate adTemplate, boolean important, CommercialEvent event) {
    event.setAdTemplate(adTemplate);
    CommercialReporter.report(
        CommercialEventBuilder.create()
            .setEventName(StringDecryptor.decrypt(new byte[]{}, 204))
            .setSampleRate(important ? 0.1 : 0.01)
            .setAdInfo(AdInfoHelper.createAdInfo(adTemplate))
            .setPageInfo(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 91))
            .setEvent(event));
  }
}
