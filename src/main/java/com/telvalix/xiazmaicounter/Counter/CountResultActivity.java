/*
 * Shows a photo with a mark at the centre of each match found for a cropped target image, with the
 * match count in the title bar and the target as a thumbnail. Input arrives through static fields
 * that jump() sets. onCreate draws the first result. Every recount runs OpenCVUtils.findAllTarget
 * on a background thread, then on the UI thread replaces allTargetList and calls setData to
 * redraw. A recount follows release of the similarity slider, a new photo and crop from the
 * title-bar menu, or a new crop from the thumbnail menu. The slider value is saved through
 * DataUtil and read back as the threshold of each search.
 */
package com.telvalix.xiazmaicounter.Counter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyphotoviewlibrary.Core.MarkPointBean;
import com.brabevel.yyphotoviewlibrary.Core.OnMarkPointListener;
import com.brabevel.yyphotoviewlibrary.SDK.YYMarkPhotoView;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmaicounter.Activity.BaseActivity;
import com.telvalix.xiazmaicounter.App.MyApp;
import com.telvalix.xiazmaicounter.R;
import com.telvalix.xiazmaicounter.Util.DataUtil;
import com.telvalix.xiazmaicounter.Util.ImgUtil;
import com.telvalix.xiazmaicounter.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.SDK.OpenCVUtils;
import org.opencv.core.FastResultBean;

