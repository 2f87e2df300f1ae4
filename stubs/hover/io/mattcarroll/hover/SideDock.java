/*
 * Stand-in for io.mattcarroll.hover.SideDock (the Hover library is not served): only the dock
 * position the Pop passes, a side (LEFT 0, RIGHT 1) and a vertical position as a fraction of the
 * screen's height.
 */
package io.mattcarroll.hover;

public class SideDock {
    public static class SidePosition {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;

        private final int side;
        private final float verticalDockPositionPercentage;

        public SidePosition(int side, float verticalDockPositionPercentage) {
            this.side = side;
            this.verticalDockPositionPercentage = verticalDockPositionPercentage;
        }

        public int getSide() {
            return side;
        }

        public float getVerticalDockPositionPercentage() {
            return verticalDockPositionPercentage;
        }
    }
}
