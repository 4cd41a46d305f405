/*
 * Checks both start animations against bundled images: the water-flower screen is inspected tile
 * by tile and followed to SplashActivity, while the magic cube is only built and its faces and
 * references compared.
 */
package com.norberex.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.norberex.AppTestBase;
import com.norberex.mobile_1467.R;
import com.norberex.template.SplashActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 and 3: the water-flower and magic-cube start animations. */
public class StartAnimationsTest extends AppTestBase {

	/**
	 * Decodes from the app's assets/imgs folder, so sameAs compares pixel by pixel with the
	 * bundled file.
	 */
	private static Bitmap asset(String name) throws Exception {
		return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("imgs/" + name));
	}

	@Test
	public void waterFlowerTilesFirstImageOverSecondThenOpensSplash() throws Exception {
		// Takes the intent that StartClientActivity started, so the animation gets the same
		// moduleParam as in a real launch.
		Intent launch = launchApp();
		WaterFlowerAnimActivity anim = Robolectric.buildActivity(WaterFlowerAnimActivity.class, launch).setup().get();

		GridView grid = (GridView) anim.findViewById(R.id.vgrid);
		ImageView back = (ImageView) anim.findViewById(R.id.firstImg);
		// Ten rows of ten tiles; each tile is a tenth of the window each way, as the next lines
		// check on the last tile.
		assertEquals(100, grid.getAdapter().getCount());
		Bitmap tile = (Bitmap) ((Map) grid.getAdapter().getItem(99)).get("gimg");
		assertEquals(anim.winW / 10, tile.getWidth());
		assertEquals(anim.winH / 10, tile.getHeight());
		// Pins one pixel of the last tile to an exact colour, so a change in the source image or
		// in how tiles are cut breaks this.
		assertEquals(Color.rgb(198, 40, 40), tile.getPixel(1, 1));
		assertTrue(((BitmapDrawable) back.getDrawable()).getBitmap().sameAs(asset("anim1.png")));

		// Advances the looper clock four seconds so the animation's delayed steps run before
		// polling for the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = awaitNextActivity(anim);

		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		Bundle param = next.getBundleExtra("moduleParam");
		assertEquals(launch.getBundleExtra("moduleParam").getSerializable("animInfo"), param.getSerializable("animInfo"));
		assertEquals("1", param.getSerializable("templateCode"));
		assertEquals(View.INVISIBLE, grid.getVisibility());
	}

	@Test
	public void magicCubeShowsCubeWithTheSixFacesOfTheBundle() throws Exception {
		HashMap<String, String> animInfo = new HashMap<String, String>();
		animInfo.put("code", "sys_ywmf");
		animInfo.put("imgpath0", "anim0.png");
		animInfo.put("imgpath1", "anim1.png");
		animInfo.put("imgpath2", "flip0.png");
		animInfo.put("imgpath3", "flip1.png");
		Bundle param = new Bundle();
		param.putSerializable("animInfo", animInfo);

		MagicCubeAnimActivity cube = Robolectric.buildActivity(MagicCubeAnimActivity.class,
				new Intent().putExtra("moduleParam", param)).setup().get();

		GLTutorialCube view = (GLTutorialCube) ((ViewGroup) cube.findViewById(android.R.id.content)).getChildAt(0);
		// GLTutorialCube orders faces front, back, left, right, top, bottom, so with four images
		// front and left get imgpath0, back and right imgpath1, top imgpath2 and bottom imgpath3.
		String[] expected = { "anim0.png", "anim1.png", "anim0.png", "anim1.png", "flip0.png", "flip1.png" };
		assertEquals(6, view.faces.length);
		for (int i = 0; i < 6; i++) {
			assertTrue("face " + i, view.faces[i].sameAs(asset(expected[i])));
		}
		// assertSame demands the very activity and bundle, not copies.
		assertSame(cube, view.hostActivity);
		assertSame(param, view.moduleParam);
	}
}
