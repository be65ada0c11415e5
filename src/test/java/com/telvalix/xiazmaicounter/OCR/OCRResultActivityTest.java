/*
 * Writes a small PNG to the app's files folder, sets DataUtil.ocrResult and starts
 * OCRResultActivity with the image path in the imgPath extra. It then checks the screen from start
 * to end: the text is shown as given, the image loads in the background, copy and share send the
 * trimmed text, and the check button hides and shows the image with its divider line. An edited
 * text must survive a stop and restart, and the note button must finish the activity. Native
 * graphics mode makes the PNG really get written and decoded.
 */
package com.telvalix.xiazmaicounter.OCR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.xiazmaicounter.PhotoCountTest;
import com.telvalix.xiazmaicounter.R;
import com.telvalix.xiazmaicounter.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The OCR result screen, started with its intent after a recognition set DataUtil.ocrResult. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRResultActivityTest {
    private OCRResultActivity mActivity;

    /** Clicks a bound view; each click vibrates, and the debounce is over once the time passed. */
    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // The vibration is checked right after the click, before the looper runs.
        assertTrue(shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // One second of looper time passes so that the next click is not dropped by the debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheTextAndImageAndCopiesTogglesSharesAndCloses() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 40x30 bitmap is enough: the test only needs the file to decode, and its
            // pixels are never checked.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The spaces at both ends tell the two uses apart: the text view keeps them, but the
        // clipboard and the share text must not.
        DataUtil.ocrResult = "  识别的文字\nline two  ";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRResultActivity.class).putExtra("imgPath", image.getPath());
        ActivityController<OCRResultActivity> controller = Robolectric.buildActivity(OCRResultActivity.class, intent).setup();
        mActivity = controller.get();

        assertEquals(DataUtil.ocrResult, ((TextView) mActivity.findViewById(R.id.id_result)).getText().toString());
        ImageView img = mActivity.findViewById(R.id.id_img);
        // The image loads off the main thread, so the test polls until the drawable is set.
        PhotoCountTest.await(() -> img.getDrawable() != null);

        click(R.id.id_copy);
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy trims the spaces at both ends but keeps the inner line break.
        assertEquals("识别的文字\nline two", clipboard.getText().toString());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());

        click(R.id.id_check);
        assertEquals(View.GONE, img.getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.id_line).getVisibility());
        // A second click on the same button makes both views visible again.
        click(R.id.id_check);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.id_line).getVisibility());

        click(R.id.id_share);
        // Share goes through a chooser that wraps an ACTION_SEND intent carrying the trimmed plain
        // text.
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("识别的文字\nline two", share.getStringExtra(Intent.EXTRA_TEXT));

        // a corrected text stays when the user comes back from another app
        TextView text = mActivity.findViewById(R.id.id_result);
        text.setText("改正的文字");
        // A full pause-to-resume cycle. The edited text must still be shown afterwards, so the
        // screen must not load DataUtil.ocrResult into the view again on the way back.
        controller.pause().stop().restart().start().resume();
        assertEquals("改正的文字", text.getText().toString());

        assertFalse(mActivity.isFinishing());
        click(R.id.id_note);
        assertTrue(mActivity.isFinishing());
    }
}
