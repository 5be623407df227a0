package com.teldara.luckydonation.config;

import java.io.File;

// messages.yml | Contains all the plugin's messages
public class Messages extends Config {

    /**
     * Behaves exactly as Config; only the type differs.
     */
    public Messages(File file) {
        super(file);
    }
}
