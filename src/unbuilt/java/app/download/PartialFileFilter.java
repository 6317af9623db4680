/*
 * FileFilter that picks files by a name prefix. Mode 0 keeps only regular, non-empty files whose
 * name is tested against prefix + "." and against the .part, .ytdl and .temp suffixes. Any other
 * mode applies the prefix test alone, with no type, suffix or size checks.
 */
package app.download;

import java.io.File;
import java.io.FileFilter;

public final class PartialFileFilter implements FileFilter {
    public final int mode;
    public final String prefix;

    public PartialFileFilter(String prefix, int mode) {
        this.mode = mode;
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.mode) {
            case 0: {
                // Only finished, non-empty output files: temporary download files are skipped
                if (file.isFile()) {
                    String name = file.getName();
                    m6.j.d(name, "getName(...)");
                    // A dot is appended before the test, so prefix "abc" is tested as "abc.".
                    if (u6.o_2.D(name, this.prefix + ".", false)) {
                        String name2 = file.getName();
                        m6.j.d(name2, "getName(...)");
                        if (!u6.o_2.z(name2, ".part")) {
                            String name3 = file.getName();
                            m6.j.d(name3, "getName(...)");
                            if (!u6.o_2.z(name3, ".ytdl")) {
                                String name4 = file.getName();
                                m6.j.d(name4, "getName(...)");
                                // A zero-length file is rejected even when its name passes every
                                // test.
                                if (!u6.o_2.z(name4, ".temp") && file.length() > 0L) {
                                    return true;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            default: {
                String name = file.getName();
                m6.j.d(name, "getName(...)");
                // Directories and temporary files are not excluded by this branch, unlike mode 0.
                return u6.o_2.D(name, this.prefix + ".", false);
            }
        }
    }
}
