package com.torvitor.pinsdoctor.component.patient.assess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.stubs.backend.Backend;
import com.torvitor.utils.JsonTools;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test helper of the assess/screen tests: the logged-in doctor, PD, fragments, taps by text, results. */
public final class Assess {
    private Assess() {
    }

    public static void login(String seed) {
        Backend.start("src/test/resources/seed/" + seed);
        SpTools.saveProp("KEY_LOGIN_NAME", "zhangys");
        SpTools.saveProp("KEY_PASSWORD", "pass1234");
        SpTools.saveProp("KEY_AUTHORIZATION", "PINS-test");
        SpTools.saveProp("KEY_USER_ID", 101);
        SpTools.saveProp("KAY_LEVEL_ID", 1);
        SysUtils.putUserDetail(JsonTools.getGson().fromJson(Backend.store().all("doctor").get(0), DoctorDetail.class));
    }

    /** PD of the patient whose database id is given, once its detail and record have loaded (entries bound). */
    public static Activity pd(String databaseId) throws Exception {
        Activity pd = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyPatientDetailActivity.class)
                .putExtra("my_database_id", databaseId));
        TextView name = pd.findViewById(R.id.mPatientNameTv);
        assertTrue(Screens.waitFor(() -> name.getText().length() > 0 && pd.findViewById(R.id.tv_asses).hasOnClickListeners(), 8000));
        return pd;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return (T) f;
        return null;
    }

    /** The first visible view under root showing exactly this text. */
    public static View text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Lets ms pass on the app's clock (its delayed posts run, its fast-click guard lapses). */
    public static void pass(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Hands the result `from` set (after finishing) back to `to`, as the system does. */
    public static void result(Activity from, Activity to) {
        ShadowActivity s = shadowOf(from);
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), s.getResultCode(), s.getResultIntent());
        Screens.idle();
    }
}
