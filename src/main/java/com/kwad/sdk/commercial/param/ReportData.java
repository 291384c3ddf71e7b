/*
 * Holds two numeric values and a tag initialised from decodeString.
 */
package com.kwad.sdk.commercial.param;

import app.util.codec.DecryptStringKt;

public class ReportData {
    public double primaryValue;
    public double secondaryValue;
    public String tag = DecryptStringKt.decodeString(new byte[]{}, 47);
}
