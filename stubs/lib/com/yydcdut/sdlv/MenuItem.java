/*
 * Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv), which no registry serves: one button of a row's
 * slide menu, made with MenuItem.Builder. Direction 1 is a button on the left, -1 one on the right.
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public final class MenuItem {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public final int width;
    public final String text;
    public final int textSize;
    public final int textColor;
    public final Drawable background;
    public final int direction;

    private MenuItem(Builder builder) {
        width = builder.width;
        text = builder.text;
        textSize = builder.textSize;
        textColor = builder.textColor;
        background = builder.background;
        direction = builder.direction;
    }

    public static class Builder {
        private int width;
        private String text;
        private int textSize;
        private int textColor;
        private Drawable background;
        private int direction = DIRECTION_LEFT;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
