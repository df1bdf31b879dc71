/*
 * Robolectric tests of doctor certification through RegisterInfoActivity. The first test goes from
 * the workspace through every upload box, the picture preview, the signature pad and the practice
 * form, then checks the submitted doctor record, its uploaded objects and the cleared local draft.
 * The second test starts the activity directly and injects drafts through SpTools one step at a
 * time to see which message each missing item brings up. It ends with a submit that carries no
 * prices or title certificates. The upload helper shares the info and picture fields, so both must
 * be set before it is called.
 */
package com.torvitor.pinsdoctor.component.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.utils.JsonTools;
import com.torvitor.pinsdoctor.support.im.NIMInitManager;
import com.torvitor.pinsdoctor.view.CommonEditBarLayout;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** An uncertified doctor goes from the workspace to certification: photos, e-signature, practice info, submit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class CertificationTest {
    /**
     * Set before upload or step lookups run; upload reads its step-two fragment.
     */
    RegisterInfoActivity info;
    /**
     * Absolute path of the PNG written in the first test; upload hands it back as the album's
     * choice.
     */
    String picture;

    /** Picks the picture for one upload box through the box's menu ("从相册选择") and the album's answer. */
    private void upload(int card, int cover) {
        View step2 = info.getRegisterStep2Fragment().getView();
        step2.findViewById(card).findViewById(cover).performClick();
        Screens.idle();
        // The menu's content view wraps the item list in its first child; item index 1 is the
        // album choice.
        ViewGroup menu = (ViewGroup) ((ViewGroup) info.getRegisterStep2Fragment().getMenuWindow().getContentView()).getChildAt(0);
        menu.getChildAt(1).performClick();
        // Robolectric records the album intent instead of running it, so the test answers it with
        // receiveResult, passing the picture path under "select_result".
        Intent album = shadowOf(info).getNextStartedActivity();
        assertNotNull(album);
        shadowOf(info).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture))));
        Screens.idle();
    }

    private static JsonObject doctor() {
        return Backend.store().all("doctor").get(0);
    }

    @Test
    public void photosSignatureAndPricesAreUploadedAndSubmitted() throws Exception {
        // Clears stored preferences so no earlier login or certification draft leaks in.
        SpTools.clearData();
        Activity main = Doctor.login("auth-certify.json");
        NIMInitManager.initIM(main.getApplication()); // as MainApplication does once consent is stored
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // A small solid-colour PNG is written to the cache so the album answer points at a real
        // file that can be uploaded.
        File f = new File(main.getCacheDir(), "license.png");
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 220, 240));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = f.getAbsolutePath();

        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        Tabs.view(main, WorkspaceFragment.class).findViewById(R.id.inquiry_ll).performClick();
        // Tapping the inquiry entry as an uncertified doctor shows a confirm window instead of
        // opening the inquiry screens.
        assertTrue(Screens.waitFor(() -> Screens.window(R.id.mConfirmTv) != null, 10000));
        View confirm = Screens.window(R.id.mConfirmTv);
        Screens.shot(confirm, "certify-to-confirm");
        confirm.findViewById(R.id.mConfirmTv).performClick();
        Activity next = Screens.next(main, 5000);
        assertTrue(String.valueOf(next), next instanceof RegisterInfoActivity);
        info = (RegisterInfoActivity) next;
        // The phone and register id come from the seed file and are what the submit and the draft
        // key use later.
        assertEquals("13800000001", info.getPhone());
        assertEquals(101, info.getRegisterId());

        upload(R.id.upload_photos, R.id.rl_cover_1_2);
        upload(R.id.upload_idcards, R.id.rl_cover_1_2);
        upload(R.id.upload_idcards, R.id.rl_cover_2_2);
        upload(R.id.upload_certificate_zyz, R.id.rl_cover_1_2);
        upload(R.id.upload_certificate_zyz, R.id.rl_cover_2_2);
        upload(R.id.upload_certificate_zgz, R.id.rl_cover_1_2);
        upload(R.id.upload_certificate_zgz, R.id.rl_cover_2_2);
        upload(R.id.upload_certificate_zcz, R.id.rl_cover_2_2);
        // The picked file is a PNG, yet the cached value ends in ".jpg", so the value stored is
        // not the picked path itself.
        assertTrue(info.getCacheData().getUploadImage_7().endsWith(".jpg"));

        View step2 = info.getRegisterStep2Fragment().getView();
        step2.findViewById(R.id.upload_photos).findViewById(R.id.iv_content_1_2).performClick();
        Activity preview = Screens.next(info, 5000);
        assertTrue(String.valueOf(preview), preview instanceof RegisterPicPreviewActivity);
        // Tapping a filled box opens the preview with exactly the value cached for that slot.
        assertEquals(info.getCacheData().getUploadImage_0(), preview.getIntent().getStringExtra("REGISTER_IMAGE"));
        preview.finish();

        step2.findViewById(R.id.tv_sign).performClick();
        assertTrue(Screens.waitFor(() -> Screens.window(R.id.mSignView) != null, 5000));
        View pad = Screens.window(R.id.mSignView);
        View sign = pad.findViewById(R.id.mSignView);
        long t = SystemClock.uptimeMillis();
        // A down, move and up sequence draws one stroke; without it the pad has nothing to save.
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 120, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 220, 60, 0));
        Screens.shot(pad, "certify-sign");
        pad.findViewById(R.id.mConfirmTv).performClick();
        // Confirming the pad stores the signature in slot 9.
        assertTrue(info.getCacheData().getUploadImage_9().endsWith(".jpg"));
        // The agreement box must be ticked, or the next press only shows a toast, as the second
        // test checks.
        step2.findViewById(R.id.mCheckBox).performClick();
        Screens.shot(info, "certify-step2");

        // Moves to step three; the idle call lets its fragment view exist before it is looked up.
        info.findViewById(R.id.tv_next).performClick();
        Screens.idle();
        View step3 = info.getRegisterStep3Fragment().getView();
        ((CommonEditBarLayout) step3.findViewById(R.id.tv_skill)).getEditText().setText("帕金森病");
        ((TextView) step3.findViewById(R.id.et_inquiry)).setText("25");
        ((TextView) step3.findViewById(R.id.et_video)).setText("50");
        ((TextView) step3.findViewById(R.id.et_remote)).setText("100");
        Screens.shot(info, "certify-step3");
        info.findViewById(R.id.tv_next).performClick();

        // Submitting uploads and posts everything, so the wait for the result screen is long.
        Activity result = Screens.next(info, 20000);
        assertTrue(String.valueOf(result), result instanceof RegisterResultActivity);
        assertEquals("审核中...", ((TextView) result.findViewById(R.id.tv_1)).getText().toString());
        Screens.shot(result, "certify-result");

        JsonObject d = doctor();
        assertEquals(101, d.get("status").getAsInt());
        assertEquals("帕金森病", d.get("skill").getAsString());
        // Prices are entered in whole units and stored scaled by 100: the inquiry field's 25
        // becomes "2500", and the remote field's 100 becomes the appointment price "10000".
        assertEquals("2500", d.get("inquiry_price").getAsString());
        assertEquals("10000", d.get("appointment_price").getAsString());
        // Both ID card sides are sent as one comma-joined string.
        String[] ids = d.get("id_card_list").getAsString().split(",");
        assertEquals(2, ids.length);
        assertTrue(d.get("title_cert_list").getAsString().endsWith(","));
        for (String url : new String[]{d.get("doc_photo_list").getAsString(), ids[0], ids[1], d.get("digital_sign_list").getAsString()}) {
            assertTrue(url, url.contains(Backend.OSS_HOST));
            assertNotNull(url, Backend.object(url.replaceFirst("^https?://[^/]+", "").replaceFirst("\\?.*", "")));
        }
        // The local draft kept under the phone-based key is emptied once the submit succeeds.
        assertEquals("", SpTools.getString("REGISTER_DOCTOR13800000001"));
    }

    @Test
    public void stepTwoAsksForEachMissingItemAndOtherTitlesSubmitWithoutPricesAfterTheNotice() throws Exception {
        SpTools.clearData();
        // Starts the Backend without the login flow; the doctor detail is stored directly so the
        // activity sees this position and phone.
        Backend.start("src/test/resources/seed/auth-certify.json");
        DoctorDetail me = JsonTools.fromJson("{\"doctor_id\":101,\"name\":\"张医生\",\"position\":\"住院医师\",\"user_tel\":\"13800000001\"}", DoctorDetail.class);
        SysUtils.putUserDetail(me);
        String url = "https://pins-document.oss.example/regulation/doctor_info/13800000001/";
        // The draft JSON is left without its closing brace so each step below can append more
        // fields and then close it.
        String draft = "{\"uploadImage_0\":\"" + url + "p.jpg\",\"uploadImage_1\":\"" + url + "a.jpg\",\"uploadImage_2\":\"" + url + "b.jpg\","
                + "\"uploadImage_3\":\"" + url + "c.jpg\",\"uploadImage_4\":\"" + url + "d.jpg\",\"uploadImage_5\":\"" + url + "e.jpg\",\"uploadImage_6\":\"" + url + "f.jpg\"";
        info = (RegisterInfoActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class)
                .putExtra("REGISTER_PHONE", "13800000001").putExtra("REGISTER_GET_SIGN", 101));
        // For this doctor's position, the box for the certificate held in slot 7 is hidden.
        assertEquals(View.GONE, info.getRegisterStep2Fragment().getView().findViewById(R.id.upload_certificate_zcz).getVisibility());
        info.findViewById(R.id.tv_next).performClick();
        // With no draft stored, the first missing item reported is the personal photo.
        assertEquals("您未上传个人照片，请上传", dialogText());

        // Slots 0 to 6 filled make the signature the next missing item; the activity reads the
        // draft again on each press.
        SpTools.saveProp("REGISTER_DOCTOR13800000001", draft + "}");
        info.findViewById(R.id.tv_next).performClick();
        assertEquals("请完成电子签名", dialogText());

        SpTools.saveProp("REGISTER_DOCTOR13800000001", draft + ",\"uploadImage_9\":\"" + url + "s.png\"}");
        info.findViewById(R.id.tv_next).performClick();
        // With the signature present, only the agreement box is missing, and that is reported by
        // toast rather than dialog.
        assertEquals("请勾选医生协议", ShadowToast.getTextOfLatestToast());
        info.getRegisterStep2Fragment().getView().findViewById(R.id.mCheckBox).performClick();
        info.findViewById(R.id.tv_next).performClick();
        Screens.idle();
        // Step three is shown, with the button now reading as the final submit.
        assertEquals("完成认证", ((TextView) info.findViewById(R.id.tv_next)).getText().toString());

        info.findViewById(R.id.tv_next).performClick();
        // For this position the final press shows a notice dialog, which dialogText leaves open so
        // the test presses OK itself.
        assertTrue(dialogText().startsWith("根据互联网医院法规要求"));
        ShadowDialog.getLatestDialog().findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        assertTrue(Screens.next(info, 20000) instanceof RegisterResultActivity);
        JsonObject sent = Backend.lastRequest("doctor/only-auth/submit");
        assertEquals(url + "a.jpg," + url + "b.jpg", sent.get("id_card_list").getAsString());
        assertEquals(url + "s.png", sent.get("digital_sign_list").getAsString());
        // Slots 1 and 2 are sent as the ID card list and slot 9 as the signature, while prices and
        // title certificates are left out entirely.
        assertFalse(sent.has("inquiry_price") || sent.has("title_cert_list"));
    }

    /**
     * Returns the content of the latest showing AlertDialog. It dismisses any dialog whose text
     * does not start with "根据" so the next step starts clean, leaving that notice open for the
     * caller.
     */
    private static String dialogText() {
        Screens.idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d instanceof com.torvitor.common.view.AlertDialog && d.isShowing());
        String text = ((TextView) d.findViewById(com.torvitor.lifecommon.R.id.content)).getText().toString();
        if (!text.startsWith("根据")) d.findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        return text;
    }
}
