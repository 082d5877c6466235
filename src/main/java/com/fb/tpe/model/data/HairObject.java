/*
 * Pairs a hair style number with its icon, which the constructor loads from a number-based path.
 * Sorting and toString both use the number.
 */
package com.fb.tpe.model.data;

import com.fb.tpe.Data;
import com.fb.tpe.model.Model;

import javax.swing.ImageIcon;

/**
 * Game Hair information for display to view
 * 
 */
public class HairObject implements Comparable<HairObject> {

	private int _hairNum;
	private ImageIcon _hairImage;

	public HairObject(int num) {
		_hairNum 											= num;
		// The icon is loaded only here; setHairNum does not reload it.
		setHairImage(_hairNum);
	}

	public int getHairNum() {
		return this._hairNum;
	}
	
	public void setHairNum(int num) {
		_hairNum 											= num;
	}
	
	public ImageIcon getHairImage() {
		return this._hairImage;
	}
	
	public void setHairImage(ImageIcon image) {
		_hairImage 											= image;
	}
	
	/**
	 * e.g. number 5 gives "res/images/hair/Hair_5.png".
	 */
	private void setHairImage(int num) {
		_hairImage 											= Model.loadImageIcon(Data.IMAGE_ROOT + "/hair/Hair_" + num + ".png");
	}

	/**
	 * Numeric order, so 2 sorts before 10; a null argument compares as equal.
	 */
	@Override
	public int compareTo(HairObject hair) {
		int result 											= 0;
		if (hair instanceof HairObject) {
			result 											= Integer.valueOf(_hairNum).compareTo(hair.getHairNum());
		}
		return result;
	}

	@Override
	public String toString() {
		return Integer.toString(_hairNum);
	}

}