public class CountResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ImgActivity";

    TitleBarView mIdTitleBar;
    /**
     * Holds both the photo and the marks, which it takes as fractions of the image width and
     * height rather than pixels.
     */
    YYMarkPhotoView mIdYyMarkPhotoview;


    /**
     * These statics are the only input: jump() must set them before the activity starts, because
     * nothing is read from the Intent. Without a source path the screen closes at once.
     */
    private static String srcPath;
    /**
     * Path of the cropped target image. reChose points it at a new file, while reChoseTarget
     * overwrites the file it already names.
     */
    private static String targetPath;
    /**
     * Latest matches in pixel coordinates of the photo at srcPath. Each search swaps in the list
     * it returns, so it is never changed in place.
     */
    private static List<FastResultBean> allTargetList;

    /**
     * The statics are shared by every instance, so a second call while this screen is open also
     * changes what the open screen reads on its next recount.
     */
    public static void jump(Context context, String srcPath, String targetPath, List<FastResultBean> allTargetList) {
        Intent intent = new Intent(context, CountResultActivity.class);
        CountResultActivity.srcPath = srcPath;
        CountResultActivity.targetPath = targetPath;
        CountResultActivity.allTargetList = allTargetList;
        context.startActivity(intent);

    }

    RoundedImageView mRoundImg;
    TextView mIdSeekbarProgress;
    SeekBar mIdSeekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restarted process has lost the statics, so there is nothing to show.
        if (srcPath == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_count_result);
        initView();
        setTitle();

        mIdYyMarkPhotoview.setEnabled(true);
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        mIdYyMarkPhotoview.setImageBitmap(bitmap);
        // Each list the mark view reports replaces the title count, in the same "N个" form that
        // setData writes.
        mIdYyMarkPhotoview.setOnMarkPointListener(new OnMarkPointListener() {
            @Override
            public void onResult(List<MarkPointBean> markPointBeans) {
                mIdTitleBar.setTitle(markPointBeans.size() + "个");
            }
        });

        mIdYyMarkPhotoview.setMarkColor("#F0FF0000");


        // Draws the result passed in through jump() before the slider can start a new search.
        setData();
        // The slider starts at the stored similarity, and the label beside it shows the same value
        // with a percent sign.
        mIdSeekbar.setProgress(DataUtil.getCountLikeNum(MyApp.getContext()));
        mIdSeekbarProgress.setText("相似度：" + DataUtil.getCountLikeNum(MyApp.getContext()) + "%");

        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each step of a drag is saved at once, so the search started on release reads the
                // final value back from DataUtil rather than from this argument.
                DataUtil.setCountLikeNum(MyApp.getContext(), progress);
                mIdSeekbarProgress.setText("相似度：" + DataUtil.getCountLikeNum(MyApp.getContext()) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The search starts only when the finger is lifted, so one drag costs one search
                // however many progress steps it passes.
                LoadingDialog.show(CountResultActivity.this, LoadingDialog.DialogType.CENTER, true, "正在处理……");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Both images are decoded again from their files on the worker thread. The
                        // per-match listener is empty, so only the returned list is used.
                        List<FastResultBean> dList = OpenCVUtils.findAllTarget(BitmapFactory.decodeFile(srcPath), BitmapFactory.decodeFile(targetPath), DataUtil.getCountLikeNum(MyApp.getContext()), new OpenCVUtils.OnFindingListener() {
                            @Override
                            public void result(boolean has, FastResultBean target) {
                            }
                        });
                        // The static list and the views are only changed on the UI thread, so
                        // setData never runs while the worker is still searching.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.hidden();
                                allTargetList = dList;
                                setData();
                            }
                        });
                    }
                });

            }
        });


    }

    /**
     * Redraws everything from the statics: the title count, the target thumbnail and one mark per
     * match. Each match rectangle is reduced to its centre, which is divided by the photo's pixel
     * size. Example: x = 100 and width = 40 in a 1000 px wide photo give a centre of 120 and a
     * fraction of 0.12.
     */
    private void setData() {
        // A recount can end after the screen is gone; there is nothing left to draw on.
        if (isDestroyed()) {
            return;
        }
        if (allTargetList == null) {
            // An empty list lets the title read "0个" instead of failing on size().
            allTargetList = new ArrayList<>();

        }
        mIdTitleBar.setTitle(allTargetList.size() + "个");

        // Both Glide caches are skipped because reChoseTarget writes a new crop into the same file
        // path, and a cached copy would keep showing the old target.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();
        Glide.with(this).load(targetPath).apply(options).into(mRoundImg);

        // The photo is decoded only for its size. The fractions must use the image the matches
        // were found in, which is the file at srcPath.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The marks are always replaced, so an empty result clears the earlier ones.
        if (allTargetList != null) {
            List<MarkPointBean> list = new ArrayList<>();
            for (FastResultBean bean : allTargetList) {
                // Integer division: a width of 41 adds 20, so centres of odd-sized matches lean
                // half a pixel to the left or top.
                int cX = bean.getX() + bean.getWidth() / 2;
                int cY = bean.getY() + bean.getHeight() / 2;

                float cXL = (float) cX / width;
                float cYL = (float) cY / height;
                MarkPointBean point = new MarkPointBean(cXL, cYL);
                list.add(point);
            }


            mIdYyMarkPhotoview.setMarkList(list);

        }
    }

    /**
     * Back closes the screen. The menu button replaces both the photo and the target through
     * reChose.
     */
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                reChose();
            }
        });
    }

    /**
     * Asks the picker for one image and shows it at once, then asks for an oval crop of it as the
     * new target. Only a successful crop saves the target under a fresh ID and runs a search. The
     * old marks stay over the new photo until the search result reaches setData.
     */
    private void reChose() {
        YYImgSDK.getInstance(this).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean isSuccess, String message, List<ImageBean> imageBeans) {
                if (isSuccess) {

                    // Kept so that a cancelled crop can put the earlier photo back.
                    final String oldSrcPath = srcPath;
                    // Only the first image is used, matching the count of 1 passed to the picker.
                    srcPath = imageBeans.get(0).getImagePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                    mIdYyMarkPhotoview.setImageBitmap(bitmap);


                    ToastUtil.warning("请拖动选择要统计的目标！");

                    YYCutSDK.getInstance(CountResultActivity.this).cut(srcPath, true, YYCutSDK.CutShape.Oval, new YYCutSDK.OnYYCutListener() {
                        @Override
                        public void result(boolean isSuccess, String message, Bitmap target) {
                            if (isSuccess) {
                                // Saved as a new file named by TimeUtils.createID(), so the
                                // earlier target file is left as it was.
                                CountResultActivity.targetPath = ImgUtil.saveBitmapToAPP(target, TimeUtils.createID());
                                LoadingDialog.show(CountResultActivity.this, LoadingDialog.DialogType.CENTER, true, "正在处理……");
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // srcPath and targetPath are read when the worker runs,
                                        // after both were set above.
                                        List<FastResultBean> ddList = OpenCVUtils.findAllTarget(BitmapFactory.decodeFile(srcPath), BitmapFactory.decodeFile(targetPath), DataUtil.getCountLikeNum(MyApp.getContext()), new OpenCVUtils.OnFindingListener() {
                                            @Override
                                            public void result(boolean has, FastResultBean target) {
                                            }
                                        });
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.hidden();
                                                allTargetList = ddList;
                                                setData();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Without a new target the old image goes back under its marks.
                                srcPath = oldSrcPath;
                                mIdYyMarkPhotoview.setImageBitmap(BitmapFactory.decodeFile(srcPath));
                            }
                        }
                    });

                }
            }


        });
    }

    /**
     * Crops an oval from the image at path and writes it over the current target file, then
     * recounts on the photo at srcPath. A cancelled crop changes nothing.
     */
    private void reChoseTarget(String path) {

        ToastUtil.warning("请拖动选择要统计的目标！");
        YYCutSDK.getInstance(CountResultActivity.this).cut(path, true, YYCutSDK.CutShape.Oval, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isSuccess, String message, Bitmap target) {
                if (isSuccess) {
                    // The file named by targetPath is reused, so the path stays the same and only
                    // its contents change.
                    CountResultActivity.targetPath = ImgUtil.saveBitmpToFile(target, new File(CountResultActivity.targetPath));
                    LoadingDialog.show(CountResultActivity.this, LoadingDialog.DialogType.CENTER, true, "正在处理……");
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<FastResultBean> ddList = OpenCVUtils.findAllTarget(BitmapFactory.decodeFile(srcPath), BitmapFactory.decodeFile(targetPath), DataUtil.getCountLikeNum(MyApp.getContext()), new OpenCVUtils.OnFindingListener() {
                                @Override
                                public void result(boolean has, FastResultBean target) {
                                }
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                    allTargetList = ddList;
                                    setData();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Must run right after setContentView, because every other method uses these fields and
     * onCreate calls it first.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdYyMarkPhotoview = (YYMarkPhotoView) findViewById(R.id.id_yy_mark_photoview);
        mRoundImg = (RoundedImageView) findViewById(R.id.round_img);
        mIdSeekbarProgress = (TextView) findViewById(R.id.id_seekbar_progress);
        mIdSeekbar = (SeekBar) findViewById(R.id.id_seekbar);

        mRoundImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.round_img:
                String[] menus = new String[]{"裁剪图片","重新选择"};

                // Index 0 crops the current target again and index 1 crops a new target from the
                // whole photo. Any other index does nothing.
                YYSDK.getInstance().showBottomListMenu(CountResultActivity.this, null, menus, new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String msg) {
                        switch (index){
                            case 0:
                                String path = CountResultActivity.targetPath;
                                reChoseTarget(path);
                                break;
                            case 1:
                                reChoseTarget(srcPath);
                                break;
                        }

                    }
                });
                break;
        }
    }
}
