package com.calvotra.lib.utils;

/**
 * Converts between inventory slots and x,y coordinates of a 9 slots wide inventory view
 */
public class GUICordUtils {

    /**
     * Gets coordinates of slot
     *
     * @param slot Position in inventory
     * @return Coordinates of that position
     */
    public static GUICord getGUIPosition(int slot) {
        // Nine columns, filled row by row: slot 11 gives column 2, row 1.
        return new GUICord(slot % 9, slot / 9);
    }

    public static class GUICord {
        private final int x;
        private final int y;

        /**
         * @param x Column, from 0 to 8
         * @param y Row, from 0
         */
        public GUICord(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        /**
         * @return Position in inventory
         */
        public int getSlot() {
            // This undoes getGUIPosition only while x is 0 to 8; x 9, y 0 gives slot 9.
            return y * 9 + x;
        }
    }
}
