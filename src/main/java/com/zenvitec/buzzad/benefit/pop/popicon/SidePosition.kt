package com.zenvitec.buzzad.benefit.pop.popicon

/**
 * Where the Pop's icon docks: a side of the screen and a height as a fraction of the screen's.
 */
class SidePosition(val side: Side, val verticalPercentage: Float) {
    /**
     * Only two sides: the icon docks at the left or right edge.
     */
    enum class Side {
        LEFT,
        RIGHT
    }
}
