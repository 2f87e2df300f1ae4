/*
 * Holds a vendor's name, role and body as three mutable strings.
 */
package kr.co.dorlaro.coviad.vast.model

data class Vendor(
    var name: String,
    var role: String,
    var body: String
)
