/*
 * Runs photo counting from start to end on pictures drawn by the test. picture writes PNGs into
 * the public Pictures folder, the camera tab picks one and starts CountResultActivity, and the
 * result screen is checked for its count, where each mark lies, the similarity seek bar, the
 * thumbnail and title bar menus, a recount that ends after the screen is gone, and a start after
 * its static paths were lost. await polls a condition while it sleeps and runs the main looper,
 * because counting runs in the background and posts its result. The second test checks that an
 * empty Pictures folder starts nothing.
 */
package com.telvalix.xiazmaicounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevel.yyphotoviewlibrary.Core.MarkPointBean;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmaicounter.Activity.MainActivity;
import com.telvalix.xiazmaicounter.Counter.CameraCountFragment;
import com.telvalix.xiazmaicounter.Counter.CountResultActivity;
import com.telvalix.xiazmaicounter.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** Photo counting: the camera tab picks a picture, cuts the middle object and opens the count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCountTest {

    /** A white 300x300 picture with a framed square centred in each chosen cell of a 3x3 grid. */
    static File picture(String name, long modified, int... cells) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        for (int cell : cells) {
            // Cell i sits in column i % 3 and row i / 3, so cell 4 is centred at (150, 150) and
            // cell 5 at (250, 150).
            int cx = 50 + 100 * (cell % 3);
            int cy = 50 + 100 * (cell / 3);
            // Each object is a 50-pixel black square with a 20-pixel white hole, which leaves a
            // ring 15 pixels wide.
            canvas.drawRect(cx - 25, cy - 25, cx + 25, cy + 25, black);
            canvas.drawRect(cx - 10, cy - 10, cx + 10, cy + 10, white);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time orders the pictures: cross.png later gets a greater time than
        // grid.png, so it counts as the newest.
        file.setLastModified(modified);
        return file;
    }

    /** Lets background work finish and its posts run, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 50 ms each, about ten seconds, before the final check runs.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a condition that never held fails the test here.
        assertTrue(condition.call());
    }

    private static String title(CountResultActivity activity) {
        // Child 1 of the title bar is the title, which shows the count.
        return ((TextView) ((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(1)).getText().toString();
    }

    private static void clickCameraTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.id_tablayout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraCountFragment) {
                // Only the camera fragment's button is clicked; picking the picture and counting
                // happen in the background, and the test waits for them with await.
                fragment.getView().findViewById(R.id.id_bt_camera).performClick();
            }
        }
    }

    @Test
    public void cameraTabCountsNineObjectsAndTheResultScreenRecounts() throws Exception {
        picture("grid.png", 1000000L, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickCameraTab(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CountResultActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<CountResultActivity> controller = Robolectric.buildActivity(CountResultActivity.class, intent).setup();
        final CountResultActivity result = controller.get();
        assertEquals("9个", title(result));
        // mMarkList is read from the mark photo view by reflection.
        List<MarkPointBean> marks = ReflectionHelpers.getField(result.findViewById(R.id.id_yy_mark_photoview), "mMarkList");
        assertEquals(9, marks.size());
        for (MarkPointBean mark : marks) {
            // Marks are stored as fractions of the picture size, so multiplying by 300 gives
            // pixels. Each mark must lie within 4 pixels of a cell centre at 50, 150 or 250 on
            // both axes. For x = 152, round(102 / 100) = 1, so dx = |152 − 50 − 100| = 2.
            float x = mark.getX() * 300;
            float y = mark.getY() * 300;
            float dx = Math.abs(x - 50 - 100 * Math.round((x - 50) / 100));
            float dy = Math.abs(y - 50 - 100 * Math.round((y - 50) / 100));
            assertTrue("mark " + x + "," + y, dx <= 4 && dy <= 4);
        }

        // the seek bar stores the threshold at once and recounts on release
        SeekBar seekBar = result.findViewById(R.id.id_seekbar);
        // setProgress fires the change listener, which stores the value and updates the label
        // before any release.
        seekBar.setProgress(100);
        assertEquals(100, DataUtil.getCountLikeNum(RuntimeEnvironment.getApplication()));
        assertEquals("相似度：100%", ((TextView) result.findViewById(R.id.id_seekbar_progress)).getText().toString());
        // The listener's onStopTrackingTouch is called directly to stand in for the user letting
        // go, and this starts the recount.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // no score passes 100%, so nothing is counted and no mark is left
        await(() -> title(result).equals("0个"));
        marks = ReflectionHelpers.getField(result.findViewById(R.id.id_yy_mark_photoview), "mMarkList");
        assertTrue(marks.isEmpty());

        // the thumbnail's menu: 重新选择 cuts the source again, 裁剪图片 cuts the current target
        seekBar.setProgress(80);
        result.findViewById(R.id.round_img).performClick();
        // Item 1 cuts the middle object from the source again, which gives a target 75 pixels
        // wide.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        await(() -> title(result).equals("9个"));
        String target = ReflectionHelpers.getStaticField(CountResultActivity.class, "targetPath");
        assertEquals(75, BitmapFactory.decodeFile(target).getWidth());
        result.findViewById(R.id.round_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Item 0 crops the current target again, down to 18 pixels wide; the file is checked at
        // once, while its recount is still running.
        assertEquals(18, BitmapFactory.decodeFile(target).getWidth());
        // its recount runs on; it must land before the next one starts
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the title bar's menu picks the newest picture, cuts and recounts
        picture("cross.png", 2000000L, 0, 2, 4, 6, 8);
        ((TitleBarView) result.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        // cross.png has five objects: the four corners and the centre.
        await(() -> title(result).equals("5个"));

        // a recount that ends after the screen is gone draws nothing
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // The screen is destroyed while the recount started just above is still running; the test
        // then waits only for that recount's dialog to close.
        controller.pause().stop().destroy();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // after the process restarted, the statics are empty and the screen closes
        ReflectionHelpers.setStaticField(CountResultActivity.class, "srcPath", null);
        assertTrue(Robolectric.buildActivity(CountResultActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void anEmptyPicturesFolderOpensNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickCameraTab(main);
        // Nothing has been written to Pictures in this test, so no activity has been started once
        // the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
