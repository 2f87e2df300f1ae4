package com.zenvitec.buzzad.benefit.pop.bi

/**
 * The event's properties with the Pop's unit id.
 */
class AttributeMapBuilderImpl : AttributeMapBuilder {
    override fun build(unitId: String, properties: Map<String, String>): Map<String, Any> =
        HashMap<String, Any>(properties).apply { put("pop_unit_id", unitId) }
}
