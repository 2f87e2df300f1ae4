/*
 * Names the server a request goes to; BASE is the only value.
 */
package com.zenvitec.lib.endpoint;

public enum ServerDomain {
    BASE
}
