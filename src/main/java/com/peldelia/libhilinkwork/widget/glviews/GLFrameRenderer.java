/*
 * Draws decoded video frames, held as three planar YUV byte buffers, through a GLProgram on a
 * GLSurfaceView. It also turns pinch, drag and double-tap gestures from a GLFrameSurface into a
 * scale and offset for the drawn image. The caller first passes the frame size to update(int,
 * int), which allocates the Y, U and V buffers and notifies the ISimplePlayer. It then passes each
 * frame's planes to update(byte[], byte[], byte[]), which copies them and requests a render. The
 * planes are shared with the GL thread's onDrawFrame under a lock on this object, and nothing is
 * drawn until the buffers exist.
 */
package com.peldelia.libhilinkwork.widget.glviews;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.p2p.core.MediaPlayer;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer, GLFrameSurface.GestureListener, GLFrameSurface.DoubleTapUpListener {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Lower zoom bound as a fraction of the original 16:9 area; it is static and not final, so
     * every onSurfaceChanged of any instance overwrites the 0.5 default.
     */
    private static float MIN_ZOOM_SCALE = 0.5f;
    private static final float MAX_ZOOM_SCALE = 2f;
    private ISimplePlayer mParentAct;
    private GLSurfaceView mTargetSurface;
    private GLProgram prog = new GLProgram(0);
    private int mScreenWidth, mScreenHeight;
    private int mVideoWidth, mVideoHeight;
    /**
     * Size in pixels of the 16:9 area laid out over the surface height in onSurfaceChanged; zoom
     * factors are measured against it.
     */
    private int mOriginGLESWidth, mOriginGLESHeight;
    /**
     * Size of that area after zooming, kept between MIN_ZOOM_SCALE and MAX_ZOOM_SCALE times the
     * original.
     */
    private int mCurrentGLESWidth, mCurrentGLESHeight;
    /**
     * Y plane of the current frame; it stays null until update(int, int) has run, and onDrawFrame
     * draws nothing until then.
     */
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    /**
     * Pixel offset of the zoomed area from its centred position, clamped by fixLeftBottom; y grows
     * upward as in GL.
     */
    private int mLeftBottomX, mLeftBottomY;
    private int mSurfaceWidth, mSurfaceHeight;

    public static final String YUV_DATA_DIRECT_PATH = Constants.FilePathOfInternalStorage.getSdFileRootPath() + File.separator + "yuvData";
    private final String YUV_DATA_FILE_NAME = "monitor.yuv";
    private boolean saveYuvToFile = false;

    private static final float DEFAULT_VIDEO_SCALE = 16f / 9f; //默认视频宽高比

    /**
     * Screen metrics are used only for the crop ratio in update(int, int); gesture callbacks
     * arrive only when the surface is a GLFrameSurface.
     */
    public GLFrameRenderer(ISimplePlayer parent, GLSurfaceView surface, DisplayMetrics metrics) {
        mParentAct = parent;
        mTargetSurface = surface;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        if (mTargetSurface instanceof GLFrameSurface) {
            ((GLFrameSurface) mTargetSurface).setGestureListener(this);
            ((GLFrameSurface) mTargetSurface).setmDoubleTapUpListener(this);
        }
    }



    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtils.d(TAG, "GLFrameRenderer :: onSurfaceCreated");
        if (!prog.isProgramBuilt()) {
            prog.buildProgram();
            LogUtils.d(TAG, "GLFrameRenderer :: buildProgram done");
        }

        // With saveYuvToFile set, each surface creation starts the dump file empty: the folder is
        // created if needed and any old monitor.yuv is deleted and recreated.
        if (saveYuvToFile) {
            File folder = new File(YUV_DATA_DIRECT_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File outputFile = new File(folder, YUV_DATA_FILE_NAME);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtils.d(TAG, "GLFrameRenderer :: onSurfaceChanged width = " + width + " height = " + height);
        mLeftBottomX = 0;
        mLeftBottomY = 0;
        // The area is as tall as the surface and 16:9 wide: for a 1080x1920 portrait surface it is
        // (int)(1.7778 × 1920) = 3413 pixels wide.
        mCurrentGLESWidth = (int) (DEFAULT_VIDEO_SCALE * height);
        mCurrentGLESHeight = height;

        mOriginGLESWidth = mCurrentGLESWidth;
        mOriginGLESHeight = mCurrentGLESHeight;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // Chosen so that at the minimum zoom the area is exactly as wide as the surface: 1080 /
        // 1.7778 / 1920 gives about 0.3164, and 3413 × 0.3164 ≈ 1080.
        MIN_ZOOM_SCALE = mSurfaceWidth / DEFAULT_VIDEO_SCALE / mSurfaceHeight;

        // Centres the wide area horizontally: the viewport starts at -(3413 - 1080) / 2 = -1166,
        // so both sides overflow equally; later zoom and pan change only the program's matrix, not
        // this viewport.
        GLES20.glViewport(-(mCurrentGLESWidth - width) / 2, -(0 - 0) / 2, mCurrentGLESWidth, mCurrentGLESHeight);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Shares this lock with both update methods, so the buffers are not reallocated or
        // refilled while they are being uploaded.
        synchronized (this) {
            if (y == null) {
                return;
            }
            // The put calls in update leave each position at the end of the data, so it is rewound
            // before the planes are handed to buildTextures.
            y.position(0);
            u.position(0);
            v.position(0);
            prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);  // 黑色背景
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT); // 清空颜色
            prog.drawFrame();
        }
    }

    /**
     * Handles a new frame size. A zero or negative size, or an unchanged one, does nothing;
     * otherwise the quad is chosen, the plane buffers are reallocated and onPlayStart is called,
     * so this must run before the first frame is passed in.
     */
    public void update(int w, int h) {
        // Runs when either dimension differs from the current ones.
        if (w > 0 && h > 0 && (w != mVideoWidth || h != mVideoHeight)) {
            LogUtils.d(TAG, "INIT E");
            if (mScreenWidth > 0 && mScreenHeight > 0) {
                //屏幕与视频宽高比不同时,需要裁剪绘制区域
                float screenRatio = 1.0f * mScreenHeight / mScreenWidth;
                float videoRatio = 1.0f * h / w;

                if (screenRatio == videoRatio) {
                    prog.createBuffers(GLProgram.squareVertices);
                } else if (screenRatio < videoRatio) {
                    float x = screenRatio / videoRatio;
                    prog.createBuffers(new float[]{-x, -1.0f, x, -1.0f, -x, 1.0f, x, 1.0f});
                } else {
                    float y = videoRatio / screenRatio;
                    prog.createBuffers(new float[]{-1.0f, -y, 1.0f, -y, -1.0f, y, 1.0f, y});
                }
            }

            // Buffers are sized for 4:2:0 planes, each chroma plane a quarter of the luma:
            // 1280x720 gives 921600 bytes for Y and 230400 each for U and V.
            if (w != mVideoWidth || h != mVideoHeight) {
                mVideoWidth = w;
                mVideoHeight = h;
                int yarraySize = mVideoWidth * mVideoHeight;
                int uvarraySize = yarraySize / 4;
                synchronized (this) {
                    y = ByteBuffer.allocate(yarraySize);
                    u = ByteBuffer.allocate(uvarraySize);
                    v = ByteBuffer.allocate(uvarraySize);
                    prog.createBuffers(GLProgram.squareVertices);
                }
            }
            mParentAct.onPlayStart();
            LogUtils.d(TAG, "INIT X");
        }
    }

    /**
     * Takes one frame as separate Y, U and V planes; update(int, int) must have allocated the
     * buffers first, and a plane longer than its buffer makes ByteBuffer.put throw
     * BufferOverflowException.
     */
    public void update(byte[] yData, byte[] uData, byte[] vData) {
        LogUtils.d(TAG, "ysize:" + yData.length + " ;usize:" + uData.length +" ;vsize:" + vData.length);
        if (saveYuvToFile) {
            // For the debug dump the planes are joined in Y, U, V order into one array before
            // writing.
            byte[] all = new byte[yData.length + uData.length + vData.length];
            System.arraycopy(yData, 0, all, 0, yData.length);
            System.arraycopy(uData, 0, all, yData.length, uData.length);
            System.arraycopy(vData, 0, all, yData.length + uData.length, vData.length);
            Utils.writeByteToFile(YUV_DATA_DIRECT_PATH + File.separator + YUV_DATA_FILE_NAME, all,true);
        }
        synchronized (this) {
            // clear resets position and limit, so each frame overwrites the previous one from the
            // start of the buffer.
            y.clear();
            u.clear();
            v.clear();
            y.put(yData, 0, yData.length);
            u.put(uData, 0, uData.length);
            v.put(vData, 0, vData.length);
        }
        // The surface renders only on request, so without this call the copied frame would not be
        // drawn.
        mTargetSurface.requestRender();
    }

    public void updateState(int state) {
        LogUtils.d(TAG, "updateState E = " + state);
        if (mParentAct != null) {
            mParentAct.onReceiveState(state);
        }
        LogUtils.d(TAG, "updateState X");
    }

    @Override
    public void onZoom(float centerX, float centerY, float scale) {
        LogUtils.e(TAG, "onZoom " + centerX + " " + centerY + " " + scale);
        // Clamps the new size to the zoom range: with an original width of 1920, a current width
        // of 3000 and scale 1.5, the product 4500 exceeds 3840, so the width is set to 3840
        // instead of being scaled.
        if (mCurrentGLESWidth * scale > mOriginGLESWidth * MAX_ZOOM_SCALE || mCurrentGLESHeight * scale > mOriginGLESHeight * MAX_ZOOM_SCALE) {
            mCurrentGLESWidth = (int) (mOriginGLESWidth * MAX_ZOOM_SCALE);
            mCurrentGLESHeight = (int) (mOriginGLESHeight * MAX_ZOOM_SCALE);
        } else if (mCurrentGLESWidth * scale < mOriginGLESWidth * MIN_ZOOM_SCALE || mCurrentGLESHeight * scale < mOriginGLESHeight * MIN_ZOOM_SCALE) {
            mCurrentGLESWidth = (int) (mOriginGLESWidth * MIN_ZOOM_SCALE);
            mCurrentGLESHeight = (int) (mOriginGLESHeight * MIN_ZOOM_SCALE);
        } else {
            mCurrentGLESWidth *= scale;
            mCurrentGLESHeight *= scale;
        }
        fixLeftBottom();
    }

    @Override
    public void onMove(float x, float y) {
        LogUtils.e(TAG, "onMove " + x + " " + y);
        /**
         *
         *  1. 创建一个GLSurface的宽高比例与视频宽高比例相对应的区域
         *  2. 按照x, y等比匹配mSurfaceWidth * mSurfaceHeight拉伸到GLSurface的为宽高比例与视频宽高比例相对应的区域
         *  3. 按照2的拉伸方式将视频比例渲染到拉伸到GLSurface的区域（宽或高放大）
         *  4. 改变GLSurface的预览区域实现放大缩小以及移动
         *  4.1 mCurrentGLESWidth, mCurrentGLESHeight 为预览区域的大小
         *  4.2 mLeftBottomX, mLeftBottomY 为预览区域的偏移量
         */
        if (mCurrentGLESWidth > mSurfaceWidth) {
            // GestureDetector reports scroll distance as previous minus current position, so a
            // drag to the right is negative and subtracting it moves the image right; panning
            // happens only when the zoomed area is wider than the surface.
            mLeftBottomX -= x;
        }
        // GL y points up while screen y points down, so the distance is added; mOriginGLESHeight
        // equals the surface height set in onSurfaceChanged, so this tests whether the area is
        // taller than the surface.
        if (mCurrentGLESHeight > mOriginGLESHeight) {
            mLeftBottomY += y;
        }

        fixLeftBottom();
    }

    /**
     * Clamps the offset on each axis to half the size difference between the area and the surface,
     * then turns it into a scale and normalized offsets for the program's matrix.
     */
    private void fixLeftBottom() {
        int minLeftBottomX = 0, maxLeftBottomX = 0;
        if (mSurfaceWidth < mCurrentGLESWidth) {
            minLeftBottomX = (mSurfaceWidth - mCurrentGLESWidth);
        } else {
            minLeftBottomX = (mCurrentGLESWidth - mSurfaceWidth);
        }
        // Both bounds come out as minus and plus half the absolute difference: a 3413-wide area on
        // a 1080-wide surface allows mLeftBottomX from -1166 to 1166.
        minLeftBottomX = minLeftBottomX / 2;

        if (mSurfaceWidth > mCurrentGLESWidth) {
            maxLeftBottomX = (mSurfaceWidth - mCurrentGLESWidth);
        } else {
            maxLeftBottomX = (mCurrentGLESWidth - mSurfaceWidth);
        }
        maxLeftBottomX = maxLeftBottomX / 2;

        if (mLeftBottomX < minLeftBottomX) {
            mLeftBottomX = minLeftBottomX;
        } else if (mLeftBottomX > maxLeftBottomX) {
            mLeftBottomX = maxLeftBottomX;
        }

        int minLeftBottomY = 0, maxLeftBottomY = 0;
        if (mSurfaceHeight < mCurrentGLESHeight) {
            minLeftBottomY = (mSurfaceHeight - mCurrentGLESHeight);
        } else {
            minLeftBottomY = (mCurrentGLESHeight - mSurfaceHeight);
        }
        minLeftBottomY = minLeftBottomY / 2;
        if (mSurfaceHeight > mCurrentGLESHeight) {
            maxLeftBottomY = (mSurfaceHeight - mCurrentGLESHeight);
        } else {
            maxLeftBottomY = (mCurrentGLESHeight - mSurfaceHeight);
        }
        maxLeftBottomY = maxLeftBottomY / 2;

        if (mLeftBottomY < minLeftBottomY) {
            mLeftBottomY = minLeftBottomY;
        } else if (mLeftBottomY > maxLeftBottomY) {
            mLeftBottomY = maxLeftBottomY;
        }

        // Pixel offsets become normalized device units: with an original width of 1920, a current
        // width of 3840 (scale 2) and mLeftBottomX 960, offsetX = 2 × 2 × 960 / 3840 = 1.0.
        float scale = 1.0f * mCurrentGLESWidth / mOriginGLESWidth;
        float offsetX = 2.0f * scale * mLeftBottomX / mCurrentGLESWidth;
        float offsetY = 2.0f * scale * mLeftBottomY / mCurrentGLESHeight;
        prog.updateMatrix(scale, offsetX, offsetY);
        MediaPlayer.getInstance().native_multimonitor_force_render(0, 1);
    }

    @Override
    public void onDoubleTapUp(MotionEvent event) {
        LogUtils.i(TAG, "onDoubleTapUp");
        // Toggles between the original size and the minimum zoom: an exact ratio of 1 goes to the
        // minimum, and any other ratio returns to 1.
        float currentScale = 1.0f * mCurrentGLESWidth / mOriginGLESWidth;
        float needScale = currentScale == 1 ? mOriginGLESWidth * MIN_ZOOM_SCALE : 1.0f * mOriginGLESWidth;
        // onZoom multiplies the current size, so the target width becomes a factor: going from
        // 3413 to 1080 pixels wide gives 1080 / 3413 ≈ 0.316.
        needScale /= mCurrentGLESWidth;
        LogUtils.i(TAG, "minScale:" + MIN_ZOOM_SCALE + "; currentScale:" + currentScale + "; needScale:" + needScale);
        onZoom(event.getX(), event.getY(), needScale);
    }
}
