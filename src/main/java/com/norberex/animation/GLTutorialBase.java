/*
 * A SurfaceView base class that runs its own OpenGL ES render thread over EGL while its surface
 * exists; subclasses draw each frame in drawFrame(GL10). surfaceCreated starts the thread, and
 * surfaceDestroyed clears running and joins it. surfaceChanged records the view size under the
 * object lock and flags a resize, which is applied to the projection before the next frame is
 * drawn. Frames are paced to fps when it is positive. When the loop ends, the thread starts
 * SplashActivity from hostActivity with moduleParam, finishes the host, and then releases the EGL
 * surface, context and display.
 */
package com.norberex.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLU;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norberex.template.SplashActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLTutorialBase extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	protected EGLContext glContext;
	protected SurfaceHolder sHolder;
	protected Thread t;
	/**
	 * Started when the view is attached and stopped when it is detached, and only if a subclass
	 * has set it.
	 */
	protected ViewAnimator animator;
	/**
	 * Set in surfaceChanged and cleared by the render thread once the new projection is applied.
	 */
	boolean resize;
	/**
	 * width and height are written in surfaceChanged and copied by the render loop, both under the
	 * lock on this.
	 */
	int width;
	int height;
	/**
	 * Target frames per second; zero or less means frames are not paced.
	 */
	int fps;
	// Set by the UI thread and the render thread, read by the render thread's loop.
	public volatile boolean running;
	Activity hostActivity = null;
	Bundle moduleParam = null;

	protected abstract void drawFrame(GL10 gl);

	public GLTutorialBase(Context context) {
		// An fps of -1 means frames are drawn as fast as buffer swaps allow.
		this(context, -1);
	}

	public GLTutorialBase(Context context, int fps) {
		super(context);
		sHolder = getHolder();
		sHolder.addCallback(this);
		sHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		this.fps = fps;
	}

	/**
	 * This constructor does not register the surface callback or set sHolder, so the surface
	 * callbacks never start a render thread for it.
	 */
	public GLTutorialBase(Context context, Bitmap[] bitmap) {
		super(context);
	}

	protected void onAttachedToWindow() {
		if (animator != null) {
			animator.start();
		}
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.stop();
		}
		super.onDetachedFromWindow();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		synchronized (this) {
			// Uses the view's own size rather than the w and h passed in.
			width = getWidth();
			height = getHeight();
			resize = true;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Set before the render thread starts, so a surfaceDestroyed that comes first is not undone.
		running = true;
		t = new Thread(this);
		t.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		try {
			// Blocks the UI thread until the render loop sees running cleared and finishes,
			// including the activity switch and EGL teardown; an interrupt is ignored.
			t.join();
		} catch (InterruptedException e) {
		}
		t = null;
	}

	public void run() {
		// EGL setup order: get the display, initialize it, choose a config, create a context and a
		// window surface on sHolder, then make them current on this thread.
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		int[] version = new int[2];
		egl.eglInitialize(dpy, version);

		// Asks for a 5-6-5 RGB colour buffer with a 16-bit depth buffer.
		int configAttr[] = new int[] { EGL10.EGL_RED_SIZE, 5,
				EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] num_config = new int[1];
		// At most one matching config is requested, and the first slot is used.
		egl.eglChooseConfig(dpy, configAttr, configs, 1, num_config);
		EGLConfig config = configs[0];

		EGLContext context = egl.eglCreateContext(dpy, config,
				EGL10.EGL_NO_CONTEXT, null);

		EGLSurface surface = egl.eglCreateWindowSurface(dpy, config, sHolder,
				null);
		egl.eglMakeCurrent(dpy, surface, surface, context);

		GL10 gl = (GL10) context.getGL();
		init(gl);
		// For example, fps 25 gives 40 ms per frame, while fps -1 gives -1, so the sleep test
		// below never holds.
		int frameInterval = (fps > 0) ? (1000 / fps) : -1;
		long time = System.currentTimeMillis();
		while (running) {

			int w, h;
			synchronized (this) {
				w = width;
				h = height;
			}

			// Time is measured from the end of the previous frame, so with 40 ms per frame and 15
			// ms gone the thread sleeps 25 ms.
			if(System.currentTimeMillis()-time < frameInterval){
				
				try {
					// sleeps for what is left of the frame interval
					Thread.sleep(frameInterval - (System.currentTimeMillis()-time));
				} catch (InterruptedException e) {
				}
			}
			drawFrame(gl, w, h);
			egl.eglSwapBuffers(dpy, surface);

			// If the context is lost, the host Activity is finished, but the loop keeps running
			// until running is cleared.
			if (egl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
				Context c = getContext();
				if (c instanceof Activity) {
					((Activity) c).finish();
				}
			}
			// Stamped after the swap, so the next interval counts from the end of this frame.
			time = System.currentTimeMillis();
		}
		// animation finished: continue to the splash screen
		Intent i = new Intent();
		// hostActivity and moduleParam are only set by subclasses; if left null this throws once
		// the loop exits.
		i.setClass(hostActivity, SplashActivity.class);
		i.putExtra("moduleParam", moduleParam);
		hostActivity.startActivity(i);
		hostActivity.finish();
		
		// The context and surface are unbound from this thread before they are destroyed.
		egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
				EGL10.EGL_NO_CONTEXT);

		egl.eglDestroySurface(dpy, surface);
		egl.eglDestroyContext(dpy, context);
		egl.eglTerminate(dpy);
	}

	/**
	 * Applies a pending resize once, just before the subclass draws.
	 */
	private void drawFrame(GL10 gl, int w, int h) {

		if (resize) {
			resize(gl, w, h);
			resize = false;
		}
		drawFrame(gl);
	}

	/**
	 * Sets a 45-degree perspective with the aspect ratio w/h (480x800 gives 0.6) and depth range 1
	 * to 100. The matrix mode is left at GL_PROJECTION.
	 */
	protected void resize(GL10 gl, int w, int h) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glViewport(0, 0, w, h);
		GLU.gluPerspective(gl, 45.0f, (float) w / h, 1f, 100f);
	}

	/**
	 * Hook run once on the render thread after the context is current and before the first frame.
	 */
	protected void init(GL10 gl) {
	}

	protected static FloatBuffer makeFloatBuffer(float[] arr) {
		// Four bytes for each value, in native order. Position is reset to 0 so GL reads from the
		// start.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

	protected static IntBuffer makeIntBuffer(int[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		IntBuffer ib = bb.asIntBuffer();
		ib.put(arr);
		ib.position(0);
		return ib;
	}

	protected static int loadTexture(GL10 gl, Bitmap bmp) {
		return loadTexture(gl, bmp, false);
	}

	/**
	 * Repacks the bitmap into a direct buffer, then generates one texture name, binds it and
	 * uploads level 0 as RGBA with linear min and mag filters. It returns the new texture name,
	 * which stays bound afterwards.
	 */
	protected static int loadTexture(GL10 gl, Bitmap bmp, boolean mipmap) {

		ByteBuffer buf = ByteBuffer.allocateDirect(bmp.getHeight()
				* bmp.getWidth() * 4);
		buf.order(ByteOrder.BIG_ENDIAN);
		IntBuffer ibuf = buf.asIntBuffer();

		// repack ARGB pixels as opaque RGBA, rows flipped vertically
		for (int h = bmp.getHeight() - 1; h > -1; h--) {
			// When h is height-1, the source row is 0, so source rows are written top row first.
			for (int w = 0; w < bmp.getWidth(); w++) {
				int pixel = bmp.getPixel(w, bmp.getHeight() - h - 1);
				byte red = (byte) ((pixel >> 16) & 0xFF);
				byte green = (byte) ((pixel >> 8) & 0xFF);
				byte blue = (byte) (pixel & 0xFF);
				// Packs the bytes as R, G, B, then 0xFF: pixel 0x80112233 becomes 0x112233FF,
				// which the big-endian buffer stores as bytes 11 22 33 FF, the byte order GL_RGBA
				// with GL_UNSIGNED_BYTE expects. The source alpha is dropped.
				ibuf.put(((((red & 0xFF) << 8 | (green & 0xFF)) << 8 | (blue & 0xFF)) << 8) | 0xFF);
			}
		}
		ibuf.position(0);
		buf.position(0);

		int[] id = new int[1];
		gl.glGenTextures(1, id, 0);
		int i = id[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, i);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bmp.getWidth(),
				bmp.getHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);


		return i;
	}

	public boolean getRunning() {
		return running;
	}

	/**
	 * Setting false ends the render loop after the frame in progress, which then moves on to the
	 * splash screen.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}
}
