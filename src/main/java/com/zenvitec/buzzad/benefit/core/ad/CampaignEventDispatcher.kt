package com.zenvitec.buzzad.benefit.core.ad

/**
 * Where the SDK's campaigns (ads, articles) report their events; shared through the core.
 */
class CampaignEventDispatcher
