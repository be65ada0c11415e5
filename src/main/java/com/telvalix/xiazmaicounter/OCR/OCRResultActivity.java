/*
 * Shows the recognized text in an editable field beside the source image, and lets the user copy
 * or share that text or hide and show the image. onCreate binds the views, wires the title bar and
 * fills the text field from DataUtil.ocrResult. The image path arrives as the "imgPath" intent
 * extra and is loaded again on every resume. The four buttons share one click handler that
 * vibrates first and then acts by view id.
 */
package com.telvalix.xiazmaicounter.OCR;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmaicounter.Activity.BaseActivity;
import com.telvalix.xiazmaicounter.R;
import com.telvalix.xiazmaicounter.Util.ClickUtils;
import com.telvalix.xiazmaicounter.Util.DataUtil;

import java.util.UUID;

public class OCRResultActivity extends BaseActivity {

    private final static String TAG = "OCRResultActivity";
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_result)
    EditText mIdResult;
    @Bind(R.id.id_result_layout)
    ScrollView mIdResultLayout;
    @Bind(R.id.id_line)
    View mIdLine;
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_note)
    TextView mIdNote;
    @Bind(R.id.id_copy)
    TextView mIdCopy;
    @Bind(R.id.id_check)
    TextView mIdCheck;
    @Bind(R.id.id_check_line)
    View mIdCheckLine;
    @Bind(R.id.id_share)
    TextView mIdShare;
    @Bind(R.id.id_layout02)
    LinearLayout mIdLayout02;


    /**
     * Path from the launching intent, read in onCreate and handed to Glide in onResume.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there would be no views to fill the
        // fields with.
        setContentView(R.layout.activity_ocr_result);
        ButterKnife.bind(this);
        setTitle();
        // Turns on the PhotoView's zoom gestures for the source image.
        mIdImg.enable();
        mImgPath = getIntent().getStringExtra("imgPath");
        // Set once here, so edits made in the text field stay when the user returns.
        mIdResult.setText(DataUtil.ocrResult);

    }

    private void setTitle() {


        // Only the back button does anything, closing the screen; taps on the title and menu are
        // ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.id_note, R.id.id_copy, R.id.id_check, R.id.id_share})
    public void onViewClicked(View view) {
        // Every click vibrates first, whichever button was pressed.
        ClickUtils.onlyVibrate(this);
        switch (view.getId()) {
            case R.id.id_note:
                finish();
                break;
            case R.id.id_copy:
                ClipboardManager cmb0 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the field's current, possibly edited contents with surrounding whitespace
                // trimmed, not the original OCR result.
                cmb0.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
            case R.id.id_check:
                // Visibility follows mIdImg alone, and the divider line is set to the same value
                // on each toggle.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                // Shares the edited text, trimmed the same way as the copy button.
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }

    private void shareText(String text) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, text);

        share_intent.setType("text/plain");          //设置分享内容的类型
        // Wrapping in a chooser makes the system list the apps that accept plain text each time,
        // under the share_to title, instead of going straight to a default app.
        share_intent = Intent.createChooser(share_intent, getString(R.string.share_to));
        //创建分享的Dialog
        startActivity(share_intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume; the random signature gives each load its own cache key, so
        // Glide reads the file again and shows the newest image saved at the same path.
        Glide.with(OCRResultActivity.this)
                .load(mImgPath)
                .apply(new RequestOptions()
                        //这样处理所有的图片缓存 先解决看不到最新图片的问题
                        .signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);
    }
}
