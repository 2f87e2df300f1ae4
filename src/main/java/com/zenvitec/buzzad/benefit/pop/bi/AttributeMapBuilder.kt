package com.zenvitec.buzzad.benefit.pop.bi

/**
 * Turns an event's properties into the attributes sent to BI.
 */
interface AttributeMapBuilder {
    fun build(unitId: String, properties: Map<String, String>): Map<String, Any>
}
