/*
 * Video component contract: state as LiveData, plus a Fragment whose getter may throw
 * RuntimeException.
 */
package app.core.base.service.video;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

public interface VideoModule {

    LiveData<Object> getVideoState();

    LiveData<Object> observeVideoState();

    Fragment getVideoFragment() throws RuntimeException;

}
