package com.teldara.luckydonation.config;

import java.io.File;

// permissions.yml | Contains the permissions
public class Permissions extends Config {

    /**
     * Behaves exactly as Config; only the type differs.
     */
    public Permissions(File file) {
        super(file);
    }
}
