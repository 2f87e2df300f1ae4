package kr.co.dorlaro.coviad

/**
 * What the VAST requests send: the server type ("dev" or "prod"), the publisher code, the
 * category and the play type ("atp" or "ctp"), with the device and user values beside them.
 */
class CoviConfig private constructor(
    val type: String,
    val pcode: String,
    val category: String,
    val playtype: String
) {
    /**
     * These are fixed for every config; the builder cannot set them.
     */
    val dty: String = "a"
    val browser: String = ""
    val age: Int = 0
    val gender: String = ""
    val adid: String = ""
    val aeft: String = ""

    class Builder {
        private var type = ""
        private var pcode = ""
        private var category = ""
        /**
         * The play type is "atp" unless set; the category may stay empty.
         */
        private var playtype = "atp"

        fun type(type: String) = apply { this.type = type }
        fun pcode(pcode: String) = apply { this.pcode = pcode }
        fun category(category: String) = apply { this.category = category }
        fun playtype(playtype: String) = apply { this.playtype = playtype }

        fun build(): CoviConfig {
            // A blank type or pcode throws CoviException here, so no config exists without them.
            if (type.isBlank() || pcode.isBlank()) {
                throw CoviException("type과 pcode는 필수 값입니다.")
            }
            return CoviConfig(type, pcode, category, playtype)
        }
    }
}
