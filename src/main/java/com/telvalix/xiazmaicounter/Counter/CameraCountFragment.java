/*
 * Chains asynchronous steps, each run only when the previous callback reports success. A picker
 * returns the source image path, and a cut tool returns an oval target bitmap, which is written to
 * a file under a fresh UUID name. Template matching then decodes both files on a background thread
 * with the saved similarity threshold. The found list and both paths reach CountResultActivity on
 * the UI thread after the loading dialog is hidden.
 */
package com.telvalix.xiazmaicounter.Counter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.telvalix.xiazmaicounter.App.MyApp;
import com.telvalix.xiazmaicounter.R;
import com.telvalix.xiazmaicounter.Util.DataUtil;
import com.telvalix.xiazmaicounter.Util.ImgUtil;
import com.telvalix.xiazmaicounter.Util.TimeUtils;

import org.opencv.SDK.OpenCVUtils;
import org.opencv.core.FastResultBean;

import java.util.List;

/**
 * The photo counter: pick a picture, cut the target from it, count the matches and open
 * CountResultActivity.
 */
public class CameraCountFragment extends Fragment {
    private Context mContext;

    public CameraCountFragment(Context context) {
        mContext = context;
    }

    /**
     * The framework recreates fragments through this no-argument constructor; mContext then comes
     * from onAttach.
     */
    public CameraCountFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreated has no context from the constructor.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout attributes are not applied.
        View view = inflater.inflate(R.layout.fragment_counte_camera, null);
        view.findViewById(R.id.id_bt_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chose();
            }
        });
        return view;
    }

    private void chose() {
        YYImgSDK.getInstance(mContext).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean isSuccess, String message, List<ImageBean> imageBeans) {
                if (isSuccess) {
                    // Only the first returned image is used.
                    final String srcPath = imageBeans.get(0).getImagePath();
                    ToastUtil.warning("请拖动选择要统计的目标！");
                    YYCutSDK.getInstance(mContext).cut(srcPath, true, YYCutSDK.CutShape.Oval, new YYCutSDK.OnYYCutListener() {
                        @Override
                        public void result(boolean isSuccess, String message, Bitmap target) {
                            if (isSuccess) {
                                // Saved to a file so the background task and the result screen can
                                // reread the target by path; the UUID name keeps earlier targets
                                // from being overwritten.
                                final String targetPath = ImgUtil.saveBitmapToAPP(target, TimeUtils.createID());
                                LoadingDialog.show(mContext, LoadingDialog.DialogType.CENTER, true, "正在处理……");
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both bitmaps are decoded here, off the main thread. The
                                        // threshold defaults to 80 when unset. The per-match
                                        // listener is empty, so only the returned list matters.
                                        final List<FastResultBean> list = OpenCVUtils.findAllTarget(BitmapFactory.decodeFile(srcPath), BitmapFactory.decodeFile(targetPath), DataUtil.getCountLikeNum(MyApp.getContext()), new OpenCVUtils.OnFindingListener() {
                                            @Override
                                            public void result(boolean has, FastResultBean target) {
                                            }
                                        });
                                        // The user may have left the screen while matching ran.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // The dialog and the new screen are touched from the UI
                                        // thread, since this code runs on the executor's thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.hidden();
                                                CountResultActivity.jump(mContext, srcPath, targetPath, list);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }
}
