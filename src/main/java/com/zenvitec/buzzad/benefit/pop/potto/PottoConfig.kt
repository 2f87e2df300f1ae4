package com.zenvitec.buzzad.benefit.pop.potto

/**
 * The settings of the Pop's weekly lottery (Potto): its unit.
 */
class PottoConfig(val unitId: String)
