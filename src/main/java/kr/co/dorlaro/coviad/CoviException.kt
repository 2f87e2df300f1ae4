/*
 * Thrown with a message by CoviConfig.Builder.build when type or pcode is blank.
 */
package kr.co.dorlaro.coviad

class CoviException(message: String) : Exception(message)
