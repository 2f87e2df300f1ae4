package com.zenvitec.buzzad.browser

/**
 * A JavaScript interface a launcher may add to the landing page's web view.
 */
interface BuzzAdJavascriptInterface
