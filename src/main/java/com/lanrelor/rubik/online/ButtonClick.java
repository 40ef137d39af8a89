/*
 * A single-method callback through which an int position is handed to whoever implements it.
 */
package com.lanrelor.rubik.online;

public interface ButtonClick {
	void getPosition(int position);
}
