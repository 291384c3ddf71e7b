/*
 * Maps six string resource names of this package to fixed integer identifiers, for lookup by name.
 */
package com.huawei.hms.baselegacyapi;

public final class R$string {
    public static final int hms_apk_not_installed_hints = 2131820741;
    public static final int hms_bindfaildlg_message = 2131820742;
    public static final int hms_bindfaildlg_title = 2131820743;
    public static final int hms_confirm = 2131820744;
    public static final int hms_is_spoof = 2131820745;
    public static final int hms_spoof_hints = 2131820747;

    /**
     * The private constructor stops instances; the class only carries constants.
     */
    private R$string() {
    }
}
