package ads.bridge;

import android.app.Activity;
import android.view.View;

/**
 * 展示广告view 接口
 */

public interface ActivityHost {
    void attachView(View view, String location);
    Activity getActivity();
}
