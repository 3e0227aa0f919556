/*
 * Callback receiving the type of element a touch was released on.
 */
package com.cydezo.ratemodule;

public interface IButtonClickListener {
	void onButtonClick(ButtonType pType);
}
