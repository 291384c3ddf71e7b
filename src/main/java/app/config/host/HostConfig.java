/*
 * Supplies the base URL and report path to BaseHostConfig by choosing between two decoded values.
 */
package app.config.host;

import sdk.ntp.UrlCodec;

import android.text.TextUtils;

import com.mt.t.StringDecoder;

public class HostConfig extends BaseHostConfig {
    @Override
    public String getBaseUrl() {
        String fallbackKey = StringDecoder.decode(new byte[] {}, 113);
        // Whichever value is chosen loses its first character through substring(1), so an empty
        // value would throw StringIndexOutOfBoundsException.
        String str = UrlCodec.decode(StringDecoder.decode(new byte[] {}, 68));
        // Uses the fallback key when the first lookup returns the marker value
        return (TextUtils.equals(StringDecoder.decode(new byte[] {}, 229), str) ?
                UrlCodec.decode(fallbackKey) : str)
                .substring(1);
    }

    @Override
    public String getReportPath() {
        return StringDecoder.decode(new byte[] {}, 187);
    }
}
