/*
 * Classifies a path as JSON or ZIP by its ending and gives each format's extension and a
 * temporary-file form of it.
 */
package app.core;

import app.logging.AppLog;

public enum FileFormat {

    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    /**
     * Checks the constants in declaration order; an unmatched path such as "data.txt" logs a
     * warning and yields JSON.
     */
    public static FileFormat forFile(String path){
        for (FileFormat format: values()) {
            if (path.endsWith(format.extension)) {
                return format;
            }
        }
        AppLog.warning("Unable to find correct extension for " + path);

        return JSON;
    }

    public String tempExtension(){
        return ".temp" + extension;
    }

    @Override
    public String toString(){
        return extension;
    }
}
