/*
 * Fluent editor for a ConstraintLayout's constraints. beginWithAnim starts a delayed transition
 * and returns a ConstraintBegin holding a copy of the layout's current constraints. Each builder
 * call edits that copy and returns the same builder. commit applies the copy back to the layout,
 * and the transition animates the change.
 */
package com.mirivex.ymt.util;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.transition.TransitionManager;

/**
 * 动态修改 ConstraintLayout 的约束：beginWithAnim() 取当前约束，改完 commit() 带动画生效
 */
public class ConstraintUtil {
    private final ConstraintLayout layout;

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
    }

    public ConstraintBegin beginWithAnim() {
        // The transition has to begin before applyTo so that it records the starting positions
        // from the untouched layout.
        TransitionManager.beginDelayedTransition(layout);
        return new ConstraintBegin();
    }

    public class ConstraintBegin {
        private final ConstraintSet set = new ConstraintSet();

        ConstraintBegin() {
            // Cloning copies the constraints of every current child; views added later are not in
            // the set.
            set.clone(layout);
        }

        /**
         * anchor is a ConstraintSet side constant such as ConstraintSet.START.
         */
        public ConstraintBegin clear(int viewId, int anchor) {
            set.clear(viewId, anchor);
            return this;
        }

        /**
         * Each name reads as viewId's first side against targetId's second side; End_toStartOf
         * places viewId's end against the target's start.
         */
        public ConstraintBegin End_toStartOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.END, targetId, ConstraintSet.START);
            return this;
        }

        public ConstraintBegin End_toEndOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.END, targetId, ConstraintSet.END);
            return this;
        }

        public ConstraintBegin Start_toStartOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.START, targetId, ConstraintSet.START);
            return this;
        }

        public ConstraintBegin Top_toBottomOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintBegin Bottom_toBottomOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintBegin setMarginStart(int viewId, int margin) {
            set.setMargin(viewId, ConstraintSet.START, margin);
            return this;
        }

        /**
         * Margins are in pixels and apply to the named side of viewId.
         */
        public ConstraintBegin setMarginEnd(int viewId, int margin) {
            set.setMargin(viewId, ConstraintSet.END, margin);
            return this;
        }

        public void commit() {
            set.applyTo(layout);
        }
    }
}
