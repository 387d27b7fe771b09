/*
 * Single-method callback handing an int tag and two strings back to an implementer.
 */
package com.galtalin.hiwl.view;

public interface MenuClickBackOk {
	public void returnData(int tag, String mSerial, String bCode);

}
