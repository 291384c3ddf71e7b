package ads.bridge;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计类 ：记录广告的状态
 */

public class AdPayload {
    /**
     * 广告的位置
     */
    public String position;
    public String mode;
    public String index;
    public String AdRecord;
    private  String title;
    private   String childViews;
    private   String clickListener;
    private int extras;


    public AdPayload(String type, String position, String closeReason, String record) {
        this.position = type;
        this.mode = position;
        this.index = closeReason;
        this.AdRecord= record;
    }

    public void setValues(String title, String modem, String type, int tagSet) {
        this.title= title;
        this.childViews= modem;
        this.clickListener = type;
        this.extras = tagSet;
    }


    /**
     * 格式化成json字符串
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        JSONException e;
        try {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},24), extras);
            jsonObject.put( NativeStringDecoder.decodeString(new byte[]{},239), title);
            jsonObject.put( NativeStringDecoder.decodeString(new byte[]{},49), childViews);
            jsonObject.put( DecryptStringKt.decodeString(new byte[]{},79), clickListener);
            jsonObject.put( DecryptStringKt.decodeString(new byte[]{},107), position);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{},177), mode);
            jsonObject.put( DecryptStringKt.decodeString(new byte[]{},37), index);
            jsonObject.put( NativeStringDecoder.decodeString(new byte[]{},53), AdRecord);
            return jsonObject.toString();
        } catch (JSONException jSONException) {
            e = jSONException;
        }
        e.printStackTrace();
        return "";

    }


    /**
     * 关闭原因
     */
    public String getIndex() {
        return index;
    }

    public String getMode() {
        return mode;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 广告操作回传记录
     */
    public String getRecord() {
        return AdRecord;
    }
}
