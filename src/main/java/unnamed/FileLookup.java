package unnamed;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public final class FileLookup {

    /**
     * Looks up the file stored under the given key and returns it only if it exists.
     *
     * @param primaryFile Key of the file to look up.
     * @param files Files to be searched.
     * @return The file, or null if there is none or it does not exist.
     */
    public static File findExistingFile(String primaryFile , DiskCache files) {
        File file = files.get(primaryFile);
        if (file != null && file.exists()) {
            return file;
        }
        return null;
    }
}
