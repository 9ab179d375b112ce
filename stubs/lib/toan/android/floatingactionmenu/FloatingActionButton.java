/*
 * Stand-in for the toan floatingactionmenu library's FloatingActionButton (toan.android.floatingactionmenu), which no
 * registry serves. The app only places it in layouts, clicks it, hides it and animates it, so it is a plain
 * ImageButton.
 */
package toan.android.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
