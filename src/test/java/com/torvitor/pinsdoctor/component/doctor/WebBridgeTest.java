/*
 * Opens the user guide from the mine tab and checks the JavaScript bridge that the WebView page
 * sees. It verifies the loaded URL, the user id the "android" interface reports, and that the
 * bridge's close call finishes the activity. The find helper locates the WebView anywhere under
 * the base content layout.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gardaza.base_webview.BaseAndroidInterface;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebBridgeTest {
    /** The page's script calls the "android" object: getUserID answers the logged-in doctor, close ends the page. */
    @Test
    public void pageReadsUserIdAndCloses() throws Exception {
        Activity main = Doctor.login("ws2-mine.json");
        Tabs.mine(main).findViewById(R.id.user_guide).performClick();
        Activity web = Screens.next(main, 5000);
        assertTrue(String.valueOf(web), web instanceof WebNewActivity);
        WebView view = find((ViewGroup) web.findViewById(com.gardaza.base_webview.R.id.content_layout_base));
        // Robolectric's WebView shadow records the last loaded URL and each added JavaScript
        // interface by name, so the bridge is called directly without running any script.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("doctorInstructions.html"));
        BaseAndroidInterface bridge = (BaseAndroidInterface) shadowOf(view).getJavascriptInterface("android");
        assertEquals("101", bridge.getUserID());
        Screens.shot(web, "web-page");
        bridge.close();
        assertTrue(web.isFinishing());
    }

    /**
     * Depth-first search returning the first WebView in child order, or null if there is none. A
     * WebView nested inside an earlier child wins over a later direct child.
     */
    static WebView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof WebView) return (WebView) g.getChildAt(i);
            if (g.getChildAt(i) instanceof ViewGroup) {
                WebView w = find((ViewGroup) g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
