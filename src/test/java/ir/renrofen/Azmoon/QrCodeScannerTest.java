/*
 * Checks that a QR code shown to the scanner, opened from the teacher panel, is posted to the
 * server as the teacher's web session. Frames are fed straight to the scanner view as 200 by 200
 * luminance bytes.
 */
package ir.renrofen.Azmoon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class QrCodeScannerTest extends AppTest {

    @Test
    public void aScannedKeyReachesTheServerAsTheTeachersSession() throws Exception {
        loggedInAsTeacher();
        TeachPanel panel = Robolectric.buildActivity(TeachPanel.class).setup().get();
        panel.findViewById(R.id.btnQr).performClick();
        CodeScannerView camera = started(panel, QrCodeScanner.class).findViewById(R.id.scanner_view);

        // An all-white frame holds no code; idling the looper lets any result run, and the single
        // session asserted later shows that nothing was sent for it.
        byte[] blank = new byte[200 * 200];
        Arrays.fill(blank, (byte) 255);
        camera.onPreviewFrame(blank, 200, 200);
        shadowOf(getMainLooper()).idle();

        BitMatrix code = new QRCodeWriter().encode("web-session-7f3a", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 200];
        // Dark modules become 0 and light ones 255, row by row at y * 200 + x, in the same layout
        // as the blank frame.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) frame[y * 200 + x] = (byte) (code.get(x, y) ? 0 : 255);
        camera.onPreviewFrame(frame, 200, 200);
        until(() -> "فایل امنیتی با موفقیت ارسال شد !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.sessions.size());
        // The session pairs the logged-in teacher's id, as uid, with the scanned text, as SKEY.
        assertEquals(teachId, server.sessions.get(0).get("uid"));
        assertEquals("web-session-7f3a", server.sessions.get(0).get("SKEY"));
    }
}
