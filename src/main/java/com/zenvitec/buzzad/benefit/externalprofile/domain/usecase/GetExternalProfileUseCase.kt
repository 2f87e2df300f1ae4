package com.zenvitec.buzzad.benefit.externalprofile.domain.usecase

/**
 * The external profile the Benefit Hub is given; no member is read yet.
 */
class GetExternalProfileUseCase
