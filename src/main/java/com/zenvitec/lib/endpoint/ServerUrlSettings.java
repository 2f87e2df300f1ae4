package com.zenvitec.lib.endpoint;

/**
 * Where the SDK's requests go. The system property "zenvitec.server.url", when set, takes the
 * place of the servers' base address (the program's start and the tests set it to the local
 * stand-in server).
 */
public final class ServerUrlSettings {

    public static final String URL_PROPERTY = "zenvitec.server.url";

    private static final String BASE_URL = "https://api.zenvitec.com";

    private final String url;

    private ServerUrlSettings(String url) {
        this.url = url;
    }

    public static ServerUrlSettings get(ServerDomain domain, String path) {
        return new ServerUrlSettings(System.getProperty(URL_PROPERTY, BASE_URL) + path);
    }

    public String getUrl() {
        return url;
    }
}
