package kr.co.dorlaro.coviad

import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * "00:01:30.500" gives 90, and "1:30" also gives 90. An empty or non-numeric part throws
 * NumberFormatException.
 */
object Util {
    /**
     * "HH:MM:SS" (a fraction of a second is dropped) to whole seconds.
     */
    fun timeFormatToSeconds(time: String): Int =
        time.substringBefore('.').split(':').fold(0) { seconds, part -> seconds * 60 + part.trim().toInt() }
}

/**
 * Copies the nodes present now; later changes to a live NodeList are not seen.
 */
fun NodeList.asList(): List<Node> = (0 until length).map { item(it) }
