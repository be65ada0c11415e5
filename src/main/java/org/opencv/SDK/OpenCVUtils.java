/*
 * Finds where a small template bitmap appears inside a larger bitmap, and also offers colour-range
 * filtering and contour drawing on bitmaps. findOneTarget and findAllTarget convert both bitmaps
 * to Mats and hand them to a coarse-to-fine search. That search picks a pyramid level from the
 * smaller image size, downscales both Mats to that level and runs template matching there. It then
 * either refines inside a small region one level finer or collects the matches over a percent
 * threshold. Found positions are scaled back to full-image pixels and returned with the full
 * template size and a 0–100 score. The colour helpers are independent and each works on one
 * bitmap.
 */
package org.opencv.SDK;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.FastResultBean;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;

/**
 * opencv模板匹配工具类
 */
public class OpenCVUtils {
    private static final String TAG = "OpenCVUtils";


    /**
     * Normalized correlation coefficient: each score lies in -1..1 and a higher score is a better
     * match, so callers multiply by 100 to compare against percent thresholds.
     */
    public static final int MATCHING_METHOD_DEFAULT = Imgproc.TM_CCOEFF_NORMED;
    /**
     * 图像金字塔的最大层级
     */
    public static final int MAX_LEVEL_AUTO = -1;

    /**
     * 找第一匹配的图片
     * @param  originalBitmap  原图(大图)
     * @param  targetBitmap    目标图(模板)
     * @return FastResultBean 匹配结果bean类
     */
    public static FastResultBean findOneTarget(Bitmap originalBitmap, Bitmap targetBitmap) {
        // Returns before any Mat is allocated, so nothing needs releasing on this path.
        if (originalBitmap == null || targetBitmap ==null || originalBitmap.isRecycled() || targetBitmap.isRecycled()) {
            return null;
        }
        long beginTime = System.currentTimeMillis();

        //Mat对象转换
        Mat originalMat = new Mat();
        // Utils.bitmapToMat produces a 4-channel RGBA Mat, so the template and the image are
        // matched with the same channel layout.
        Utils.bitmapToMat(originalBitmap, originalMat);
        Mat targetMat = new Mat();
        Utils.bitmapToMat(targetBitmap, targetMat);

        // The bean comes back with width and height 0; they are filled in below from the full-size
        // template.
        FastResultBean fastResultBean = findOneTargetMethod(originalMat, targetMat);

        Log.d(TAG, System.currentTimeMillis()  + "匹配，用时" + (System.currentTimeMillis() - beginTime));
        if (fastResultBean != null) {
            // The full-size template is used here, not a pyramid level, so the reported box
            // matches original image pixels.
            fastResultBean.setWidth(targetMat.cols());
            fastResultBean.setHeight(targetMat.rows());
        } else {
            // Both return paths release the Mats and recycle the two input bitmaps, so a caller
            // must not draw or reuse them after this call.
            release(originalMat);
            release(targetMat);
            recyclBitmap(originalBitmap, targetBitmap);
            return null;
        }

        //回收
        release(originalMat);
        release(targetMat);
        recyclBitmap(originalBitmap, targetBitmap);
        return fastResultBean;
    }

