/*
 * Static slots for one dialog and two text views, shared across classes.
 */
package bridania.qq.shuoshuo;

import android.app.Dialog;
import android.widget.TextView;

/** 关于界面中由 qdzsService 刷新的控件 */
public class about {
	static Dialog 删说说;
	static TextView shantext, stitel;
}
