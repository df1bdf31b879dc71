package com.torvitor.pinsdoctor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.component.home.LoginActivity;
import com.torvitor.stubs.backend.Backend;

import org.robolectric.RuntimeEnvironment;

/** Test helper: seeds the backend and logs the seeded doctor (zhangys) in through LoginActivity. */
public final class Doctor {
    private Doctor() {
    }

    /** Seeds, agrees to the service terms (as PrivatePolicyActivity does), logs in; returns MainActivity. */
    public static Activity login(String seed) throws Exception {
        Backend.start("src/test/resources/seed/" + seed);
        SpTools.saveProp("SERVICE_AGREE", true);
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.telephone)).setText("zhangys");
        ((EditText) login.findViewById(R.id.password)).setText("pass1234");
        login.findViewById(R.id.agree).performClick();
        Screens.idle(); // ButterKnife's debouncing listener takes one click per frame
        login.findViewById(R.id.button).performClick();
        return Screens.next(login, 10000);
    }
}
