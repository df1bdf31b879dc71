package com.torvitor.pinsdoctor.component.patient.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.view.AssesQuestionView;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Issue 11 jobs 2 and 6: an assessment result and the answer history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssessScaleTest {
    @Before
    public void login() {
        Assess.login("assess-main.json");
    }

    private static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    private static Activity scaleTabs() throws Exception {
        Activity pd = Assess.pd("11");
        pd.findViewById(R.id.tv_asses).performClick();
        Activity tabs = Screens.next(pd, 5000);
        assertTrue(tabs instanceof AssessSelectTabActivity);
        return tabs;
    }

    @Test
    public void job2_viewAnAssessmentResult() throws Exception {
        Activity result = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AssessResultDetailActivity.class)
                .putExtra("module", 223).putExtra("id", 51).putExtra("tabSelect", 1));
        TextView score = result.findViewById(R.id.all_score);
        assertTrue(Screens.waitFor(() -> "4".equals(score.getText().toString()), 5000));
        assertEquals("中度", ((TextView) result.findViewById(R.id.degree)).getText().toString());
        RecyclerView drugs = result.findViewById(R.id.mDrugRv);
        assertEquals("多巴丝肼片,一次1片", ((DrugAdapter) drugs.getAdapter()).getData().get(0));
        assertEquals(2, result.<RecyclerView>findViewById(R.id.mAnswerRv).getAdapter().getItemCount());
        Screens.shot(result, "assess-2-result-detail");
    }

    @Test
    public void job6_viewTheAnswerHistory() throws Exception {
        Activity tabs = scaleTabs();
        assertTrue(Screens.waitFor(() -> Assess.fragment(tabs, AssesSelectFragment.class) != null
                && Assess.fragment(tabs, AssesSelectFragment.class).getView() != null, 8000));
        Assess.fragment(tabs, AssesSelectFragment.class).requireView().findViewById(R.id.mHistoryRv).performClick();
        Activity history = Screens.next(tabs, 3000);
        assertTrue(history instanceof AssesHistoryListActivity);
        AssesHistoryListActivity h = (AssesHistoryListActivity) history;
        assertTrue(Screens.waitFor(() -> h.mHistoryAdapter.getData().size() == 1, 5000));
        assertEquals("王患者", h.mHistoryAdapter.getData().get(0).getPatient_name());
        Screens.shot(history, "assess-6-history");
    }
}
