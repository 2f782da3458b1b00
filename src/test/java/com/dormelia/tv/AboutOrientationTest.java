package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Below 870 dp of width the about page stacks vertically without the code area's
 * background; wider, side by side with it. Set when the page is built and on a handled change.
 */
public class AboutOrientationTest extends AppTestCase {

    @Test
    @Config(qualifiers = "w640dp-h960dp-port-television-xhdpi")
    public void aboutLayoutFollowsScreenWidth() throws Exception {
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT", "RIGHT");
        Activity main = remote.front();
        LinearLayout root = (LinearLayout) main.findViewById(R.id.about_root);
        assertEquals(LinearLayout.VERTICAL, root.getOrientation());
        assertNull(main.findViewById(R.id.ll_about_code).getBackground());
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land");
        main.onConfigurationChanged(main.getResources().getConfiguration());
        assertEquals(LinearLayout.HORIZONTAL, root.getOrientation());
        assertNotNull(main.findViewById(R.id.ll_about_code).getBackground());
    }
}
