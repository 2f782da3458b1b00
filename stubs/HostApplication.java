package stubs;

import com.dormelia.tv.app.ManManAppliction;
import com.facebook.soloader.SoLoader;

/**
 * Stand-in for the device's part of starting the app: on Android the native libraries Fresco loads
 * through SoLoader come with the device; under Robolectric there are none, so SoLoader is put in its
 * test mode before the app's own ManManAppliction.onCreate runs unchanged.
 */
public class HostApplication extends ManManAppliction {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
