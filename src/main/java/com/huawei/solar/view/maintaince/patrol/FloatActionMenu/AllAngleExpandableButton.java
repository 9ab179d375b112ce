/*
 * Lays out a column of TextView buttons aligned to the bottom end, built from ButtonData by
 * setButtonDatas, and tracks whether the menu is expanded. The main button's clicks switch between
 * expand and collapse, which show or hide every child but the last and tell the
 * ButtonEventListener. A menu button's click collapses first and then reports its index.
 * setButtonDatas must run before anything shows.
 */
package com.huawei.solar.view.maintaince.patrol.FloatActionMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A floating menu button: the first ButtonData is the main button, the others are the menu,
 * shown above it while the menu is expanded. Tapping the main button expands or collapses the
 * menu; tapping a menu button collapses it and reports that button's index.
 */
public class AllAngleExpandableButton extends LinearLayout {

    private ButtonEventListener buttonEventListener;

    /**
     * True only between expand and collapse; collapse checks it, so onCollapse fires once per
     * expansion.
     */
    private boolean expanded;

    /**
     * Main-button taps for which checker.isQuick() is true are ignored.
     */
    private final QuickClickChecker checker = new QuickClickChecker(300);

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
    }

    /**
     * One view per button: the menu buttons from top to bottom, then the main button.
     */
    public void setButtonDatas(List<ButtonData> buttonDatas) {
        // Old buttons go first, so a second call replaces the set; the list must hold at least the
        // main button at index 0.
        removeAllViews();
        for (int i = 1; i < buttonDatas.size(); i++) {
            View button = buildButton(buttonDatas.get(i));
            // The index reported is the ButtonData's list position, with the main button as 0; for
            // example, with three entries the top view reports 1 and the next reports 2.
            final int index = i;
            // Menu buttons start hidden, matching expanded being false.
            button.setVisibility(GONE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapse();
                    if (buttonEventListener != null) {
                        buttonEventListener.onButtonClicked(index);
                    }
                }
            });
            addView(button);
        }
        View main = buildButton(buttonDatas.get(0));
        main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checker.isQuick()) {
                    return;
                }
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        // The main button is added last, so it is the final child, the one setMenuVisibility
        // leaves alone.
        addView(main);
    }

    private TextView buildButton(ButtonData data) {
        TextView button = new TextView(getContext());
        button.setText(data.getText());
        // The icon sits left of the text, and the same pixel value spaces it and pads all four
        // sides.
        button.setCompoundDrawablesWithIntrinsicBounds(data.getIconResId(), 0, 0, 0);
        button.setCompoundDrawablePadding(data.getIconPaddingPx());
        button.setPadding(data.getIconPaddingPx(), data.getIconPaddingPx(), data.getIconPaddingPx(),
                data.getIconPaddingPx());
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setBackgroundColor(data.getBackgroundColor());
        // A text colour id of 0 keeps the TextView's default colour.
        if (data.getTextColorId() != 0) {
            button.setTextColor(getResources().getColor(data.getTextColorId()));
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 8 dp spacing is turned into pixels by the density, for example 16 px at density 2.
        lp.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        button.setLayoutParams(lp);
        return button;
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.buttonEventListener = listener;
    }

    private void expand() {
        expanded = true;
        setMenuVisibility(VISIBLE);
        if (buttonEventListener != null) {
            buttonEventListener.onExpand();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        setMenuVisibility(GONE);
        if (buttonEventListener != null) {
            buttonEventListener.onCollapse();
        }
    }

    private void setMenuVisibility(int visibility) {
        // Every child but the last, which is the main button.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    public int getCanvasWidth() {
        return getWidth();
    }

    public int getCanvanHeight() {
        return getHeight();
    }
}
