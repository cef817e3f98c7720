/*
 * Opens TowCodeInviteActivity with share extras and decodes the QR bitmap it shows with ZXing to
 * check the encoded URL. Sharing to the timeline must then start WeChat's timeline screen and
 * record one invite share on the server.
 */
package com.sy.shanyue.app.apprentice;

import static com.sy.shanyue.app.AppTestSupport.forgetFileProviderRoots;
import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.TowCodeInviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/**
 * QR invite (H5 id 109 opens it with these extras).
 */
@RunWith(RobolectricTestRunner.class)
public class TowCodeInviteActivityTest {

    @Test
    public void qrHoldsTheUrlWithUidAndTagsAndMomentsGetsThePoster() throws Exception {
        server().reset();
        forgetFileProviderRoots();
        loginAs(StubServer.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TowCodeInviteActivity.class)
                .putExtra("shareUrl", "http://h5.example/html/reg.html?code=7").putExtra("imageUrl", server().url() + "img/thumb.png")
                .putExtra("content", "一起来读").putExtra("title", "闪阅").putExtra("userId", "10001")
                .putExtra("bgUrl", server().url() + "img/invite_bg.png").putExtra("formType", 3);
        TowCodeInviteActivity page = Robolectric.buildActivity(TowCodeInviteActivity.class, intent).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_code_show)).getDrawable()).getBitmap();
        // The QR URL is shareUrl plus uid from the userId extra and one_type from formType 3,
        // followed by second_type=11.
        assertEquals("http://h5.example/html/reg.html?code=7&uid=10001&one_type=3&second_type=11", decode(qr));

        page.findViewById(R.id.tv_share_friend).performClick();
        // The share starts only after asynchronous work, so the test waits; peek leaves the intent
        // queued for the getNextStartedActivity call after it.
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        idleUntil(() -> server().user(StubServer.PHONE).getAsJsonArray("invite_shares").size() == 1);
    }

    private static String decode(Bitmap qr) throws Exception {
        // Copies the bitmap's ARGB pixels row by row (stride equals width) into one array for
        // ZXing's luminance source.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only an upright code; if no code is found,
        // decode throws and the test fails.
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
