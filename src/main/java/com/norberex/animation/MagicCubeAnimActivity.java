/*
 * Shows a cube animation built from six bitmaps read from the app's assets. onCreate takes the
 * "moduleParam" bundle from the launching intent, reads its "animInfo" map, decodes the images,
 * and hands them with the bundle to a GLTutorialCube set as the content view.
 */
package com.norberex.animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.norberex.mobile_1467.R;

import java.io.IOException;
import java.util.Map;

public class MagicCubeAnimActivity extends Activity {
	
	/**
	 * Six slots, filled by initBitmaps before the cube view is created.
	 */
	GLTutorialCube cubeView; Bitmap[] bitmap =new Bitmap[6];
	Bundle moduleParam;
	Map animInfo;
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         moduleParam = getIntent().getBundleExtra("moduleParam");
         animInfo = (Map) moduleParam.getSerializable("animInfo");
         initBitmaps(animInfo);
         cubeView = new GLTutorialCube(this,bitmap,this,moduleParam);
         setContentView(cubeView);
     }


	/**
	 * Each asset path is the imgs_template string followed by an imgpath value. Slots 0 and 2 use
	 * imgpath0, slots 1 and 3 use imgpath1, slot 4 uses imgpath2 and slot 5 uses imgpath3.
	 */
	private void initBitmaps(Map animInfo) {
		String imgs_template = getString(R.string.imgs_template);
		try {
			bitmap[0] = BitmapFactory.decodeStream(this.getAssets().open(imgs_template+animInfo.get("imgpath0") ));
			bitmap[1] = BitmapFactory.decodeStream(this.getAssets().open(imgs_template+animInfo.get("imgpath1") ));
			bitmap[2] = BitmapFactory.decodeStream(this.getAssets().open(imgs_template+animInfo.get("imgpath0") ));
			bitmap[3] = BitmapFactory.decodeStream(this.getAssets().open(imgs_template+animInfo.get("imgpath1") ));
			bitmap[4] = BitmapFactory.decodeStream(this.getAssets().open(imgs_template+animInfo.get("imgpath2")));
			bitmap[5]  = BitmapFactory.decodeStream(this.getAssets().open(imgs_template+animInfo.get("imgpath3")));
		} catch (IOException e) {
			// An IOException stops loading at the failing image, so that slot and the ones after
			// it stay null.
			e.printStackTrace();
			System.out.println("magic Exception-->"+e);
		}
		  System.out.println("---bitmap??"+bitmap[1]);
	
	}
}
