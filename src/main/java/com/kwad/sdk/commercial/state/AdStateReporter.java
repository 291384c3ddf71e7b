/*
 * Reports ad playback and end-card state for an AdTemplate as commercial events. Public methods
 * build an AdStateMsg with a fixed action type, the caller's action value and a position. The
 * message goes through reportEventInternal, which attaches the template and passes the wrapped
 * event to CommercialReporter. The two error methods use the important path with sample rate 0.1,
 * and the rest use 0.01. Any Throwable is caught and forwarded to
 * ServiceProvider.reportSdkCaughtException rather than propagated.
 */
package com.kwad.sdk.commercial.state;

import app.util.codec.StringDecoder;
import com.kwad.sdk.commercial.AdInfoHelper;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

import shield.runtime.string.crypt.core.StringDecryptor;

public final class AdStateReporter {

  /**
   * Used by action types 1, 2, 4 and 5. Types 3 and 6 skip this method and call
   * reportEventInternal as important.
   */
  private static void reportEvent(AdTemplate adTemplate, CommercialEvent event) {
    reportEventInternal(adTemplate, false, event);
  }

  public static void reportEndcardShow(AdTemplate adTemplate, int position, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdStateMsg.obtain()
              .setActionType(1)
              .setActionValue(actionValue)
              .setPosition(position));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportEndcardClick(AdTemplate adTemplate, int position, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdStateMsg.obtain()
              .setActionType(2)
              .setActionValue(actionValue)
              .setPosition(position));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportPlayProgress(AdTemplate adTemplate, int position, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdStateMsg.obtain()
              .setActionType(4)
              .setActionValue(actionValue)
              .setPosition(position));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportPlayComplete(AdTemplate adTemplate, int position, String actionValue) {
    try {
      reportEvent(adTemplate,
          AdStateMsg.obtain()
              .setActionType(5)
              .setActionValue(actionValue)
              .setPosition(position));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  private static void reportEventInternal(AdTemplate adTemplate, boolean important, CommercialEvent event) {
    // Setting the template first ties the event to the same template passed to createAdInfo. Only
    // the sample rate depends on the flag: 0.1 when important, 0.01 otherwise.
    event.setAdTemplate(adTemplate);
    CommercialReporter.report(
        CommercialEventBuilder.create()
            .setEventName(StringDecryptor.decrypt(new byte[]{}, 230))
            .setSampleRate(important ? 0.1 : 0.01)
            .setAdInfo(AdInfoHelper.createAdInfo(adTemplate))
            .setPageInfo(StringDecryptor.decrypt(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 187))
            .setEvent(event));
  }

  public static void reportError(AdTemplate adTemplate, int position, String actionValue, String errorMsg) {
    try {
      // Type 3 carries the fixed error code 100009, whereas reportErrorWithCode takes its code
      // from the caller.
      reportEventInternal(adTemplate, true,
          AdStateMsg.obtain()
              .setActionType(3)
              .setActionValue(actionValue)
              .setPosition(position)
              .setErrorCode(100009)
              .setErrorMsg(errorMsg));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }

  public static void reportErrorWithCode(AdTemplate adTemplate, int position, String actionValue, int errorCode, String errorMsg) {
    try {
      // Type 6 passes the caller's error code through as given; nothing here checks its value.
      reportEventInternal(adTemplate, true,
          AdStateMsg.obtain()
              .setActionType(6)
              .setActionValue(actionValue)
              .setPosition(position)
              .setErrorCode(errorCode)
              .setErrorMsg(errorMsg));
    } catch (Throwable e) {
      ServiceProvider.reportSdkCaughtException(e);
    }
  }
}
