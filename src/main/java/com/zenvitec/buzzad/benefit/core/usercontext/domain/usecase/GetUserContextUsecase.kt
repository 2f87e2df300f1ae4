package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

/**
 * The user context the feed's graph can be given; no member is read yet.
 */
class GetUserContextUsecase
