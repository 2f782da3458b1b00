/*
 * Launches the app with no stored agreement and drives AgreementDialog by keys. It checks the
 * share_data flag and the token and contribution email taken from the start request, then checks
 * that a second launch skips the dialog.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormelia.tv.activity.SplashActivity;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.CommonUtils;
import com.dormelia.tv.utils.SPUtils;
import com.dormelia.tv.view.AgreementDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The agreement on first launch, then the start request and the main screen. */
public class SplashTest extends AppTestCase {

    @Test
    public void agreementOnFirstLaunchOnlyThenMainScreen() throws Exception {
        remote.launch();
        assertTrue(remote.dialog() instanceof AgreementDialog);
        // DOWN DOWN CENTER follows the agreement link, which here toasts text naming it. BACK then
        // keeps the splash and the dialog, and the flag stays false.
        remote.press("DOWN", "DOWN", "CENTER");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("《用户协议》"));
        remote.press("BACK");
        assertTrue(remote.front() instanceof SplashActivity);
        assertNotNull(remote.dialog());
        assertFalse((Boolean) SPUtils.get("share_data", "is_agreement", false));

        // RIGHT CENTER agrees, which stores the flag and hands the start answer's token and
        // contact to ServiceProvider and CommonUtils.
        remote.press("RIGHT", "CENTER");
        assertTrue(remote.front() instanceof MainActivity);
        assertTrue((Boolean) SPUtils.get("share_data", "is_agreement", false));
        assertEquals("stub-token-0001", ServiceProvider.getToken());
        assertEquals("tougao@comics.invalid", CommonUtils.getContributionEmail());

        // After BACK, LAUNCH starts the app again; with the flag set, it goes straight to
        // MainActivity.
        remote.press("BACK", "LAUNCH");
        assertNull(remote.dialog());
        assertTrue(remote.front() instanceof MainActivity);
    }
}
