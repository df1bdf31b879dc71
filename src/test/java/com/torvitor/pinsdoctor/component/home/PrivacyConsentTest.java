/*
 * Runs the first-launch consent flow from cleared storage. The app opens on PrivatePolicyActivity,
 * whose detail text holds clickable links to WebNewActivity. Disagreeing shows a dialog whose
 * button leaves the user on the policy screen with nothing stored. Agreeing stores SERVICE_AGREE,
 * finishes the policy screen and leads to RegisterPhoneCheckActivity. The disagree path runs
 * first, so the SERVICE_AGREE check after it shows that the dialog stored nothing.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** First launch: the privacy policy screen, its links, the disagree dialog, then agree. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyConsentTest {
    @Test
    public void disagreeKeepsTheUserThereAndAgreeStoresConsentAndRoutesToLogin() throws Exception {
        // Without a stored SERVICE_AGREE the launch routes to the policy screen, so clearing first
        // is what makes this screen appear.
        SpTools.clearData();
        Activity policy = Screens.next(Screens.launch(), 5000);
        assertTrue(String.valueOf(policy), policy instanceof PrivatePolicyActivity);
        Screens.shot(policy, "privacy-policy");

        TextView detail = policy.findViewById(R.id.tv_detail);
        // Collects every ClickableSpan over the full text. Exactly two must be present.
        ClickableSpan[] links = ((Spanned) detail.getText()).getSpans(0, detail.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // Calling onClick directly fires each link without finding its position on screen. The
            // started intent is read, and consumed, from the shadow's queue.
            link.onClick(detail);
            Intent web = shadowOf(policy).getNextStartedActivity();
            assertEquals(WebNewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra(WebNewActivity.P_URL).startsWith("https://"));
        }

        policy.findViewById(R.id.btn_dissagree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您需要同意相关政策条款方可使用本软件",
                ((TextView) dialog.findViewById(com.torvitor.lifecommon.R.id.content)).getText().toString());
        TextView ok = dialog.findViewById(com.torvitor.lifecommon.R.id.btn_ok);
        assertEquals("去同意", ok.getText().toString());
        Screens.shot(dialog.getWindow().getDecorView(), "privacy-policy-disagree");
        ok.performClick();
        // Lets the dismissal run before isShowing is checked.
        Screens.idle();
        assertFalse(dialog.isShowing());
        // The dialog closes but the policy screen stays open, and consent is still unset.
        assertFalse(policy.isFinishing());
        assertFalse(SpTools.getBoolean("SERVICE_AGREE", false));

        policy.findViewById(R.id.btn_agree).performClick();
        // Agreeing saves the flag inside the click itself and finishes the policy screen. The
        // screen that follows is the phone login screen.
        assertTrue(SpTools.getBoolean("SERVICE_AGREE", false));
        assertTrue(policy.isFinishing());
        Activity next = Screens.next(policy, 5000);
        assertTrue(String.valueOf(next), next instanceof RegisterPhoneCheckActivity);
    }
}
