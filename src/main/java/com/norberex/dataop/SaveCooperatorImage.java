/*
 * Lazily created single instance holding one partner Drawable that callers set and read.
 */
package com.norberex.dataop;

import android.graphics.drawable.Drawable;

/*
 * 合作伙伴--保存图片
 */
public class SaveCooperatorImage {
	/**
	 * Null until the first newSaveCooperatorImage call; every later call returns this same object.
	 */
	private static SaveCooperatorImage saveCooperatorImage;
	private Drawable cooperatorImg;
	
	private SaveCooperatorImage(){}
	
	public static SaveCooperatorImage newSaveCooperatorImage(){
		if(saveCooperatorImage==null){
			saveCooperatorImage = new SaveCooperatorImage();
		}
		return saveCooperatorImage;
		
	}
/*
 *  合作伙伴图片	
 */
	public Drawable getCooperatorImg() {
		return cooperatorImg;
	}

	public void setCooperatorImg(Drawable cooperatorImg) {
		this.cooperatorImg = cooperatorImg;
	}

	
}
