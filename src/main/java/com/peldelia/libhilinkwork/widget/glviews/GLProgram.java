/*
 * Renders planar YUV frames with OpenGL ES 2.0. buildProgram compiles and links the shaders and
 * looks up the attribute and uniform locations. buildTextures uploads the Y, U and V planes into
 * three single-channel textures, and drawFrame binds them and draws a quad through the current
 * matrix. The program handle, textures, vertex buffer and matrix are state shared by these calls.
 * Every method that calls GLES20 must run on the thread that holds the current GL context.
 */
package com.peldelia.libhilinkwork.widget.glviews;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.peldelia.liblog.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 把 YUV420P 三个平面作为三张亮度纹理上传，在片元着色器里转成 RGB 绘制到矩形上；
 * updateMatrix 设置缩放和平移（放大、拖动画面）。
 */
public class GLProgram {

    private static final String TAG = "GLProgram";

    /** 铺满整个视口的矩形（左下、右下、左上、右上） */
    public static final float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Texture coordinates per vertex, in the same order as the square; t is flipped, so the first
     * uploaded row (t=0) appears at the top of the screen.
     */
    private static final float[] COORD_VERTICES = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
                    + "attribute vec4 vPosition;\n"
                    + "attribute vec2 a_texCoord;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMatrix * vPosition;\n"
                    + "  tc = a_texCoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  float y = texture2D(tex_y, tc).r;\n"
                    + "  float u = texture2D(tex_u, tc).r - 0.5;\n"
                    + "  float v = texture2D(tex_v, tc).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n"
                    + "}\n";

    /** 画面序号（多屏时区分纹理单元），单屏为0 */
    private final int position;
    private int program;
    private int positionHandle = -1;
    private int coordHandle = -1;
    private int matrixHandle = -1;
    /**
     * Y, U and V texture names; 0 in the first slot means no frame has been uploaded yet.
     */
    private final int[] textures = new int[3];
    /**
     * Starts at -1 so the first upload always allocates textures.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    private final float[] matrix = new float[16];
    private FloatBuffer vertexBuffer;
    private final FloatBuffer coordBuffer = toFloatBuffer(COORD_VERTICES);

    public GLProgram(int position) {
        this.position = position;
        Matrix.setIdentityM(matrix, 0);
    }

    public boolean isProgramBuilt() {
        return program > 0;
    }

    public void buildProgram() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        if (program <= 0) {
            LogUtils.e(TAG, "buildProgram failure");
            return;
        }
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        // A vertex buffer set earlier through createBuffers is kept; only a missing one defaults
        // to the full-screen square.
        if (vertexBuffer == null) {
            createBuffers(squareVertices);
        }
    }

    /**
     * 上传三个平面；视频尺寸变化时重建纹理
     */
    public void buildTextures(Buffer y, Buffer u, Buffer v, int width, int height) {
        // Textures are recreated when the frame size changes, e.g. from 640x480 to 1280x720;
        // otherwise they are reused and only refilled.
        if (width != videoWidth || height != videoHeight || textures[0] == 0) {
            if (textures[0] != 0) {
                GLES20.glDeleteTextures(3, textures, 0);
            }
            GLES20.glGenTextures(3, textures, 0);
            videoWidth = width;
            videoHeight = height;
        }
        uploadPlane(textures[0], y, width, height);
        // Chroma planes are half size in both directions, so a 640x480 frame uploads 320x240 U and
        // V planes.
        uploadPlane(textures[1], u, width / 2, height / 2);
        uploadPlane(textures[2], v, width / 2, height / 2);
    }

    private void uploadPlane(int texture, Buffer data, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Rows are tightly packed bytes; with the default 4-byte alignment, a row 90 bytes wide
        // would be read as if padded, and the image would skew.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // OpenGL ES 2.0 treats non-power-of-two textures such as 640x480 as incomplete unless
        // wrapping is clamp-to-edge and minification uses no mipmaps.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void drawFrame() {
        // Draws nothing until the program is linked, a vertex buffer exists and at least one frame
        // has been uploaded.
        if (!isProgramBuilt() || vertexBuffer == null || textures[0] == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
        vertexBuffer.position(0);
        // A stride of 8 bytes is two 4-byte floats per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        coordBuffer.position(0);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coordBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
        // 每个画面占用三个纹理单元
        String[] samplers = {"tex_y", "tex_u", "tex_v"};
        for (int i = 0; i < 3; i++) {
            // Each instance uses units position*3 to position*3+2; for example, position 1 uses
            // units 3, 4 and 5, so several instances keep separate textures.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + position * 3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), position * 3 + i);
        }
        // Four vertices drawn as a triangle strip give the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    /**
     * 绘制区域的顶点（按视频与屏幕宽高比裁剪）
     */
    public void createBuffers(float[] vertices) {
        vertexBuffer = toFloatBuffer(vertices);
    }

    /**
     * 缩放后再平移，offset 为归一化坐标
     */
    public void updateMatrix(float scale, float offsetX, float offsetY) {
        Matrix.setIdentityM(matrix, 0);
        // translateM followed by scaleM gives T*S, so vertices are scaled first and then moved:
        // with scale 2 and offsetX 0.5, x=-1 maps to -1.5 and x=1 maps to 2.5.
        Matrix.translateM(matrix, 0, offsetX, offsetY, 0);
        Matrix.scaleM(matrix, 0, scale, scale, 1);
    }

    private static FloatBuffer toFloatBuffer(float[] values) {
        // Direct buffer in native byte order, 4 bytes per float, with position reset to 0 so GL
        // reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // A failed compile yields 0 here, which buildProgram treats as not built.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On link failure the program is deleted and 0 is returned, which leaves isProgramBuilt
        // false.
        if (status[0] != GLES20.GL_TRUE) {
            LogUtils.e(TAG, "link program failure:" + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile failure logs the info log, deletes the shader and returns 0.
        if (compiled[0] == 0) {
            LogUtils.e(TAG, "compile shader failure:" + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
