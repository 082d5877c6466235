/*
 * Holds one buff's number, name, type, maximum time and tip, together with its icon. The
 * constructor loads the icon from a path built from the buff number. Comparing and toString both
 * use the name, so sorted lists come out alphabetical and displays show the name.
 */
package com.fb.tpe.model.data;

import com.fb.tpe.Data;
import com.fb.tpe.model.Model;

import javax.swing.ImageIcon;

/**
 * Game Buff information for display to view
 * 
 */
public class BuffObject implements Comparable<BuffObject> {

	private int _buffNum;
	private String _buffName;
	private int _buffType;
	private int _maxTime;
	private String _buffTip;
	private ImageIcon _buffImage;

	public BuffObject(int num, String name, int type, int maxTime, String toolTip) {
		_buffNum = num;
		_buffName = name;
		_buffType = type;
		_maxTime = maxTime;
		_buffTip = toolTip;

		// The icon is loaded only here; a later setBuffNum does not reload it.
		setBuffImage();
	}

	public int getBuffNum() {
		return this._buffNum;
	}
	
	public void setBuffNum(int num) {
		_buffNum = num;
	}

	public String getBuffName() {
		return this._buffName;
	}

	public void setBuffName(String name) {
		_buffName = name;
	}

	public int getBuffType() {
		return this._buffType;
	}

	public void setBuffType(int type) {
		_buffType = type;
	}

	public int getBuffMaxTime() {
		return this._maxTime;
	}

	public void setBuffMaxTime(int maxTime) {
		_maxTime = maxTime;
	}

	public String getBuffTip() {
		return this._buffTip;
	}

	public void setBuffTip(String buffTip) {
		_buffTip = buffTip;
	}

	public ImageIcon getBuffImage() {
		return this._buffImage;
	}
	
	public void setBuffImage(ImageIcon image) {
		_buffImage = image;
	}
	
	/**
	 * e.g. buff number 3 gives "res/images/buffs/Buff_3.png".
	 */
	private void setBuffImage() {
		_buffImage = Model
				.loadImageIcon(Data.IMAGE_ROOT + "/buffs/Buff_" + _buffNum + ".png");
	}
	
	/**
	 * Orders by name only; the instanceof test is false only for null, which compares as equal
	 * (0).
	 */
	@Override
	public int compareTo(BuffObject buff) {
		int result 										= 0;
		if (buff instanceof BuffObject) {
			result 										= this._buffName.compareTo(buff.getBuffName());
		}
		return result;
	}

	@Override
	public String toString() {
		return this._buffName;
	}

}
