/*
 * Wraps Base64Codec for strings using the platform default charset; decode returns "" when its
 * input is null or invalid.
 */
package app.assets.crypt;

public final class Base64Strings {
    private Base64Strings() { }

	public static String encode(String value) {
		return Base64Codec.encode(value.getBytes());
	}

	public static String decode(String base64Value) {
	    byte[] decodeBytes = Base64Codec.decode(base64Value);
        if(decodeBytes != null) {
        	return new String(decodeBytes);
        }
		return "";
	}
}
