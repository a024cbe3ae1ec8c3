package com.yj.zbsdk.core.utils;

import android.opengl.GLSurfaceView;

import com.yj.zbsdk.DataManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Reads the GPU's renderer and vendor into the system info, then draws nothing. */
public class GlRenderer implements GLSurfaceView.Renderer {
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        DataManager.getInstance().setGpu(gl.glGetString(GL10.GL_RENDERER), gl.glGetString(GL10.GL_VENDOR));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