    /**
     * Skips null or already recycled bitmaps, so passing the same bitmap twice is harmless; any
     * exception is printed and swallowed.
     */
    private static void recyclBitmap(Bitmap ... bitmaps) {
        try {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            System.gc();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 找某一类图片
     * @param  originalBitmap   原图(大图)
     * @param  targetBitmap     目标图(模板)
     * @param  threshold    匹配度>threshold 即便多个  后面的依次迭代查询
     * @param  onFindingListener     实时查找的回调
     * @return List<FastResultBean> 匹配的集合列表
     */
    public static List<FastResultBean> findAllTarget(Bitmap originalBitmap, Bitmap targetBitmap, int threshold, OnFindingListener onFindingListener) {
        // Same guard as findOneTarget: a null or recycled input yields null instead of an empty
        // list.
        if (originalBitmap == null || targetBitmap ==null || originalBitmap.isRecycled() || targetBitmap.isRecycled()) {
            return null;
        }
        long beginTime = System.currentTimeMillis();

        //Mat对象转换
        Mat originalMat = new Mat();
        Utils.bitmapToMat(originalBitmap, originalMat);
        Mat targetMat = new Mat();
        Utils.bitmapToMat(targetBitmap, targetMat);

        // threshold is a percent (for example 80 means a score above 0.80), and each match is also
        // pushed to onFindingListener while the search runs.
        List<FastResultBean> fastResultBeanList = findAllTargetMethod(originalMat, targetMat, threshold, onFindingListener);

        Log.d(TAG, "list.size():" + fastResultBeanList.size());
        Log.d(TAG, System.currentTimeMillis()  + "匹配，用时" + (System.currentTimeMillis() - beginTime));

        if (fastResultBeanList != null && fastResultBeanList.size() > 0) {
            for (FastResultBean fastResultBean : fastResultBeanList) {
                // getBestMatched01 already stored these full-template sizes, so this loop writes
                // the same values again.
                fastResultBean.setWidth(targetMat.cols());
                fastResultBean.setHeight(targetMat.rows());

            }
        }

        //回收
        release(originalMat);
        release(targetMat);
        // As in findOneTarget, the input bitmaps are recycled before the list is returned.
        recyclBitmap(originalBitmap, targetBitmap);
        return fastResultBeanList;
    }


    /**
     * 匹配入口,找第一个匹配图片
     * @param  originalMat  原图(大图)
     * @param  targetMat    目标图(模板)
     * @return FastResultBean 匹配结果bean类
     */
    private static FastResultBean findOneTargetMethod(Mat originalMat, Mat targetMat) {
        // Both this value and level below come from the same call, so maxMinLevel is the level the
        // search starts at.
        int maxMinLevel = selectPyramidLevel(originalMat, targetMat);
        Point maxMinLoc = null;
        Mat matchingResult = null;
        Point currentLoc = null;                //当前匹配位置，Point对象
        double bestScaledMatchingScore = 0;     //最大相似值
        boolean firstFlag = true;
        //选择一个合适的层级
        int level = selectPyramidLevel(originalMat, targetMat);
        //最大相似度，匹配系数
        float matchingScore =  0.1f;
        // A level stops the search once its best score reaches 0.2; a lower score moves on to the
        // next finer level.
        float BEST_MATCHING_SCORE = 0.2f;
        // Walks from the coarsest level toward 0 (full resolution), so each pass has twice the
        // width and height of the last.
        for (; level >= 0; level--) {
            //最后一层使用原图来找匹配区域
            Mat originalMatPyr = getPyramidDownAtLevel(originalMat, level);
            Mat targetMatPyr = getPyramidDownAtLevel(targetMat, level);

            if (currentLoc == null) {
                //首次
                if (firstFlag || shouldContinueMatching(level, maxMinLevel)) {
                    release(matchingResult);
                    matchingResult = matchTemplate(originalMatPyr, targetMatPyr, MATCHING_METHOD_DEFAULT);
                    //获取找到的最匹配的数据maxMinLoc中
                    Pair<Point, Double> loc = getBestMatched(matchingResult, MATCHING_METHOD_DEFAULT, matchingScore);
                    // maxMinLoc and currentLoc are the same Point object, so the ROI offset and
                    // pyrUp applied to currentLoc below also move maxMinLoc.
                    currentLoc = loc.first;
                    maxMinLoc = loc.first;
                    //匹配度越高，值越大
                    bestScaledMatchingScore = loc.second;
                    firstFlag = false;
                } else {
                    break;
                }
            } else {
                //区域匹配
                Rect roi = getROI(currentLoc, originalMatPyr, targetMatPyr);
                release(matchingResult);
                Mat originalMatPyrROI = new Mat(originalMatPyr, roi);
                matchingResult = matchTemplate(originalMatPyrROI, targetMatPyr, MATCHING_METHOD_DEFAULT);
                release(originalMatPyrROI);
                //获取区域中的最佳匹配
                Pair<Point, Double> loc = getBestMatched(matchingResult, MATCHING_METHOD_DEFAULT, matchingScore);
                bestScaledMatchingScore = loc.second;
                currentLoc = loc.first;
                maxMinLoc = loc.first;
                //区域偏移的距离
                currentLoc.x += roi.x;
                currentLoc.y += roi.y;
            }

            //释放上层的图片资源
            if (originalMatPyr != originalMat) {
                 release(originalMatPyr);
            }
            if (targetMatPyr != targetMat) {
                targetMatPyr.release();
            }
            // Scales the hit back to original pixels; for example (12,7) found at level 3 becomes
            // (96,56).
            if (bestScaledMatchingScore >= BEST_MATCHING_SCORE) {
                //找到最匹配的区域，还原loc
                pyrUp(currentLoc, level);
                break;
            }
        }
        release(matchingResult);
        // Reached after the loop runs out of levels without any pass scoring at least 0.2.
        if (bestScaledMatchingScore < BEST_MATCHING_SCORE) {
            //未找到
            return null;
        }

        //找到后构造结果列表
        FastResultBean fastResultBean = new FastResultBean((int)maxMinLoc.x, (int)maxMinLoc.y, 0, 0, (int) (bestScaledMatchingScore*100));

        return fastResultBean;
    }

    /**
     * 匹配入口,找第一类匹配图片
     * @param  originalMat  原图(大图)
     * @param  targetMat    目标图(模板)
     * @param  threshold    匹配阈值(百分比)
     * @param  onFindingListener     实时查找的回调
     * @return List<FastResultBean> 匹配阈值的集合列表
     */
    private static List<FastResultBean> findAllTargetMethod(Mat originalMat, Mat targetMat, int threshold, OnFindingListener onFindingListener) {
        // Full-resolution template size, stored in every bean while matching itself uses the
        // downscaled template.
        int targetMatWidth = targetMat.cols();
        int targetMatHeight = targetMat.rows();
        List<FastResultBean> list = new ArrayList<>();
        int maxMinLevel = selectPyramidLevel(originalMat, targetMat);
        Mat matchingResult = null;
        Point currentLoc = null;                //当前匹配位置，Point对象
        double bestScaledMatchingScore = 0;     //最大相似值
        boolean firstFlag = true;
        //选择一个合适的层级
        int level = selectPyramidLevel(originalMat, targetMat);
        for (; level >= 0; level--) {
            // An exception at one level is printed, and the loop goes on to the next finer level.
            try {
                //最后一层使用原图来找匹配区域
                Mat originalMatPyr = getPyramidDownAtLevel(originalMat, level);
                Mat targetMatPyr = getPyramidDownAtLevel(targetMat, level);

                if (currentLoc == null) {
                    //首次
                    if (firstFlag || shouldContinueMatching(level, maxMinLevel)) {
                        release(matchingResult);
                        matchingResult = matchTemplate(originalMatPyr, targetMatPyr, MATCHING_METHOD_DEFAULT);
                        //获取找到的最匹配的数据
                        Pair<Point, Double> loc = getBestMatched01(list, originalMatPyr, targetMatPyr, matchingResult, MATCHING_METHOD_DEFAULT,
                                threshold, onFindingListener, level, targetMatWidth, targetMatHeight);
                        // getBestMatched01 adds the matches above the threshold to list. The check
                        // below ends the loop after the first level that runs a match, found or
                        // not.
                        currentLoc = loc.first;
                        //匹配度越高，值越大
                        bestScaledMatchingScore = loc.second;
                    } else {
                        break;
                    }
                } else {
                    //区域匹配
                    Rect roi = getROI(currentLoc, originalMatPyr, targetMatPyr);
                    release(matchingResult);
                    Mat originalMatPyrROI = new Mat(originalMatPyr, roi);
                    matchingResult = matchTemplate(originalMatPyrROI, targetMatPyr, MATCHING_METHOD_DEFAULT);
                    release(originalMatPyrROI);
                    //获取区域中最佳匹配
                    Pair<Point, Double> loc = getBestMatched01(list, originalMatPyr, targetMatPyr, matchingResult, MATCHING_METHOD_DEFAULT,
                            threshold, onFindingListener, level, targetMatWidth, targetMatHeight);
                    bestScaledMatchingScore = loc.second;
                    currentLoc = loc.first;
                    //区域偏移的距离
                    currentLoc.x += roi.x;
                    currentLoc.y += roi.y;
                }

                //释放上层的图片资源
                if (originalMatPyr != originalMat) {
                    release(originalMatPyr);
                }
                if (targetMatPyr != targetMat) {
                    targetMatPyr.release();
                }

                //中断查找
                if(currentLoc != null) {
                    //找到最匹配的区域，还原loc坐标
                    pyrUp(currentLoc, level);
                    //找到几个后结束本次匹配
                    break;
                }
                firstFlag = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        release(matchingResult);
        return list;
    }

    /**
     * 获取指定的金字塔图片
     *
     * @param  mat   原始图片Mat
     * @param level  层级
     */
    private static Mat getPyramidDownAtLevel(Mat mat, int level) {
        // Level 0 returns the same instance rather than a copy, which the callers rely on when
        // they decide what to release.
        if (level == 0) {
            return mat;
        }
        int width = mat.cols();
        int height = mat.rows();
        //计算目标图像的尺寸
        for (int i = 0; i < level; i++) {
            // Halves with rounding up at each step, so a width of 1001 at level 2 becomes 501 and
            // then 251.
            width = (width + 1) / 2;
            height = (height + 1) / 2;
        }
        //分配一个Mat对象的大小，存储缩小后的图片
        Mat pyrMat = new Mat(height, width, mat.type());
        // Imgproc.resize to the precomputed size, with its default bilinear interpolation.
        Imgproc.resize(mat, pyrMat, new Size(width, height));
        return pyrMat;
    }

    /**
     * 上采样，也就是找到缩小前的坐标(x2 = 2 * N)
     *
     * @param  loc   坐标
     * @param  level 层级
     */
    private static void pyrUp(Point loc, int level) {
        // Multiplies by 2 once per level, undoing getPyramidDownAtLevel's halving; up to 2^level −
        // 1 pixels of precision are lost in the process.
        for (int i = 0; i < level; i++) {
            loc.x *= 2;
            loc.y *= 2;
        }
    }

    /**
     * 获取一个感兴趣的区域(ROI)
     *
     * @param  currentLoc     中心坐标
     * @param  mat            原始图片
     * @param  targetMat      目标图片
     * @return Rect
     */
    private static Rect getROI(Point currentLoc, Mat mat, Mat targetMat) {
        // Doubles the coarser location and steps back a quarter template, clamped at 0; for
        // example currentLoc (40,30) with a 20×20 template gives x=75 and y=55.
        int x = Math.max(0, (int) (currentLoc.x * 2 - targetMat.cols() / 4));
        int y = Math.max(0, (int) (currentLoc.y * 2 - targetMat.rows() / 4));
        // The window is 1.5 times the template, so matching inside it tests about half a template
        // of shifts in each direction.
        int w = (int) (targetMat.cols() * 1.5);
        int h = (int) (targetMat.rows() * 1.5);
        // Trims the window so it stays inside the image, ending one pixel short of the right or
        // bottom edge.
        if ((x + w) >= mat.cols()) {
            w = mat.cols() - x - 1;
        }

        if ((y + h) >= mat.rows()) {
            h = mat.rows() - y - 1;
        }
        return new Rect(x, y, w, h);
    }


    /**
     * 选择一个合适的图像金字塔层数，简单判断,256 * 256 ---> 16 * 16
     *
     * @param  originalMat          原始图片
     * @param  targetMat         目标图片
     * @return 图像金字塔层数
     */
    private static int selectPyramidLevel(Mat originalMat, Mat targetMat) {
        // The smallest of all four dimensions, divided by 16, bounds the level, so a small
        // template limits the depth as much as a small image.
        int width = min(originalMat.rows(), originalMat.cols(), targetMat.rows(), targetMat.cols()) / 16;
        // floor(log2): a minimum side of 300 gives 18 and then level 4; a minimum below 16 gives
        // width 0, whose log is negative infinity, which casts negative and returns 0.
        int level = (int) (Math.log(width) / Math.log(2));
        if (level < 0) {
            return 0;
        }
        //取最大为: 6
        return Math.min(6, level);
    }

    /**
     * 获取多个数据中的最小值
     * @param a
     * @return 最小值
     */
    public static int min(int... a) {
        // Needs at least one argument; an empty call throws ArrayIndexOutOfBoundsException here.
        int min = a[0];
        for (int i = 1; i < a.length; i++) {
            if (a[i] < min) {
                min = a[i];
            }
        }
        return min;
    }


    /**
     * 模板匹配
     *
     * @param  originalMat         原始图片
     * @param  targetMat         目标图片
     * @param  matchingMethod          图像匹配算法
     * @return 匹配结果Mat
     */
    public static Mat matchTemplate(Mat originalMat, Mat targetMat, int matchingMethod) {
        // One score per placement of the template, so the template must be no larger than the
        // image in either dimension.
        int result_cols = originalMat.cols() - targetMat.cols() + 1;
        int result_rows = originalMat.rows() - targetMat.rows() + 1;
        Mat result = new Mat(result_rows, result_cols, CvType.CV_32FC1);
        //进行模板匹配
        Imgproc.matchTemplate(originalMat, targetMat, result, matchingMethod);

        return result;
    }


    /**
     * 从匹配结果中拿出最匹配的数据，并依次查找其余超过阈值的匹配
     *
     * @param  matchingResult      结果Mat
     * @param  matchingMethod      图像匹配算法
     * @param  threshold           匹配阈值(百分比)
     * @return Pair<坐标，最佳匹配值>
     */
    public static Pair<Point, Double> getBestMatched01(List<FastResultBean> list, Mat originalMat, Mat targetMat, Mat matchingResult, int matchingMethod, int threshold, OnFindingListener onFindingListener, int level, int targetMatWidth, int targetMatHeight) {
        //minMaxLoc方法：用来返回数组中全局最大值所在的位置
        Core.MinMaxLocResult minMaxLocResult = Core.minMaxLoc(matchingResult);
        //当前层级模板的宽高
        int width = targetMat.width();
        // Template size at this pyramid level, used to blank each found region and to draw its
        // box.
        int height = targetMat.height();
        // Logs the raw score (0..1), before it is scaled to a percent.
        Log.e(TAG, "匹配的值001：" + minMaxLocResult.maxVal + "   ------坐标：" + minMaxLocResult.maxLoc.x + "," + minMaxLocResult.maxLoc.y);

        //第一次的最佳匹配，坐标还原到原图
        Point firstPoint = new Point(minMaxLocResult.maxLoc.x, minMaxLocResult.maxLoc.y);
        // maxLoc is in this level's pixels; pyrUp converts a copy to original pixels and leaves
        // maxLoc unchanged for the blanking step below.
        pyrUp(firstPoint, level);
        // A strict comparison: with threshold 80, a score of exactly 0.80 is not added.
        FastResultBean firstBean = new FastResultBean((int) firstPoint.x, (int) firstPoint.y, targetMatWidth, targetMatHeight, (int) (minMaxLocResult.maxVal * 100));
        // The best match is added only above the threshold, like the extra matches below.
        if ((minMaxLocResult.maxVal*100) > threshold) {
            list.add(firstBean);
            if (onFindingListener != null) {
                onFindingListener.result(true, firstBean);
            }
        }

        //其次为次佳匹配，把上一次匹配的区域涂白后重新匹配
        for(int i = 0; i < 10; i++) {
            // Finds up to 10 further matches, so one call adds at most 11 beans; each round blanks
            // the last hit in originalMat and rematches the whole image.
            if ((minMaxLocResult.maxVal*100) > threshold) {
                // getMaxLoc writes white into originalMat, so this changes the caller's pyramid
                // Mat (at level 0, the caller's full-size Mat).
                minMaxLocResult = getMaxLoc(originalMat, targetMat, width, height, minMaxLocResult.maxLoc);
                if (!((minMaxLocResult.maxVal*100) > threshold)) {
                    break;
                }
                //用绿框标记找到的目标模块
                Imgproc.rectangle(originalMat, minMaxLocResult.maxLoc, new Point(minMaxLocResult.maxLoc.x + width, minMaxLocResult.maxLoc.y + height), new Scalar(0, 255, 0), 5);

                // The green box below is drawn into the same Mat that the next round matches
                // against.
                double score = minMaxLocResult.maxVal;
                Log.e(TAG, "匹配的值002：" + score + "   ------坐标：" + minMaxLocResult.maxLoc.x+","+minMaxLocResult.maxLoc.y);

                //坐标还原到原图
                Point point = new Point(minMaxLocResult.maxLoc.x, minMaxLocResult.maxLoc.y);
                pyrUp(point, level);
                FastResultBean fastResultBean = new FastResultBean((int) point.x, (int) point.y, targetMatWidth, targetMatHeight, (int) (minMaxLocResult.maxVal * 100));
                list.add(fastResultBean);
                if (onFindingListener != null) {
                    onFindingListener.result(true, fastResultBean);
                }
            }
        }
        // After the loop minMaxLocResult holds the last rematch result, so the returned point and
        // score describe the last match tried, not the first best one.
        Point matchingLoc;



        Double maxValue;
        // Squared-difference methods score better when lower, so the minimum is taken and negated
        // to keep "higher is better" for callers.
        if (matchingMethod == Imgproc.TM_SQDIFF || matchingMethod == Imgproc.TM_SQDIFF_NORMED) {
            matchingLoc = minMaxLocResult.minLoc;
            maxValue = -minMaxLocResult.minVal;
        } else {
            matchingLoc = minMaxLocResult.maxLoc;
            maxValue = minMaxLocResult.maxVal;
        }

        // Pair.first is never null here, because minMaxLoc always returns a location.
        return new Pair<>(matchingLoc, maxValue);
    }

    /**
     * 从匹配结果中拿出最匹配的数据
     *
     * @param  matchingResult      结果Mat
     * @param  matchingMethod      图像匹配算法
     * @param  threshold           匹配系数
     * @return Pair<坐标，最佳匹配值>
     */
    public static Pair<Point, Double> getBestMatched(Mat matchingResult, int matchingMethod, float threshold) {
        //minMaxLoc方法：用来返回数组中全局最小值和最大值，以及所在的位置
        Core.MinMaxLocResult minMaxLocResult = Core.minMaxLoc(matchingResult);
        // threshold is not used in the result; only the global extreme is returned.
        Log.e(TAG, "匹配的值：" + minMaxLocResult.maxVal + "   ------坐标：" + minMaxLocResult.maxLoc.x+","+minMaxLocResult.maxLoc.y);

        Point matchingLoc;
        Double maxValue;
        // With MATCHING_METHOD_DEFAULT the else branch is taken and the maximum score and its
        // location are returned.
        if (matchingMethod == Imgproc.TM_SQDIFF || matchingMethod == Imgproc.TM_SQDIFF_NORMED) {
            matchingLoc = minMaxLocResult.minLoc;
            maxValue = -minMaxLocResult.minVal;
        } else {
            matchingLoc = minMaxLocResult.maxLoc;
            maxValue = minMaxLocResult.maxVal;
        }

        return new Pair<>(matchingLoc, maxValue);
    }

    /**
     * 把上一次匹配的区域赋为白色，再重新匹配
     *
     * @param  originalMat      原图
     * @param  targetMat        目标图
     * @param  width            最佳匹配宽
     * @param  height           最佳匹配高
     * @param  startPoint       开始点
     * @return 本次匹配的最小最大值结果
     */
    private static Core.MinMaxLocResult getMaxLoc(Mat originalMat, Mat targetMat, int width, int height, Point startPoint) {
        //最佳模板首地址
        int beginRow = (int) startPoint.y;
        // startPoint is the top-left of the previous match in originalMat's coordinates at this
        // level.
        int beginCol = (int) startPoint.x;
        //记录最佳模板大小
        int endRow = (int) startPoint.y + height;
        int endCol = (int) startPoint.x + width;
        int chanel = originalMat.channels();
        // A maxLoc from a full-image match is at most image size minus template size, so this
        // region stays inside originalMat.
        for (int col = beginCol; col < endCol; col++) {
            for (int row = beginRow; row < endRow; row++) {
                //此点赋255
                double[] value = originalMat.get(row, col);
                for (int c = 0; c < chanel; c++)  // 对于每个通道进行处理
                    value[c] = 255;
                originalMat.put(row, col, value);
            }
        }
        // Sets every channel of each pixel to 255 one pixel at a time, alpha included for RGBA, so
        // the old match can no longer score high.
        int result_cols = originalMat.rows() - targetMat.rows() + 1;
        int result_rows = originalMat.cols() - targetMat.cols() + 1;
        Mat result = new Mat(new Size(result_cols, result_rows), CvType.CV_32FC1);
        //进行模板匹配
        Imgproc.matchTemplate(originalMat, targetMat, result, MATCHING_METHOD_DEFAULT);
        //获取本次最佳模板
        Core.MinMaxLocResult minMaxLocResult = Core.minMaxLoc(result);
        // Only the min/max summary is returned, so the score Mat can be released at once.
        result.release();
        return minMaxLocResult;
    }

    /**
     * 遍历区间，判断是否继续匹配
     *
     * @param  currentLevel 当前层
     * @param  maxMinLevel     最大最小层
     * @return boolean
     */
    private static boolean shouldContinueMatching(int currentLevel, int maxMinLevel) {
        // The starting level always matches unless it is already level 0, in which case the call
        // returns false.
        if (currentLevel == maxMinLevel && currentLevel != 0) {
            return true;
        }

        // 只进行最顶层两层的匹配
        if (maxMinLevel <= 2) {
            return false;
        }

        // When the search starts at level 3 or deeper, the level just below the top also matches;
        // for a start of 5, levels 5 and 4 return true and 3 returns false.
        if (currentLevel == maxMinLevel - 1) {
            return true;
        }

        return false;
    }

    /**
     * Null-tolerant, so callers can release Mats that were never assigned.
     */
    private static void release(Mat mat) {
        if (mat != null) {
            mat.release();
        }
    }



    /**
     * bitmap颜色区间过滤
     * @param colorType
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap findColorBitmap(Bitmap bitmap , ColorType colorType){
        //Java将Bitmap图片转成放入Mat矩阵的操作
        Mat rgbMat = new Mat();
        // colorType must not be null, since the switch below throws NullPointerException on a null
        // enum.
        Utils.bitmapToMat(bitmap, rgbMat);

        //hsv色彩空间
        Mat hsvMat = new Mat();
        // OpenCV's 8-bit HSV uses hue 0..180 and saturation and value 0..255, which is the scale
        // of every bound below.
        Imgproc.cvtColor(rgbMat, hsvMat, Imgproc.COLOR_BGR2HSV);

        //过滤规定范围外的颜色
        Mat mask = new Mat(hsvMat.size(), hsvMat.type());
        //上下界定
        Scalar lower = new Scalar(100, 43, 46);
        // These starting bounds are replaced in each case of the switch, and the switch has a case
        // for each ColorType value.
        Scalar upper = new Scalar(124, 255, 255);

        switch (colorType) {
            case RED:
                //下界
                lower = new Scalar(100, 43, 46);
                //上界
                upper = new Scalar(124, 255, 255);
                break;
            case GREEN:
                //下界
                lower = new Scalar(36, 25, 25);
                //上界
                upper = new Scalar(86, 255, 255);
                break;
            case BLACK:
                //下界
                lower = new Scalar(0, 0, 0);
                //上界
                upper = new Scalar(180, 255, 46);
                break;
            case WHITE:
                //下界
                lower = new Scalar(0, 0, 221);
                //上界
                upper = new Scalar(180, 30, 255);
                break;
            case PURPLE:
                //下界
                lower = new Scalar(125, 43, 46);
                //上界
                upper = new Scalar(155, 255, 255);
                break;
        }
        // inRange writes a single-channel mask: 255 where H, S and V all lie within the inclusive
        // bounds, and 0 elsewhere.
        Core.inRange(hsvMat, lower, upper, mask);

        //最后再将mask矩阵转回成bitmap图片
        Utils.matToBitmap(mask, bitmap);
        release(rgbMat);
        release(hsvMat);
        release(mask);

        return bitmap;
    }

    /**
     * 识别矩形颜色
     * @param  bitmap      原图
     * @param  imageView   返回bitmap
     */
    public static void findRectColor(Bitmap bitmap, ImageView imageView) {

        //将bitmap转成Mat对象
        Mat image = new Mat();
        // The input bitmap is only read; the result is shown through a new bitmap.
        Mat gray = new Mat();
        Mat blurred = new Mat();
        Utils.bitmapToMat(bitmap, image);


        //对图片做高斯滤波，高斯核为5*5，标准差为0，让色彩分布更加均匀
        Imgproc.GaussianBlur(image, blurred, new Size(5,5),0);

        //进行灰度处理  将blurred灰度转为gray
        Imgproc.cvtColor(blurred, gray,Imgproc.COLOR_RGBA2GRAY);

        // The Lab image is what ColorLabeler receives together with each contour; the grey binary
        // image only supplies the outlines.
        Mat mask = new Mat(blurred.size(),blurred.type());

        //颜色转换操作
        Imgproc.cvtColor(blurred, mask,Imgproc.COLOR_RGB2Lab);
        //将gray图像二值化
        Imgproc.threshold(gray, gray, 60, 255, Imgproc.THRESH_BINARY);

        //保存找到的轮廓
        List<MatOfPoint> contours = new ArrayList<>();
        //寻找二值图像中的轮廓
        Imgproc.findContours(gray, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        //依次迭代遍历所有轮廓
        ColorLabeler labeler = new ColorLabeler();
        // Contours come from pixels brighter than 60 after blurring; if none are found the
        // ImageView is left unchanged.
        for(MatOfPoint contour : contours)
        {
            //求取每个轮廓的中心位置坐标
            Moments moments = Imgproc.moments(contour);
            // For a contour with zero area m00 is 0, so the double division gives NaN or infinity
            // and the cast yields 0 or an extreme int.
            int cX = (int) (moments.m10/moments.m00);
            int cY = (int) (moments.m01/moments.m00);
            //判断颜色
            String colorName = labeler.label(mask,contour);
            //在img图像上绘制轮廓
            Imgproc.drawContours(image, contours, -1, new Scalar(0, 255, 0), 2);
            //给轮廓点上文字
            Imgproc.putText(image, colorName,new Point(cX,cY),Imgproc.FONT_HERSHEY_SIMPLEX,0.5,new Scalar(255,255,255),2);

            //回显图片
            Bitmap decoratedImg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            // A new bitmap is built and set on each pass, so the ImageView ends up showing the
            // image after the last contour's label.
            Utils.matToBitmap(image, decoratedImg);
            imageView.setImageBitmap(decoratedImg);
        }
    }


    /**
     * 圈出矩形
     * @param  bitmap      原图
     * @return Bitmap
     */
    public static Bitmap drawBorder(Bitmap bitmap) {
        //将bitmap转成Mat对象
        Mat image = new Mat();
        // Works on a copy in Mat form; the bitmap is only written at the end.
        Utils.bitmapToMat(bitmap, image);

        Mat gray = new Mat();
        // Canny needs a single-channel image, so the RGBA input is reduced to grey first.
        Imgproc.cvtColor(image, gray, Imgproc.COLOR_RGBA2GRAY);

        // Edge thresholds 20 and 60 with a 3×3 Sobel aperture; the last argument selects the more
        // exact L2 gradient magnitude.
        Imgproc.Canny(gray,gray,20, 60, 3, true);

        List<MatOfPoint> contours = new ArrayList<>();

        Mat hierarchy = new Mat();
        // RETR_EXTERNAL keeps only outermost outlines, so shapes nested inside another shape are
        // not drawn on their own.
        Imgproc.findContours(gray, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        for (int contourIdx = 0; contourIdx < contours.size(); contourIdx++) {
            //绘制轮廓 (image is RGBA, so the colour is given its alpha and shows)
            Imgproc.drawContours(image, contours, contourIdx, new Scalar(0,0,255,255), Imgproc.FILLED);
        }

        // bitmap is overwritten with the image and its filled outlines, and the same instance is
        // returned.
        Utils.matToBitmap(image, bitmap);
        return bitmap;
    }

    /**
     * Called once for each match that getBestMatched01 accepts, on the calling thread, with
     * finding always true.
     */
    public interface OnFindingListener {
        void result(boolean finding, FastResultBean fastResultBean);
    }

    /**
     * 颜色区间类型
     */
    public enum ColorType{
        /**
         * Each constant selects a fixed HSV range in findColorBitmap.
         */
        RED,
        BLACK,
        GREEN,
        PURPLE,
        WHITE;
    }
}
