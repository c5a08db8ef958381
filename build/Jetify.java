// Part of the Maven build (initialize): rewrites the AARs that are built on the old Android
// support library (android.support.*) to AndroidX, with Jetifier, and points the AAR list at the
// rewritten copies. AndroidX's own AARs, and others that already use AndroidX, are left as they are.
// Usage: java -cp JETIFIER_CLASSPATH build/Jetify.java AAR_LIST_FILE OUT_DIR

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Path list = Path.of(args[0]);
        File outDir = new File(args[1]);
        outDir.mkdirs();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        List<String> result = new ArrayList<>();
        for (String path : Files.readString(list).trim().split(File.pathSeparator)) {
            File aar = new File(path);
            File out = new File(outDir, aar.getName());
            File unchanged = new File(outDir, aar.getName() + ".unchanged");
            if (path.contains(File.separator + "androidx" + File.separator)) {
                result.add(path);
                continue;
            }
            if (!out.exists() && !unchanged.exists()) {
                boolean modified = processor.transform2(Set.of(new FileMapping(aar, out)), false, true)
                        .getNumberOfLibsModified() > 0;
                if (!modified || !out.exists()) {
                    out.delete();
                    unchanged.createNewFile();
                }
            }
            result.add(out.exists() ? out.getPath() : path);
        }
        Files.writeString(list, String.join(File.pathSeparator, result));
    }
}
