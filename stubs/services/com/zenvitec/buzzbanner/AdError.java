/*
 * Stand-in for the BuzzBanner ad unit (com.zenvitec.buzzbanner), a service with no served package:
 * only the members the Benefit Hub calls; it shows no banner.
 */
package com.zenvitec.buzzbanner;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
