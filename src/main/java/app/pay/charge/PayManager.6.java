package app.pay.charge;
import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;
import app.messaging.core.SingletonBase;
import app.util.codec.DecryptStringKt;

import model.Profile;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager extends SingletonBase {
	private HashMap<String, HashMap<String, String>> nestedParams=new HashMap<String, HashMap<String, String>>();
	private boolean enabled=true;

	
	/**
	 * Receives a status code and the unshipped order list as JSON.
	 */
	public interface ResultCallback {
		void onResult(int spec, String resultString);
	}
	private ResultCallback resultCallback=null;

	/**
	 * Collects the unshipped orders on a worker thread and waits for the result.
	 */
	public String getUnshippedOrderList(){
		final CountDownLatch latch = new CountDownLatch(1);
		final String[] result = new String[1];
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json=new JSONObject();
				List<Profile> profiles=PayManager3.getInstance().getUnshippedOrders();
				try {
					if(null==profiles||profiles.size()==0){
						json.put(DecryptStringKt.decodeString(new byte[]{}, 157), -1);
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 3), new JSONArray());
					}else{
						JSONArray dataJarray=new JSONArray();
						for(int i=0;i<profiles.size();i++){
							JSONObject profiltJson=new JSONObject();
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 29),profiles.get(i).getOrderNo());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 7),profiles.get(i).getGoodsId());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 124),profiles.get(i).getGoodsName());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 242),profiles.get(i).getPrice());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 124),profiles.get(i).getCount());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 172),profiles.get(i).getCreateTime());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 36),profiles.get(i).getExtInfo());
							dataJarray.put(i,profiltJson);
						}
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 254), 200);
						json.put(DecryptStringKt.decodeString(new byte[]{}, 216), dataJarray);
					}
					result[0]=json.toString();
				} catch (JSONException e1) {
					LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 54), NativeStringDecoder.decodeString(new byte[]{}, 51)+e1.toString());
				}finally{

					latch.countDown();
				}
			}
		}).start();

		try {
			latch.await();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 223), DecryptStringKt.decodeString(new byte[]{}, 98)+result[0]);
		return result[0];
	}

	public void getUnshippedOrderListInThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json=new JSONObject();
				List<Profile> profiles=PayManager3.getInstance().getUnshippedOrders();
				boolean success=false;
				try{
					if(null==profiles||profiles.size()==0){
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 146), -1);
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 222), new JSONArray());
					}else{
						JSONArray dataJarray=new JSONArray();
						for(int i=0;i<profiles.size();i++){
							JSONObject profiltJson=new JSONObject();
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 78),profiles.get(i).getOrderNo());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 32),profiles.get(i).getGoodsId());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 190),profiles.get(i).getGoodsName());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 184),profiles.get(i).getPrice());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 66),profiles.get(i).getCount());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 31),profiles.get(i).getCreateTime());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 223),profiles.get(i).getExtInfo());
							dataJarray.put(i,profiltJson);
						}
						json.put(DecryptStringKt.decodeString(new byte[]{}, 149), 200);
						json.put(DecryptStringKt.decodeString(new byte[]{}, 251), dataJarray);
						success=true;
					}
					LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 40), NativeStringDecoder.decodeString(new byte[]{}, 12)+json.toString());
					if(null!=PayManager.getResultCallback(PayManager.this)){
						PayManager.getResultCallback(PayManager.this).onResult(success?1:0, json.toString());
					}
				}catch (JSONException e) {
					try {
						JSONObject json1=new JSONObject();
						json1.put(DecryptStringKt.decodeString(new byte[]{}, 43), -1);
						json1.put(DecryptStringKt.decodeString(new byte[]{}, 164), new JSONArray());
						if(null!=PayManager.getResultCallback(PayManager.this)){
							PayManager.getResultCallback(PayManager.this).onResult(-1, json1.toString());
						}
					} catch (JSONException e1) {
						// The fallback result cannot be built; nothing is reported.
					}
				}
			}
		}).start();
	}




	public void init(Context paramContext) {
		PayManager2.getInstance().init(paramContext);
		initCallbacks();
	}
	private HashMap<String, String> params=null;


	public boolean isCertificationed() {
		return PayManager2.getInstance().isCertificationed();
	}

	public boolean isExitGame() {
		return PayManager2.getInstance().isExitGame();
	}

	public boolean isMoreGame() {
		return PayManager2.getInstance().isMoreGame();
	}


	public boolean openAppraise() {
		return PayManager2.getInstance().openAppraise();
	}

	public void openCertification(final PayManager2.OnCertificationListener l) {
		PayManager2.getInstance().openCertification(l);
	}

	public void openExitGame() {
		PayManager2.getInstance().openExitGame();
	}

	public boolean openMarket(String url) {
		return PayManager2.getInstance().openMarket(url);
	}

	public void openMoreGame() {
		PayManager2.getInstance().openMoreGame();
	}



}
