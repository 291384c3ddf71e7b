/*
 * Wraps ByteCodec for strings using the default charset. decode returns an empty string when
 * ByteCodec returns null.
 */
package sdk.ntp;

public final class StringCodec {

	private StringCodec() {
	}

	public static String decode(String content) {
		String resultStr = "";
		
		byte[] byteData = ByteCodec.decode(content);
		if(byteData!=null){
			resultStr = new String(byteData);
		}
		
		return resultStr;
	}
	
	public static String encode(String content) {

		return ByteCodec.encode(content.getBytes());
	}

}
