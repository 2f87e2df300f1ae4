package com.zenvitec.buzzad.benefit.pop.application

/**
 * What the app adds to BuzzAdPop.show: the unit the Pop is shown for.
 */
class ExtraShowPopParam(val purposeUnitId: String?)
