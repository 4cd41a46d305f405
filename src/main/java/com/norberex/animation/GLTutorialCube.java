package com.norberex.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Cube with one image on each face, turning once about a slanted axis; then the base class moves
 * on to SplashActivity. A missing image leaves its face untextured.
 */
public class GLTutorialCube extends GLTutorialBase {
	Bitmap[] faces;
	/**
	 * An entry of 0 means the face has no texture, and drawFrame then draws it plain.
	 */
	int[] textures = new int[6];
	float angle = 0;

	// 6 faces x 4 vertices, each face one triangle strip: front, back, left, right, top, bottom
	FloatBuffer cubeBuff = makeFloatBuffer(new float[] {
			-0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f,
			-0.5f, -0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f,
			-0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, -0.5f, -0.5f, -0.5f, -0.5f, 0.5f, -0.5f,
			0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, 0.5f, 0.5f,
			-0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, -0.5f,
			-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f, -0.5f, -0.5f });
	// t = 0 is the image's bottom row (loadTexture flips the rows)
	FloatBuffer texBuff = makeFloatBuffer(new float[] {
			0, 0, 1, 0, 0, 1, 1, 1,
			1, 0, 1, 1, 0, 0, 0, 1,
			1, 0, 1, 1, 0, 0, 0, 1,
			1, 0, 1, 1, 0, 0, 0, 1,
			0, 0, 1, 0, 0, 1, 1, 1,
			0, 1, 0, 0, 1, 1, 1, 0 });

	public GLTutorialCube(Context context, Bitmap[] faces, Activity host,
			Bundle moduleParam) {
		super(context);
		this.faces = faces;
		this.hostActivity = host;
		this.moduleParam = moduleParam;
	}

	protected void init(GL10 gl) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, cubeBuff);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuff);
		// faces needs at least six entries, or this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 6; i++) {
			if (faces[i] != null) {
				// GL ES 1.x wants power-of-two textures
				textures[i] = loadTexture(gl,
						Bitmap.createScaledBitmap(faces[i], 256, 256, true));
			}
		}
	}

	protected void drawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0f, 0f, -3f);
		// about (1,1,0) every face comes to the front once in a turn
		gl.glRotatef(angle, 1f, 1f, 0f);
		for (int i = 0; i < 6; i++) {
			if (textures[i] != 0) {
				// Texturing is switched per face because the GL state stays set; without the
				// disable, a plain face would show the last bound image.
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
			} else {
				gl.glDisable(GL10.GL_TEXTURE_2D);
			}
			// Face i uses vertices 4i to 4i+3. For example, face 2 (left) draws vertices 8 to 11.
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, i * 4, 4);
		}
		// At 2 degrees per frame a full turn takes 180 frames; clearing running then ends the
		// animation.
		angle += 2f;
		if (angle >= 360f) {
			running = false;
		}
	}
}
