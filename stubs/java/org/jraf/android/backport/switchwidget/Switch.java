/*
 * Stand-in for org.jraf.android.backport.switchwidget.Switch, a backport of the platform switch
 * that no registry serves: the platform android.widget.Switch under the backport's name.
 */
package org.jraf.android.backport.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
